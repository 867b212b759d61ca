package text.voice.camera.translate.activities.intro.ui;

import app.core.NoArgFunction;

/**
 * Singleton no-arg function handed to SplashActivity.attach. Its invoke does nothing and returns
 * null.
 */
public final class IntroRouteProvider implements NoArgFunction {
    public static final IntroRouteProvider INSTANCE = new IntroRouteProvider();

    private IntroRouteProvider() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
