/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

/** The outcome of a service request, set once by the task that makes it. */
final class TaskResultHolder {
    Exception exception;

    void setException(Exception exception) {
        this.exception = exception;
    }
}
