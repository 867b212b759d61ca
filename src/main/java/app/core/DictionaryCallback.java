package app.core;

/**
 * The answer of a DictionaryFetcher lookup: a result and null codes, or a null result with the
 * status and error message. Callers override it under either name: onResult is the one called,
 * and it hands on to onDictionaryResult.
 */
public interface DictionaryCallback {
    default void onResult(DictionaryResult result, String errorCode, String errorMessage) {
        onDictionaryResult(result, errorCode, errorMessage);
    }

    default void onDictionaryResult(DictionaryResult result, String errorCode, String errorMessage) {
    }
}
