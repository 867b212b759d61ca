package text.voice.camera.translate.api.implement;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import text.voice.camera.translate.api.core.ApiClient;
import text.voice.camera.translate.api.core.ApiUtils;
import text.voice.camera.translate.common.AppApplication;

/** Translates a batch of texts with the API's TRANSLATE_ALL method (the camera's lines). */
public class TranslateAllApi {
    public interface Callback {
        /** One item per text, in order; null when the request failed. */
        void onResult(List<Item> items);
    }

    public static class Item {
        public Text originalText;
        public Text destinationText;
    }

    public static class Text {
        /** The language code; for originalText, the one the server took the text to be in. */
        public String code;
        public String text;
    }

    public void translateAll(List<String> texts, String lgFrom, String lgTo, Callback callback) {
        ApiClient client = new ApiClient(AppApplication.instance);
        client.method = "TRANSLATE_ALL";
        client.params.put("texts", new ArrayList<>(texts));
        client.params.put("lgFrom", lgFrom);
        client.params.put("lgTo", lgTo);
        client.fetch((response, success) -> {
            // Stays null for any non-zero status, which the Callback reports as a failed request.
            List<Item> items = null;
            if (success) {
                // The data must be an object with a "list" array; without that key, Gson leaves
                // list null and null reaches the callback.
                items = new Gson().fromJson(ApiUtils.toJson((HashMap<?, ?>) response.data), Batch.class).list;
            }
            callback.onResult(items);
        });
    }

    /**
     * Only the shape of the data object; Gson fills its field by reflection.
     */
    private static class Batch {
        List<Item> list;
    }
}
