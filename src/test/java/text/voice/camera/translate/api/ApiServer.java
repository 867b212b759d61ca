package text.voice.camera.translate.api;

import android.os.Looper;

import com.google.firebase.util.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.core.EngineManager;
import text.voice.camera.translate.api.core.ApiClient;

/**
 * Runs stubs/api-server on a free loopback port, one server for the whole test run, and points the
 * app's API_BASE_URL setting at it.
 */
public final class ApiServer {
    /**
     * Set once per JVM under the class lock, so later calls reuse the running server.
     */
    private static String url;

    /**
     * The server's address. The first call starts it: it binds port 0 and prints the port the
     * system gave it. It stops when the test JVM exits.
     */
    public static synchronized String url() throws IOException {
        if (url == null) {
            // Port 0 lets the system choose the port. The script's first stdout line is taken as
            // that port. Its stderr goes to the test output rather than to an unread pipe.
            Process process = new ProcessBuilder("python3", "stubs/api-server/api_server.py", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the server prints its port. If the script exits first, readLine gives
            // null and trim throws NullPointerException.
            url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().trim();
        }
        return url;
    }

    public static void pointAppAt(String address) {
        PrefsUtils.initPrefsIfNeed(RuntimeEnvironment.getApplication());
        PrefsUtils.putString(ApiClient.PREF_BASE_URL, address);
    }

    /** Points the app at the server and loads its engines into LanguageManager, as the app's start does. */
    public static void pointAppAndLoadEngines() throws InterruptedException, IOException {
        pointAppAt(url());
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        EngineManager.instance.load(() -> loaded.set(true));
        await(loaded);
    }

    /** Runs the main looper, where the client posts its answers, until one arrives. */
    public static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Up to 3000 rounds with 20 ms sleeps, so at least 60 s pass before giving up. The sleep
        // leaves the HTTP thread time to answer.
        for (int i = 0; i < 3000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A callback that sets null can't be told apart from no answer, so answers must be
        // non-null.
        if (answer.get() == null) throw new AssertionError("no answer from the API server");
        return answer.get();
    }
}
