package app.core;

/**
 * The answer of TranslationFetcher: the record (null on failure), and on failure a non-null error
 * code (the API status) with its message. Callers implement one of the three names.
 */
public interface TranslationCallback {
    default void onTranslated(HistoryRecord result, String errorCode, String errorMessage) {
        onTranslationResult(result, errorCode, errorMessage);
    }

    default void onTranslationResult(HistoryRecord result, String errorCode, String errorMessage) {
        onResult(result, errorCode, errorMessage);
    }

    default void onResult(HistoryRecord result, String errorCode, String errorMessage) {
    }
}
