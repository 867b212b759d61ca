package core;

import android.os.Handler;
import android.os.Looper;

import app.core.EngineManager;
import app.core.NetworkMonitor;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

/**
 * The connection check at start: online, it loads the engine list so that LanguageManager has an
 * engine before the main screen opens.
 */
public final class AppState {
    public static final AppState INSTANCE = new AppState();

    private boolean online;

    private AppState() {
    }

    public interface Callback {
        void onChecked();
    }

    /** The callback runs on the main thread, after the engines are loaded when online. */
    public void checkConnection(Callback callback) {
        // Stored before the callback runs, so isOnline already holds this check's result inside
        // it.
        online = NetworkMonitor.INSTANCE.isConnected();
        if (online) {
            EngineManager.instance.load(callback::onChecked);
        } else {
            // Posted rather than called directly, so the callback runs on the main thread, after
            // checkConnection returns.
            new Handler(Looper.getMainLooper()).post(callback::onChecked);
        }
    }

    /** The result of the last check. */
    public boolean isOnline() {
        return online;
    }

    public void setTranslateEngine(LanguageGroup engine) {
        EngineManager.instance.setSelectedEngine(engine);
    }
}
