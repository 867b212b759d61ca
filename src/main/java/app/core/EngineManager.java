package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import com.google.firebase.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.common.AppApplication;

/** Holds the translation engines the API serves and the chosen one, which LanguageManager uses. */
public final class EngineManager {
    /**
     * Created when the class loads; there is one manager per process.
     */
    public static final EngineManager instance = new EngineManager();

    private List<LanguageGroup> engines = new ArrayList<>();
    private LanguageGroup selected;

    /**
     * The current selection, null until a load succeeds.
     */
    public static final class Companion {
        public static LanguageGroup getEngine() {
            return instance.selected;
        }
    }

    public List<LanguageGroup> getEngines() {
        return engines;
    }

    public LanguageGroup getSelectedEngine() {
        return selected;
    }

    /**
     * Loads the engine list; the engine saved by LanguageManager (by code), else the first, is
     * selected and set into LanguageManager. done runs on the main thread, also on failure (the
     * selection is then unchanged).
     */
    public void load(Runnable done) {
        new TranslateEnginesRepository().fetchEngines(false, (list, isFinal) -> {
            // An empty list leaves both the engines and the selection unchanged.
            if (!list.isEmpty()) {
                // Copied, so later changes to the fetched list do not reach the manager.
                engines = new ArrayList<>(list);
                String saved = PrefsUtils.getString("ITS.ENGINE.RAW.DATA");
                // The saved value is a whole engine as JSON; only its code is used.
                String code = saved == null ? null : new Gson().fromJson(saved, LanguageGroup.class).getCode();
                // The first engine is the default. The loop overrides it with a match, and if
                // codes repeat the last match wins.
                selected = engines.get(0);
                for (LanguageGroup engine : engines) {
                    // A null code matches nothing, so the first engine stays selected.
                    if (engine.getCode().equals(code)) selected = engine;
                }
                LanguageManager.INSTANCE.setEngine(selected);
            }
            // Runs whether or not the list was empty.
            done.run();
            return Unit.INSTANCE;
        });
    }

    /** The user's choice: LanguageManager keeps what languages it can, and NOTIFY_ENGINE_CHANGED goes out. */
    public void setSelectedEngine(LanguageGroup engine) {
        selected = engine;
        LanguageManager.INSTANCE.applyEngine(engine);
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(new Intent("NOTIFY_ENGINE_CHANGED"));
    }
}
