package text.voice.camera.translate;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What Android does when the app's process starts and Robolectric does not. */
public final class AppProcess {

    /**
     * Creates the content providers the manifest declares; lifecycle-process's one starts the
     * process lifecycle (ProcessLifecycleOwner), which follows the activities from then on. That
     * owner is static, so it outlives the test: screens a test leaves started stay counted.
     */
    public static void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS is needed; without it the providers array is left null.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // create(provider) hands each provider its manifest entry. Class.forName fails the run
            // if a declared class is not on the test classpath.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }
}
