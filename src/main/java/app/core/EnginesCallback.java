/*
 * Converts a translate-engines API response into a list of LanguageGroup objects and passes it,
 * together with the final flag, to a Kotlin callback. Only a status of 0 with a HashMap payload is
 * parsed. The payload's "list" array holds engines, each with a name, code, tooltip and a
 * "languages" array whose entries hold code, name and iso639code. The callback runs even when
 * nothing was parsed.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.api.core.ApiBase;
import text.voice.camera.translate.api.core.ApiResult;

final class EnginesCallback implements ApiBase.LoadCallback {
    final Function2 callback;

    EnginesCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoaded(ApiResult apiResult, boolean isFinal) {
        Object data = apiResult.data;
        ArrayList engines = new ArrayList();
        // Any other status, or data that is not a HashMap, skips parsing and delivers an empty
        // list.
        if (apiResult.status == 0 && (data instanceof HashMap)) {
            Map dataMap = (Map) data;
            // The map is wrapped in a JSONObject only to reuse its opt accessors. A missing or
            // non-array "list" gives null and so an empty result.
            JSONArray engineList = new JSONObject(dataMap).optJSONArray("list");
            if (engineList != null) {
                int engineCount = engineList.length();
                for (int index = 0; index < engineCount; index++) {
                    JSONObject engineJson = engineList.optJSONObject(index);
                    // Array entries that are not JSON objects are skipped, so an entry's position
                    // in the result can differ from its index in the array.
                    if (engineJson != null) {
                        // optString returns the given fallback when a key is absent, so an engine
                        // without a name or code still gets a group.
                        String eName = engineJson.optString("name", "ops");
                        String eCode = engineJson.optString("code", "goo");
                        String eTooltip = engineJson.optString("tooltip", "");
                        ArrayList<Language> languages = new ArrayList<>();
                        JSONArray languageList = engineJson.optJSONArray("languages");
                        // An engine without a "languages" array still produces a group, with an
                        // empty language list.
                        if (languageList != null) {
                            int languageCount = languageList.length();
                            for (int languageIndex = 0; languageIndex < languageCount; languageIndex++) {
                                JSONObject l = languageList.optJSONObject(languageIndex);
                                if (l != null) {
                                    String code = l.optString("code", "");
                                    Intrinsics.checkNotNullExpressionValue(code, "l.optString(\"code\", \"\")");
                                    String name = l.optString("name", "");
                                    Intrinsics.checkNotNullExpressionValue(name, "l.optString(\"name\", \"\")");
                                    Intrinsics.checkNotNullExpressionValue(eCode, "eCode");
                                    String iso639code = l.optString("iso639code", "");
                                    Intrinsics.checkNotNullExpressionValue(iso639code, "l.optString(\"iso639code\", \"\")");
                                    // Every language stores its engine's code (eCode), not a
                                    // code of its own, as the third argument.
                                    languages.add(new Language(code, name, eCode, iso639code));
                                }
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(eName, "eName");
                        Intrinsics.checkNotNullExpressionValue(eCode, "eCode");
                        Intrinsics.checkNotNullExpressionValue(eTooltip, "eTooltip");
                        engines.add(new LanguageGroup(languages, eName, eCode, eTooltip));
                    }
                }
            }
        }
        // Runs on every path, with the possibly empty list and the isFinal flag unchanged.
        this.callback.invoke(engines, isFinal);
    }
}
