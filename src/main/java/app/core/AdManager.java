/*
 * Keeps one process-wide AdManager that maps unit ids to AdSession objects built from the units of
 * an AdConfigManager, and routes app events to those sessions. The constructor loads the cached
 * config and builds sessions at once. init then fetches a fresh config through InitListener, which
 * rebuilds the sessions when the config was updated and then reports back through InitCallback.
 * onEvent turns an event's numeric value into calls on the session keyed "0" and does nothing
 * while the app reports a subscription.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import text.voice.camera.translate.common.AppApplication;

public final class AdManager
{
    /**
     * Set only by Companion.get; volatile so a manager created on one thread is seen by others.
     */
    public static final AdManager.Companion Companion = new AdManager.Companion((DefaultConstructorMarker)null);
    private static volatile AdManager instance = null;

    private final AdConfigManager config;
    private final HashMap<String, AdSession> sessions;
    private final Tracker tracker;

    public static final AdManager getInstance() {
        return instance;
    }

    public static final void setInstance(AdManager manager) {
        instance = manager;
    }

    /**
     * Static bridge that lets InitListener, in the same package, reach the private initSessions
     * after a config update.
     */
    public static final void initSessions(AdManager manager, Context context) {
        manager.initSessions(context);
    }

    /**
     * The cached config is loaded before sessions are built, so the first sessions reflect
     * whatever config was stored earlier; a later init can replace them.
     */
    public AdManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdConfigManager configManager = new AdConfigManager(context);
        configManager.loadCachedConfig();
        this.config = configManager;
        this.sessions = new HashMap<>();
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.tracker = new Tracker(applicationContext);
        this.initSessions(context);
    }

    private final void initSessions(Context context) {
        // New sessions are collected in a separate map first, so a config with no units leaves the
        // current sessions untouched.
        Map<String, AdSession> newSessions = new HashMap<>();

        for (Map.Entry<String, AdConfigManager.MediationConfig.MediationUnit> entry : this.config.getUnits().entrySet()) {
            // All sessions share the one tracker but get the context passed in, not the
            // application context.
            newSessions.put(entry.getKey(), new AdSession(this.tracker, context, entry.getValue()));
        }

        // Old sessions are only replaced when the config yields at least one unit
        if (!newSessions.isEmpty()) {
            // Each old session is destroyed before the map is cleared, so none is dropped without
            // being destroyed.
            for (AdSession session : this.sessions.values()) {
                session.destroy();
            }

            this.sessions.clear();
            this.sessions.putAll(newSessions);
        }

    }

    public final void onResume(Activity activity, String id) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(id, "id");
        // An unknown id finds no session, and the call is silently ignored.
        AdSession session = this.sessions.get(id);
        if (session != null) {
            session.showInterstitial(activity);
        }

    }

    public final void onPause(Activity activity, String id) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(id, "id");
        AdSession session = this.sessions.get(id);
        if (session != null) {
            session.showReadyAd(activity);
        }

    }

    public final void onEvent(final Activity activity, final AdEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (AppApplication.instance.subscribed) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Example: value 5 or 4 calls showInterstitial and then showReadyAd on session "0"; 7, 8
        // and 9 call only showInterstitial; 2 calls showReadyAd one second later; any other value
        // does nothing.
        int type = event.value;
        if (type == 8) {
            this.onResume(activity, "0");
        } else if (type == 9) {
            this.onResume(activity, "0");
        } else if (type == 5) {
            this.onResume(activity, "0");
            this.onPause(activity, "0");
        } else if (type == 7) {
            this.onResume(activity, "0");
        } else if (type == 4) {
            this.onResume(activity, "0");
            this.onPause(activity, "0");
        } else if (type == 2) {
            // A Handler with no Looper argument binds to the calling thread's Looper, so this
            // branch needs onEvent to run on a Looper thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AdManager.this.onPause(activity, "0");
                }
            }, 1000L);
        }

    }

    public final void init(Context context, AdManager.InitCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The result arrives asynchronously through InitListener; a failed fetch schedules another
        // init after 2 s, and this repeats for as long as fetching fails.
        this.config.fetchConfig(context, new InitListener(this, context, callback));
    }

    public interface InitCallback {
        void onInitialized(AdManager manager);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the existing manager, or builds one inside a lock on the Companion and stores it
         * as the shared instance.
         */
        public final AdManager get(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AdManager manager = AdManager.getInstance();
            if (manager == null) {
                synchronized (this) {
                    manager = new AdManager(context);
                    AdManager.setInstance(manager);
                }
            }

            return manager;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
