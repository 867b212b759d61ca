/*
 * Sends one TRANSLATE request through ApiClient and turns its answer into a HistoryRecord that
 * pairs the source text with the translated text. The record, or an error code and message, is
 * handed to the caller's TranslationCallback.
 */
package app.core;

import java.util.Date;
import java.util.HashMap;

import text.voice.camera.translate.api.core.ApiClient;
import text.voice.camera.translate.common.AppApplication;

/** Translates a text with the API's TRANSLATE method; the callback runs on the main thread. */
public class TranslationFetcher {

    public void translate(String text, String lgFrom, String lgTo, TranslationCallback callback) {
        ApiClient client = new ApiClient(AppApplication.instance);
        client.method = "TRANSLATE";
        client.params.put("text", text);
        client.params.put("lgFrom", lgFrom);
        client.params.put("lgTo", lgTo);
        client.fetch((response, success) -> {
            if (!success) {
                // On failure the status becomes the error code by string concatenation, so status
                // 500 gives "500". The message comes from response.error.
                callback.onTranslated(null, "" + response.status, response.error.getMessage());
                return;
            }
            // A successful answer is read as a map. Its "text" entry becomes the translation, and
            // a missing entry becomes the string "null" through String.valueOf.
            HashMap<?, ?> data = (HashMap<?, ?>) response.data;
            HistoryRecord record = new HistoryRecord(new LanguageText(lgFrom, text, new Date()),
                    new LanguageText(lgTo, String.valueOf(data.get("text")), new Date()));
            Object rateMessage = data.get("rateMessage");
            // A missing rateMessage is stored as an empty string, so readers never see null here.
            record.rateMessage = rateMessage == null ? "" : rateMessage.toString();
            callback.onTranslated(record, null, null);
        });
    }
}
