/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

/** A service request that reports its failure to a result holder. */
abstract class CallbackTask {
    final TaskResultHolder holder;

    CallbackTask(TaskResultHolder holder) {
        this.holder = holder;
    }

    protected abstract void run();
}
