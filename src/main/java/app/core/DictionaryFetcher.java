/*
 * Looks up a word through a lazily created ApiClient and turns the answer into a DictionaryResult
 * for the callback. The response's data map is serialized back to JSON, and its "data" object is
 * read in one of two shapes. Without an "eh" object only bilingual sentences are kept; with one,
 * the "ee", "collins" and root concise parts are mapped with Gson. Any exception while parsing
 * ends in a callback with a null result, the status as text and an error message.
 */
package app.core;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import text.voice.camera.translate.common.AppApplication;

public class DictionaryFetcher {
    text.voice.camera.translate.api.core.ApiClient client;

    /**
     * The client is kept between calls, and each call writes method and the three params onto the
     * same map, replacing earlier values under the same keys.
     */
    public void lookupWord(String word, String lgFrom, String lgTo, DictionaryCallback callback) {

        if (client == null) {
            client = new text.voice.camera.translate.api.core.ApiClient(AppApplication.instance.getApplicationContext());
        }

        client.method = "GET_DICTIONARY";
        client.params.put("lgFrom", lgFrom);
        client.params.put("lgTo", lgTo);
        client.params.put("keyword", word);

        client.fetch(new text.voice.camera.translate.api.core.ApiCallbacks.LoadCallback() {

            @Override
            public void onLoaded(text.voice.camera.translate.api.core.ApiResult response, boolean success) {
                try {
                    // A non-HashMap data value throws ClassCastException here, which the catch
                    // turns into an error callback.
                    HashMap dataHashMap = (HashMap) response.data;
                    String dataString = text.voice.camera.translate.api.core.ApiUtils.toJson(dataHashMap);
                    JSONObject dataObject = new JSONObject(dataString);
                    // optJSONObject returns null when "data" is missing; the next access then
                    // throws NullPointerException, which also ends in the error callback.
                    JSONObject jsonRoot = dataObject.optJSONObject("data");

                    Gson gson = new Gson();
                    Log.i("LOGDIC:", "" + dataString);

                    DictionaryResult dictionaryResult = new DictionaryResult();
                    if (jsonRoot.optJSONObject("eh") == null) {
                        JSONObject content = jsonRoot.optJSONObject("he");
                        if (content != null) {
                            TranslationPayload translation = gson.fromJson(content.toString(), TranslationPayload.class);
                        } else {
                            jsonRoot.optJSONObject("tran");
                        }
                        ConciseData concise = new ConciseData();
                        // In this branch conciseData is set only from "blng_sents_part"; if that
                        // part is absent, conciseData stays null and no DictionaryData is built.
                        if (jsonRoot.optJSONObject("blng_sents_part") != null) {
                            concise.setBilingualSentences(gson.fromJson(jsonRoot.optJSONObject("blng_sents_part").toString(), BilingualSentenceList.class));
                            dictionaryResult.conciseData = concise;
                        }
                    } else {
                        if (jsonRoot.optJSONObject("ee") != null) {

                            JSONObject contentObject = jsonRoot.optJSONObject("ee");
                            JSONObject wordObject = contentObject.optJSONObject("word");
                            JSONArray jsonArrayOne = wordObject.optJSONArray("trs");
                            JSONObject firstObjectOne = jsonArrayOne.getJSONObject(0);
                            JSONArray jsonArrayTwo = firstObjectOne.getJSONArray("tr");
                            JSONObject firstObjectTwo = jsonArrayTwo.getJSONObject(0);

                            dictionaryResult.englishEntry = gson.fromJson(jsonRoot.getJSONObject("ee").toString(), EnglishEntry.class);

                        }

                        if (jsonRoot.optJSONObject("collins") != null)
                            dictionaryResult.collinsEntry = gson.fromJson(jsonRoot.getJSONObject("collins").toString(), CollinsEntry.class);

                        if (jsonRoot != null) {
                            // The whole data object is mapped onto ConciseData, so Gson fills
                            // whichever ConciseData fields appear at the root.
                            dictionaryResult.conciseData = gson.fromJson(jsonRoot.toString(), ConciseData.class);
                        }
                    }
                    // DictionaryData is derived only when some concise data was found; otherwise
                    // data stays unset.
                    if (dictionaryResult.conciseData != null) {
                        dictionaryResult.data = new DictionaryData(dictionaryResult.conciseData);
                    }
                    // On success the status and message arguments are both null.
                    callback.onResult(dictionaryResult, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed answer carries its error; a successful one that cannot be parsed
                    // reports the parse failure.
                    callback.onResult(null, "" + response.status, response.error != null ? response.error.getMessage() : e.getMessage());
                }
            }
        });
    }
}
