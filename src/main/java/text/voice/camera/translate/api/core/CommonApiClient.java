package text.voice.camera.translate.api.core;

import android.content.Context;

/** The name TranslateEnginesRepository uses for ApiClient. */
public class CommonApiClient extends ApiClient {
    public CommonApiClient(Context context) {
        super(context);
    }
}
