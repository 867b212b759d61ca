package app.core;

/**
 * The answer of TranslationFetcher: the record (null on failure), and on failure a non-null error
 * code (the API status) with its message.
 */
public interface TranslationCallback {
    /**
     * On success both errorCode and errorMessage are null.
     */
    void onTranslated(HistoryRecord result, String errorCode, String errorMessage);
}
