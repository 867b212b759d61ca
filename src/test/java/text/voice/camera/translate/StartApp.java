package text.voice.camera.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import text.voice.camera.translate.activities.splash.ui.SplashActivity;
import text.voice.camera.translate.api.ApiServer;

/**
 * The start command (README): the app as a user starts it, under Robolectric, with the stubs/ API
 * server running. It creates the manifest's content providers as the process start does, launches
 * the launcher activity, follows the screens the app starts, prints the screen it reaches (and the
 * process lifecycle's state) and saves a picture of it as target/screen.png. Not a test: surefire
 * runs it only when named (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Points the app at the stub server before anything starts, so the first requests already
        // go there.
        ApiServer.pointAppAt(ApiServer.url());
        // Providers are created before the first activity, so the process lifecycle follows the
        // splash screen from its start.
        AppProcess.createProviders();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Caps the run at 10 screen changes, so screens that keep starting each other still end.
        for (int hops = 0; hops < 10; hops++) {
            // Each screen gets about 2 s (200 × 10 ms). Idling runs what is due on the main
            // looper, and the sleep lets other threads deliver.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Nothing started in that time: this is the screen reached.
            if (next == null) {
                break;
            }
            System.out.println("START: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // The intent is passed on, so the next screen gets its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("START: reached " + screen.getClass().getName()
                + ", process " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        View root = screen.getWindow().getDecorView();
        // A window that was never laid out is 0 wide, and createBitmap rejects zero sizes, hence
        // the 1×1 minimum.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: picture saved to " + out.getAbsolutePath());
    }
}
