/*
 * Runnable that passes a Task2's result to the listener held by a ResultListenerHolder. It takes
 * the holder's lock before the null check, so a listener cleared under that same lock is not
 * called afterwards.
 */
package app.core;

final class ResultNotifier implements Runnable {
    private final Task2 task;

    private final ResultListenerHolder owner;

    ResultNotifier(ResultListenerHolder holder, Task2 task) {
        this.owner = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onResult(this.task.getResult());
            }
        }
    }
}
