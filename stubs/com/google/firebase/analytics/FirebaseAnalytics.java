/* Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry here serves: it
 * records the events and screens the app logs, in memory, one record per application. */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context application;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context gets a fresh instance with an empty record; Firebase
        // keeps one instance per process.
        if (instance == null || instance.application != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClassOverride);
        logEvent("screen_view", params);
    }

    /** The events logged so far, oldest first: (name, parameters). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
