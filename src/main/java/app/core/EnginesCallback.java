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
        Object obj = apiResult.data;
        ArrayList arrayList = new ArrayList();
        if (apiResult.status == 0 && (obj instanceof HashMap)) {
            Map map = (Map) obj;
            JSONArray arrayOptJSONArray = new JSONObject(map).optJSONArray("list");
            if (arrayOptJSONArray != null) {
                int length = arrayOptJSONArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject objOptJSONObject = arrayOptJSONArray.optJSONObject(index);
                    // Entries that are not JSON objects are skipped, so the output can be shorter
                    // than the array.
                    if (objOptJSONObject != null) {
                        // A missing name, code or tooltip falls back to "ops", "goo" and ""
                        // respectively.
                        String string = objOptJSONObject.optString("name", "ops");
                        String string2 = objOptJSONObject.optString("code", "goo");
                        String string3 = objOptJSONObject.optString("tooltip", "");
                        ArrayList<Language> arrayList2 = new ArrayList<>();
                        JSONArray arrayOptJSONArray2 = objOptJSONObject.optJSONArray("languages");
                        // An engine without a "languages" array is still added, with an empty
                        // language list.
                        if (arrayOptJSONArray2 != null) {
                            int length2 = arrayOptJSONArray2.length();
                            for (int index2 = 0; index2 < length2; index2++) {
                                JSONObject objOptJSONObject2 = arrayOptJSONArray2.optJSONObject(index2);
                                if (objOptJSONObject2 != null) {
                                    String strOptString = objOptJSONObject2.optString("code", "");
                                    Intrinsics.checkNotNullExpressionValue(strOptString, "l.optString(\"code\", \"\")");
                                    String strOptString2 = objOptJSONObject2.optString("name", "");
                                    Intrinsics.checkNotNullExpressionValue(strOptString2, "l.optString(\"name\", \"\")");
                                    Intrinsics.checkNotNullExpressionValue(string2, "eCode");
                                    String strOptString3 = objOptJSONObject2.optString("iso639code", "");
                                    Intrinsics.checkNotNullExpressionValue(strOptString3, "l.optString(\"iso639code\", \"\")");
                                    // Every language stores its engine's code (string2), not a
                                    // code of its own, as the third argument.
                                    arrayList2.add(new Language(strOptString, strOptString2, string2, strOptString3));
                                }
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(string, "eName");
                        Intrinsics.checkNotNullExpressionValue(string2, "eCode");
                        Intrinsics.checkNotNullExpressionValue(string3, "eTooltip");
                        arrayList.add(new LanguageGroup(arrayList2, string, string2, string3));
                    }
                }
            }
        }
        // isFinal is passed through unchanged, so the receiver can tell whether more results may
        // follow.
        this.callback.invoke(arrayList, isFinal);
    }
}
