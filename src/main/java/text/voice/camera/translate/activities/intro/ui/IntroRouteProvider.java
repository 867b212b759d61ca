package text.voice.camera.translate.activities.intro.ui;

import kotlin.jvm.functions.Function0;

/**
 * Singleton no-arg function handed to SplashActivity.attach. Its invoke does nothing and returns
 * null.
 */
public final class IntroRouteProvider implements Function0 {
    public static final IntroRouteProvider INSTANCE = new IntroRouteProvider();

    private IntroRouteProvider() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
