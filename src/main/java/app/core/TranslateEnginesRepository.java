/*
 * Fetches the list of translation engines through an ApiClient built on the application context
 * and set to the GET_TRANSLATE_ENGINES method. Results reach the caller's callback through
 * EnginesCallback, which converts them into LanguageGroup lists.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.api.core.ApiClient;
import text.voice.camera.translate.common.AppApplication;

public final class TranslateEnginesRepository {
    private final ApiClient api;

    public TranslateEnginesRepository() {
        // AppApplication.instance must already be set, or the check on the next line throws.
        Application application = AppApplication.instance;
        Intrinsics.checkNotNullExpressionValue(application, "AppApplication.instance");
        Context context = application.getApplicationContext();
        ApiClient commonApiClient = new ApiClient(context);
        commonApiClient.method = "GET_TRANSLATE_ENGINES";
        api = commonApiClient;
    }

    public final void fetchEngines(boolean refresh, Function2<? super List<LanguageGroup>, ? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The refresh flag is passed to loadContent unchanged, and a new EnginesCallback wraps the
        // caller's callback on each call.
        api.loadContent(new EnginesCallback(callback), refresh);
    }
}
