/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

/** Play Core's Task: a result that arrives later; success listeners hear it on the main thread. */
public abstract class Task<ResultT> {
    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnSuccessListener(ResultCallback<? super ResultT> listener);
}
