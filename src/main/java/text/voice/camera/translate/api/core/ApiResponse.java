package text.voice.camera.translate.api.core;

/** The name DictionaryFetcher uses for an ApiResult. */
public class ApiResponse extends ApiResult {
}
