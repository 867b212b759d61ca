package text.voice.camera.translate.api.core;

import java.util.Map;

import org.json.JSONObject;

public final class ApiUtils {
    private ApiUtils() {
    }

    /** The JSON text of an answer's data map (nested maps and lists included). */
    public static String toJson(Map<?, ?> map) {
        // JSONObject wraps nested Maps and Collections itself, so the HashMap/ArrayList tree built
        // by ApiClient turns back into JSON.
        return new JSONObject(map).toString();
    }
}
