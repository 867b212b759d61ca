package app.core;

/**
 * The answer of a DictionaryFetcher lookup: a result and null codes, or a null result with the
 * status and error message.
 */
public interface DictionaryCallback {
    /**
     * Either result is non-null, or the two strings describe the failure.
     */
    void onResult(DictionaryResult result, String errorCode, String errorMessage);
}
