/*
 * Runnable that delivers a Task2's result to the listener of a ResultListenerHolder. The null
 * check runs while the holder's lock is held, so a listener removed under that lock between
 * posting and running is skipped.
 */
package app.core;

final class TaskResultNotifier implements Runnable {
    final Task2 result;

    final ResultListenerHolder owner;

    TaskResultNotifier(ResultListenerHolder holder, Task2 task) {
        this.owner = holder;
        this.result = task;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onResult(this.result.getResult());
            }
        }
    }
}
