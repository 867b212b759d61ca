/* Stand-in for the logger interface of the outside SDK (not identified) that NoOpLogger implements with no-ops.
 * It lives apart from app.core, where Logger is the app's copy of Lottie's logger facade. */
package app.core.sdk;

public interface Logger {
    void logError(String tag, String name, String label, String message, String detail, int code, String extra);

    void logEvent(String name, int id, String label, int count, long start, long end, boolean success, int status,
            String message, String extra);

    void logFlag(String tag, String name, String value, boolean enabled);

    void logTiming(String tag, String name, long duration);

    boolean isEnabled(String name);

    boolean isAllowed(String name);

    boolean isTracking(String name);

    FileStore getFileStore(String name);
}
