package text.voice.camera.translate.activities.intro.ui;

import kotlin.jvm.functions.Function0;

/**
 * Singleton no-arg function passed as the onCompletion of SplashActivity.launcher.runIfOnline.
 * Its invoke does nothing and returns null.
 */
public final class NoOpOnlineCallback implements Function0 {
    public static final NoOpOnlineCallback INSTANCE = new NoOpOnlineCallback();

    private NoOpOnlineCallback() {
    }

    @Override
    public final Object invoke() {
        // Stateless, so the single INSTANCE is shared; the caller receives null back.
        return null;
    }
}
