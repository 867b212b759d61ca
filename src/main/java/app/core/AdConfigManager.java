package app.core;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad mediation settings: the file shipped with the app (assets/ad_config.json) names, for each
 * ad unit id, the networks of its waterfall, the load timeout and the least time between two ads.
 */
public class AdConfigManager {
    /**
     * The file is opened from the app's assets on every read, so each read returns the text the
     * app ships with.
     */
    static final String CONFIG_FILE = "ad_config.json";

    private final Context context;
    private String configText;
    /**
     * Starts empty, so getUnits never returns null. Each successful parse replaces the whole map
     * rather than merging into it.
     */
    private Map<String, MediationConfig.MediationUnit> units = new HashMap<>();

    public AdConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Loads the settings this manager starts with; without them there are no units. */
    public void loadCachedConfig() {
        // On any failure the units stay as they were (empty at start) and configText stays null.
        try {
            String text = readConfig(context);
            units = parse(text);
            // Set only after parsing succeeds, so fetchConfig compares against the last text that
            // parsed.
            configText = text;
        } catch (Exception e) {
            Log.w("ADMGR", "No ad config: " + e);
        }
    }

    public Map<String, MediationConfig.MediationUnit> getUnits() {
        return units;
    }

    /** Reads the settings again and reports whether they changed, or why they could not be read. */
    public void fetchConfig(Context context, ConfigCallback callback) {
        String text;
        Map<String, MediationConfig.MediationUnit> fetched;
        try {
            text = readConfig(context);
            fetched = parse(text);
        } catch (Exception e) {
            callback.onFailure(this, e);
            return;
        }
        // Compares raw text, so a change in spacing alone counts as updated. While configText is
        // null, any readable text counts as updated.
        boolean updated = !text.equals(configText);
        configText = text;
        units = fetched;
        callback.onUpdated(this, updated);
    }

    private static String readConfig(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static Map<String, MediationConfig.MediationUnit> parse(String text) {
        // Gson fills the fields by name and returns null for empty text; both cases end in the
        // exception below.
        MediationConfig config = new Gson().fromJson(text, MediationConfig.class);
        if (config == null || config.units == null) {
            throw new IllegalArgumentException("ad config has no units");
        }
        return config.units;
    }

    public interface ConfigCallback {
        void onFailure(AdConfigManager sender, Exception e);

        void onUpdated(AdConfigManager sender, boolean updated);
    }

    public static class MediationConfig {
        Map<String, MediationUnit> units;

        public static class MediationUnit {
            List<NetworkEntry> networks;
            /**
             * Stays 0 when the JSON omits it.
             */
            int timeOut;
            ShowingCondition showingCondition;

            /** The waterfall, first network first. */
            public List<NetworkEntry> getNetworks() {
                return networks == null ? Collections.<NetworkEntry>emptyList() : networks;
            }

            /** Seconds a network may take to load before the next one is tried. */
            public int getTimeOut() {
                return timeOut;
            }

            public ShowingCondition getShowingCondition() {
                // A missing condition gives minInterval 0, so no gap is needed between ads.
                return showingCondition == null ? new ShowingCondition() : showingCondition;
            }

            public static class NetworkEntry {
                String type;
                String adUnitId;

                /** "am", "fb", "wv" or "mp". */
                public String getType() {
                    return type;
                }

                public String getAdUnitId() {
                    return adUnitId;
                }
            }

            public static class ShowingCondition {
                long minInterval;

                /** Seconds from one ad opening until the next may load. */
                public long getMinInterval() {
                    return minInterval;
                }
            }
        }
    }
}
