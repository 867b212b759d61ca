/* Stand-in for the app's push helper over Firebase Cloud Messaging (com.google.firebase.fcm.core), which
 * needs Firebase servers: it keeps the topic registration and the on/off state of push messages. */
package com.google.firebase.fcm.core;

import android.content.Context;

public final class FirebaseMessageService {
    private static boolean registered;
    private static boolean enabled;

    private FirebaseMessageService() {
    }

    /** Subscribes this install to the app's push topic. */
    public static synchronized void registerTopic(Context context) {
        registered = true;
    }

    /** Turns push messages on or off (the app passes !subscribed). */
    public static synchronized void enable(Context context, boolean enable) {
        enabled = enable;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
