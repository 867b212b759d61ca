/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import java.util.concurrent.Executor;

/** One success listener of a task and the executor it is called on (through ResultNotifier). */
final class ResultListenerHolder<ResultT> {
    final Object lock = new Object();
    ResultCallback<? super ResultT> listener;
    private final Executor executor;

    ResultListenerHolder(Executor executor, ResultCallback<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(Task2<ResultT> task) {
        executor.execute(new ResultNotifier(this, task));
    }
}
