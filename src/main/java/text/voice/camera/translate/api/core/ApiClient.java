/*
 * A caller sets method, fills params, then calls fetch or loadContent. Both go through request,
 * which builds the JSON on the calling thread and sends it on a shared thread pool. The answer
 * comes back as an ApiResult through a Handler on the main looper. fetch passes success as status
 * == 0; loadContent always passes true.
 */
package text.voice.camera.translate.api.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.util.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import translateallpro.translate.translator.com.R;

/**
 * The app's web API client. A request is a method name and its parameters, posted as
 * {"method": M, "params": {...}} to the server whose address is the API_BASE_URL setting (default
 * R.string.api_base_url); the answer is {"status": 0, "data": {...}} or {"status": n, "error": "..."}.
 * The request runs off the main thread; the callback runs on it.
 */
public class ApiClient {
    public static final String PREF_BASE_URL = "API_BASE_URL";
    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent requests do not
     * wait behind each other.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    /**
     * Read when request runs, so it must be set before fetch or loadContent is called.
     */
    public String method;
    /**
     * request copies the map, not its values, into the body, so changing params after the call
     * does not alter that request.
     */
    public final HashMap<String, Object> params = new HashMap<>();

    public ApiClient(Context context) {
        // Holding the application context keeps a pending request from keeping an activity alive.
        this.context = context.getApplicationContext();
        PrefsUtils.initPrefsIfNeed(this.context);
    }

    public void fetch(ApiCallbacks.LoadCallback callback) {
        // A server answer with status 3 gives success false, and so does a network failure, which
        // is status -1.
        request(result -> callback.onLoaded(result, result.status == 0));
    }

    public void loadContent(ApiBase.LoadCallback callback, boolean refresh) {
        request(result -> callback.onLoaded(result, true));
    }

    private interface Done {
        void on(ApiResult result);
    }

    private void request(Done done) {
        // The address is read on each request, so a changed API_BASE_URL setting applies from the
        // next call on.
        String url = PrefsUtils.getString(PREF_BASE_URL, context.getString(R.string.api_base_url));
        String userAgent = UserAgentFactory.companion.buildUserAgent(null, context);
        HashMap<String, Object> body = new HashMap<>();
        body.put("method", method);
        body.put("params", new HashMap<>(params));
        // Serialized here, before the worker starts, so the worker only sends a finished string.
        String json = ApiUtils.toJson(body);
        // Bound to the main looper, so done runs on the main thread whichever thread called
        // request.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            ApiResult result = new ApiResult();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting may take up to 10 s and the answer up to 120 s; exceeding either
                // throws and ends in the catch as status -1.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(120000);
                // Sending a body makes HttpURLConnection use POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("User-Agent", userAgent);
                // try-with-resources closes the stream, which ends the body before the response is
                // read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws for HTTP codes of 400 and above, so those answers also end
                // as status -1 with the exception.
                JSONObject answer = new JSONObject(read(connection.getInputStream()));
                // A missing status counts as -1, so such an answer is a failure.
                result.status = answer.optInt("status", -1);
                result.data = toJava(answer.opt("data"));
                // With status 5 and no "error" key, the message is "status 5".
                if (result.status != 0) {
                    result.error = new Exception(answer.optString("error", "status " + result.status));
                }
            } catch (Exception e) {
                result.status = -1;
                result.error = e;
            }
            // Reached after success and after any caught exception, so the caller gets one result
            // either way.
            main.post(() -> done.on(result));
        });
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at end of stream, where read returns -1.
            for (int n; (n = input.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoded as UTF-8, the same charset the request declares.
            return bytes.toString("UTF-8");
        }
    }

    /** JSON objects become HashMaps and arrays ArrayLists, as the callers cast them. */
    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Recursion converts nesting at any depth: {"a":[{"b":1}]} becomes a map holding a
                // list that holds a map.
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null; strings, numbers and booleans pass through as org.json
        // returns them.
        return value == JSONObject.NULL ? null : value;
    }
}
