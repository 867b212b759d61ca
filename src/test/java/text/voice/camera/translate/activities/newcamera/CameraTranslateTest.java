/*
 * Runs the camera flow end to end under native graphics, so real bitmaps are drawn, decoded and
 * measured. picture writes generated PNG files to the cache dir. These reach CameraMainActivity
 * either as a gallery result or through the CameraView picture preference, and there they are
 * cropped or rotated. The screen then hands the result to ResultActivity as a file Uri under
 * base64Image; open builds ResultActivity straight from such a file. Recognition and translation
 * answer later on the looper, so each check of their outcome goes through waitFor or
 * waitForDialog. Languages live in LanguageManager.INSTANCE, so each test sets the target it needs
 * before opening a screen.
 */
package text.voice.camera.translate.activities.newcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.util.PrefsUtils;
import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.EngineManager;
import app.core.LanguageManager;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.api.ApiServer;

import translateallpro.translate.translator.com.R;

/**
 * The camera flow against the stubs/ API server (tesseract reads the picture, apertium translates):
 * CameraMainActivity takes or picks the picture and crops it, ResultActivity recognises, draws and
 * translates it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTranslateTest {
    /**
     * Built by hand with apertium as the engine; tests use these as source and target.
     */
    private Language english;
    private Language spanish;

    @Before
    public void loadEngine() throws Exception {
        ApiServer.pointAppAndLoadEngines();
        english = new Language("en", "English", "apertium", "en");
        spanish = new Language("es", "Spanish", "apertium", "es");
        // The default target is English, the picture's own language, so a test that wants a
        // translation sets Spanish first.
        LanguageManager.INSTANCE.setLanguage2(english);
    }

    @Test
    public void galleryPictureIsCroppedRecognisedDrawnAndTranslated() throws Exception {
        LanguageManager.INSTANCE.setLanguage2(spanish);
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        camera.findViewById(R.id.btnGallery).performClick();
        // The gallery button starts a pick for a result; the same intent is needed later to hand
        // the result back.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves the PNG's bytes for this content Uri when the activity opens
        // it.
        shadowOf(camera.getContentResolver()).registerInputStream(picked, new FileInputStream(picture("Hello", "world")));
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        CropImageView crop = camera.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cropImageView).getVisibility());
        // The crop view loads the image later; a drag before it shows would hit an empty view.
        waitFor(() -> shows(crop));
        // a drag over the left half of the view keeps "Hello" and leaves "world" out
        drag(crop, 0, 0, crop.getWidth() / 2f, crop.getHeight());

        Intent next = next(camera);
        Uri saved = next.getParcelableExtra("base64Image");
        BitmapFactory.Options size = size(saved);
        // The saved crop is 2048 by 1024, a 2:1 ratio, not the picture's 4:1 (1000 by 250), so the
        // drag changed the crop window and the result was scaled up to 2048 wide.
        assertEquals(2048, size.outWidth);
        assertEquals(1024, size.outHeight);

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        CameraTranslateViewModel model = model(result);
        // The translation comes after recognition, so waiting for it covers both.
        waitFor(() -> model.getLastTranslation() != null);
        // Only the left word was recognised, so the crop left "world" out; the reported language
        // is English.
        assertEquals("Hello", model.getResult().getReturnPhrase());
        assertEquals("en", model.getResult().getLanguageCode());
        assertEquals("Hola", model.getLastTranslation().getTextAnnotations().get(0).getText().trim());
        ImageView overlay = result.findViewById(R.id.image_view);
        // The overlay drawable can appear after the translation, so it gets its own wait.
        waitFor(() -> overlay.getDrawable() != null);
    }

    @Test
    public void photoFromTheCameraIsRetakenRotatedAndSent() throws Exception {
        // Points CameraView.PREF_PICTURE_FILE at a generated picture before the screen is built;
        // the capture below is expected to yield it.
        PrefsUtils.putString(CameraView.PREF_PICTURE_FILE, picture("Good", "morning").getPath());
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        CropImageView crop = camera.findViewById(R.id.imageView);
        camera.findViewById(R.id.btnCapture).performClick();
        // The progress bar shows at once on capture, before the picture is ready.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> shows(crop));
        // Once the crop shows, the camera view is hidden; restore reverses both.
        assertEquals(View.GONE, camera.findViewById(R.id.camera).getVisibility());

        camera.findViewById(R.id.btnRestore).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.cropImageView).getVisibility());

        camera.findViewById(R.id.btnCapture).performClick();
        // Restore hid the crop container, so this waits for the container and the image together.
        waitFor(() -> camera.findViewById(R.id.cropImageView).getVisibility() == View.VISIBLE && shows(crop));
        camera.findViewById(R.id.btnRotate).performClick();
        // One tap of rotate turns the image by 90 degrees.
        assertEquals(90, crop.getRotatedDegrees());

        Intent next = next(camera);
        // The forward flag passes ResultActivity's result on to whoever started the camera screen;
        // saveSendsTheRecognisedTextToTheMainScreenWhichTranslatesIt relies on this.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        BitmapFactory.Options size = size(next.getParcelableExtra("base64Image"));
        // 512 by 2048: the 1000 by 250 picture turned upright becomes 250 by 1000 (1:4) and is
        // scaled so its long side is 2048, as in the gallery test.
        assertEquals(512, size.outWidth);
        assertEquals(2048, size.outHeight);
    }

    @Test
    public void anotherTargetLanguageTranslatesAgain() throws Exception {
        // The target is still English from loadEngine.
        ResultActivity result = open(picture("Hello", "world"));
        CameraTranslateViewModel model = model(result);
        // the target is the picture's own language: its text is kept as it is
        waitFor(() -> model.getLastTranslation() != null);
        assertEquals("Hello world", model.getLastTranslation().getTextAnnotations().get(0).getText());

        // what LanguageSearchSheet sends for a target picked from the language bar
        LanguageManager.INSTANCE.sendLanguageBroadcast(1, spanish);
        // The translation is redone in place, so the wait looks for the Spanish text rather than a
        // non-null result, which already holds.
        waitFor(() -> model.getLastTranslation().getLocale().contains("Hola"));
        // Both words now come back translated, followed by a newline.
        assertEquals("Hola Mundo\n", model.getLastTranslation().getLocale());
        assertEquals("Spanish", ((TextView) result.findViewById(R.id.tvDestinationLang)).getText().toString());
    }

    @Test
    public void failedRecognitionOffersToAnalyzeAgain() throws Exception {
        // Empty words leave a plain white picture, so recognition finds nothing.
        ResultActivity result = open(picture("", ""));
        // null lets any showing MaterialDialog count, since none was open before.
        MaterialDialog dialog = waitForDialog(null);
        assertTrue(hasText(dialog, "An error occurred during analysis.\nPlease try again!"));
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // Passing the first dialog makes the wait skip it until a different one shows.
        MaterialDialog again = waitForDialog(dialog);
        assertTrue(hasText(again, "Analyze again"));
        // The negative button on the retry dialog closes the result screen.
        DialogActionExtKt.getActionButton(again, WhichButton.NEGATIVE).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void failedTranslationOffersToTranslateAgain() throws Exception {
        // French makes the translation fail; the target is switched to Spanish before the retry,
        // so the retry succeeds.
        LanguageManager.INSTANCE.setLanguage2(new Language("fr", "French", "apertium", "fr"));
        ResultActivity result = open(picture("Hello", "world"));
        MaterialDialog dialog = waitForDialog(null);
        assertTrue(hasText(dialog, "Translate again"));
        LanguageManager.INSTANCE.setLanguage2(spanish);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        CameraTranslateViewModel model = model(result);
        waitFor(() -> model.getLastTranslation() != null);
        assertEquals("Hola Mundo\n", model.getLastTranslation().getLocale());
    }

    @Test
    public void saveSendsTheRecognisedTextToTheMainScreenWhichTranslatesIt() throws Exception {
        // Source and target both start as Spanish; after saving, the source must read English, the
        // language the picture was recognised in.
        LanguageManager.INSTANCE.setLanguage1(spanish);
        LanguageManager.INSTANCE.setLanguage2(spanish);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fabCamera).performClick();
        // The camera button starts CameraMainActivity for a result; this request is kept to
        // deliver the saved text back.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraMainActivity.class.getName(), camera.intent.getComponent().getClassName());

        ResultActivity result = open(picture("Hello", "world"));
        CameraTranslateViewModel model = model(result);
        waitFor(() -> model.getLastTranslation() != null);
        result.findViewById(R.id.btnSaved).performClick();
        // Saving finishes the result screen and sets the source language to the recognised one.
        assertTrue(result.isFinishing());
        assertEquals("en", LanguageManager.INSTANCE.getLanguage1().getCode());
        // CameraMainActivity forwarded its result to the main screen when it started ResultActivity
        shadowOf(main).receiveResult(camera.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Once the result is delivered, the recognised text fills the source field and is then
        // translated into Spanish.
        assertEquals("Hello world", ((TextView) main.findViewById(R.id.etOrigin)).getText().toString());
        TextView translation = main.findViewById(R.id.etDestination);
        waitFor(() -> translation.getText().length() > 0);
        // No trailing newline here, unlike the translation shown in the camera result screen.
        assertEquals("Hola Mundo", translation.getText().toString());
    }

    @Test
    public void closingWithAnUnsavedTranslationAsksFirst() throws Exception {
        LanguageManager.INSTANCE.setLanguage2(spanish);
        ResultActivity result = open(picture("Hello", "world"));
        CameraTranslateViewModel model = model(result);
        waitFor(() -> model.getLastTranslation() != null);
        result.findViewById(R.id.btnClose).performClick();
        MaterialDialog dialog = waitForDialog(null);
        assertTrue(hasText(dialog, "Your translate will be lost if you close now"));
        // With an unsaved translation, Close only shows the warning, and the screen stays open
        // until the positive button is pressed.
        assertFalse(result.isFinishing());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertTrue(result.isFinishing());
    }

    /** A white picture with two words far apart, saved as PNG. */
    private static File picture(String left, String right) throws Exception {
        // A 1000 by 250 white canvas; the words start at x 40 and x 600, so a cut at the middle
        // (500) keeps only the first.
        Bitmap bitmap = Bitmap.createBitmap(1000, 250, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        canvas.drawText(left, 40, 150, paint);
        canvas.drawText(right, 600, 150, paint);
        // Written to the cache dir so a file Uri can point at it.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** ResultActivity as CameraMainActivity opens it, for a picture file. */
    private static ResultActivity open(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        // The picture goes in as a file Uri under base64Image, the same key that next reads back.
        intent.putExtra("base64Image", Uri.fromFile(picture));
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static CameraTranslateViewModel model(ResultActivity activity) {
        // With the activity as owner, the provider returns the instance already created for it, so
        // tests read the same model the screen uses.
        return new ViewModelProvider(activity).get(CameraTranslateViewModel.class);
    }

    /** Next saves the crop; the screen then opens ResultActivity and finishes. */
    private static Intent next(CameraMainActivity camera) throws Exception {
        camera.findViewById(R.id.btnNext).performClick();
        // A one-slot array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        // (the gallery's pick is still in the list of started activities: it is skipped)
        waitFor(() -> (started[0] = shadowOf(camera).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(ResultActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(camera.isFinishing());
        return started[0];
    }

    private static BitmapFactory.Options size(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: outWidth and outHeight are filled, no pixels are decoded, and
        // decodeFile returns null.
        options.inJustDecodeBounds = true;
        // getPath works here because the Uri is a file Uri.
        BitmapFactory.decodeFile(uri.getPath(), options);
        return options;
    }

    /** Whether the crop view draws the (white) picture in its middle. */
    private static boolean shows(CropImageView view) {
        // Before layout the size is 0, and createBitmap throws on a zero size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // A transparent (0) centre means nothing is drawn yet; the white picture gives a non-zero
        // pixel.
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2) != 0;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up form one gesture 50 ms apart; the coordinates are in the view's own
        // space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static MaterialDialog waitForDialog(Dialog before) throws Exception {
        // All three must hold: the latest dialog is a MaterialDialog, it differs from before, and
        // it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean hasText(Dialog dialog, String text) {
        // Searches the dialog's whole view tree, starting from the decor view.
        return hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        // Only an exact match of the full text counts, so part of a string does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, where the app's answers arrive, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of a 20 ms idle plus a 20 ms real sleep: about 60 s of looper time and
        // 60 s of sleep, which gives other threads time to post their answers.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test when the condition never holds.
        throw new AssertionError("timed out");
    }
}
