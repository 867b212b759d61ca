package text.voice.camera.translate.api.implement;

import com.google.gson.Gson;

import java.util.HashMap;

import app.core.BatchResponse;
import text.voice.camera.translate.api.core.ApiClient;
import text.voice.camera.translate.api.core.ApiUtils;
import text.voice.camera.translate.common.AppApplication;

/** Recognises the text of a picture with the API's ANALYZE_IMAGE method. */
public class ImageTranslateApi {
    public interface Callback {
        /** res is null when the request failed; code is the answer's status, rawJson its data. */
        void onResponse(String inputText, BatchResponse res, int code, String rawJson);
    }

    /** base64Content: the JPEG picture in Base64 (line breaks allowed). */
    public void analyzeImage(String base64Content, Callback callback) {
        ApiClient client = new ApiClient(AppApplication.instance);
        client.method = "ANALYZE_IMAGE";
        client.params.put("image", base64Content);
        client.fetch((response, success) -> {
            // The data map goes back to JSON text so that Gson can bind it; on failure both json
            // and res stay null.
            String json = success ? ApiUtils.toJson((HashMap<?, ?>) response.data) : null;
            // inputText hands back the same Base64 picture that was sent, alongside the answer.
            callback.onResponse(base64Content, json == null ? null : new Gson().fromJson(json, BatchResponse.class), response.status, json);
        });
    }
}
