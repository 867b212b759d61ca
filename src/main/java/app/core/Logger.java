/*
 * Static logging helpers that pass debug and warning messages, with optional throwables, to one
 * shared Lottie LogcatLogger, so callers need no logger instance.
 */
package app.core;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

public class Logger {

    private static LottieLogger debugLogger = new LogcatLogger();

    public static void debug(String message) {
        debugLogger.debug(message);
    }

    public static void debug(String message, Throwable throwable) {
        debugLogger.debug(message, throwable);
    }

    public static void warn(String message) {
        debugLogger.warning(message);
    }

    public static void warn(String message, Throwable throwable) {
        debugLogger.warning(message, throwable);
    }
}
