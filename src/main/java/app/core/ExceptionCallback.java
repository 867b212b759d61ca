/*
 * Callback interface through which an operation reports a failure exception.
 */
package app.core;

public interface ExceptionCallback {
    void onError(Exception e);
}
