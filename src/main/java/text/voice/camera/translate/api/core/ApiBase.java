package text.voice.camera.translate.api.core;

/** Holds the callback type of ApiClient.loadContent. */
public interface ApiBase {
    /**
     * Unlike ApiCallbacks.LoadCallback, the flag here says nothing about success; check
     * result.status.
     */
    interface LoadCallback {
        /** isFinal: no further answer follows (there is no cache, so it is always true). */
        void onLoaded(ApiResult result, boolean isFinal);
    }
}
