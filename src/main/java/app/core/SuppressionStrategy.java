package app.core;

/**
 * Handles exception suppression.
 */
abstract class SuppressionStrategy {
    /**
     * Records the suppressed exception.
     */
    public abstract void addSuppressed(Throwable cause, Throwable suppressed);
}
