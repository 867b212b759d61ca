/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The Task implementation: completed once with a result, which goes to every success listener. */
final class Task2<ResultT> extends Task<ResultT> {
    private final Object lock = new Object();
    private final List<ResultListenerHolder<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;

    @Override
    public ResultT getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            return result;
        }
    }

    @Override
    public Task<ResultT> addOnSuccessListener(ResultCallback<? super ResultT> listener) {
        ResultListenerHolder<ResultT> holder = new ResultListenerHolder<>(new MainThreadExecutor(), listener);
        synchronized (lock) {
            if (!complete) {
                listeners.add(holder);
                return this;
            }
        }
        holder.onComplete(this);
        return this;
    }

    void setResult(ResultT value) {
        List<ResultListenerHolder<ResultT>> waiting;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultListenerHolder<ResultT> holder : waiting) {
            holder.onComplete(this);
        }
    }
}
