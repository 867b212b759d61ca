package text.voice.camera.translate.api.core;

/** Holds the callback type of ApiClient.fetch. */
public interface ApiCallbacks {
    interface LoadCallback {
        /**
         * success is exactly response.status == 0, and then response.error is null.
         */
        void onLoaded(ApiResult response, boolean success);
    }
}
