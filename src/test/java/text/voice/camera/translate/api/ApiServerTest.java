/*
 * Exercises the app's network classes against the local API server. It loads engines into
 * EngineManager and languages into LanguageManager, translates one text with TranslationFetcher
 * and a batch with TranslateAllApi, and reads text from a rendered JPEG with ImageTranslateApi.
 * Two error paths are covered: a closed port and an unknown language. Every call answers through a
 * callback that fills an AtomicReference, and ApiServer.await idles the main looper until that
 * reference is set.
 */
package text.voice.camera.translate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.BatchResponse;
import app.core.EngineManager;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.TranslationCallback;
import app.core.TranslationFetcher;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.api.implement.ImageTranslateApi;
import text.voice.camera.translate.api.implement.TranslateAllApi;

/** The app's API classes against the stubs/ server (apertium, wordnet, tesseract). */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    @Before
    public void pointApp() throws Exception {
        // The base URL is reset before each test because the unreachable-server test points the
        // app at a closed port, and test order is not fixed.
        ApiServer.pointAppAt(ApiServer.url());
    }

    /** [record, errorCode, errorMessage] of one TranslationFetcher call. */
    private static Object[] translate(String text, String from, String to) throws Exception {
        // The callback packs its three arguments into one array, so a single await can return them
        // all.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new TranslationFetcher().translate(text, from, to, new TranslationCallback() {
            @Override
            public void onTranslated(HistoryRecord record, String errorCode, String errorMessage) {
                answer.set(new Object[]{record, errorCode, errorMessage});
            }
        });
        return ApiServer.await(answer);
    }

    @Test
    public void enginesAreLoadedIntoLanguageManager() throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        EngineManager.instance.load(() -> done.set(true));
        // Loading finishes asynchronously; only after the callback are the selected engine and
        // languages readable.
        ApiServer.await(done);
        assertEquals("apertium", EngineManager.instance.getSelectedEngine().getCode());
        List<String> codes = new ArrayList<>();
        for (Language language : LanguageManager.INSTANCE.getLanguages()) codes.add(language.getCode());
        // The server offers exactly English and Spanish, in that order.
        assertEquals(Arrays.asList("en", "es"), codes);
    }

    @Test
    public void textIsTranslatedEnglishToSpanish() throws Exception {
        Object[] answer = translate("Hello, the house is red.", "en", "es");
        // On success the error code is null and the record holds the translation.
        assertNull(answer[1]);
        HistoryRecord record = (HistoryRecord) answer[0];
        assertEquals("Hola, la casa es roja.", record.getTarget().getText());
    }

    @Test
    public void batchIsTranslated() throws Exception {
        AtomicReference<List<TranslateAllApi.Item>> answer = new AtomicReference<>();
        // With "auto" as the source, the server detects each item's language and reports it as
        // originalText.code, here "en".
        new TranslateAllApi().translateAll(Arrays.asList("The house is red.", "Good morning"), "auto", "es", answer::set);
        List<TranslateAllApi.Item> items = ApiServer.await(answer);
        assertEquals("en", items.get(0).originalText.code);
        assertEquals("The house is red.", items.get(0).originalText.text);
        assertEquals("La casa es roja.", items.get(0).destinationText.text);
        assertEquals("Buenos días", items.get(1).destinationText.text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printedWordsAreRecognised() throws Exception {
        // NATIVE graphics mode makes the canvas draw real pixels. The 800x200 white bitmap gets
        // 56-pixel text at x 40 with a baseline at y 110, leaving room for a recogniser to read
        // it.
        Bitmap bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56);
        canvas.drawText("The house is red.", 40, 110, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps the compressed text edges sharp.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        AtomicReference<BatchResponse> answer = new AtomicReference<>();
        new ImageTranslateApi().analyzeImage(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT),
                (input, res, code, json) -> answer.set(res));
        BatchResponse.Response response = ApiServer.await(answer).getResponses().get(0);
        assertEquals("The house is red.", response.getFullTextAnnotation().getText().trim());
        assertEquals("en", response.getTextAnnotations().get(0).getLocale());
        // The paragraph's bounding box has four vertices, one for each corner of a rectangle.
        assertEquals(4, response.getFullTextAnnotation().getPages().get(0).getBlocks().get(0)
                .getParagraphs().get(0).getBoundingBox().getVertices().size());
    }

    @Test
    public void unreachableServerGivesTheErrorPath() throws Exception {
        int port;
        // Binding port 0 gets a free loopback port, and closing the socket right away leaves
        // nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        ApiServer.pointAppAt("http://127.0.0.1:" + port);
        Object[] answer = translate("Hello", "en", "es");
        assertNull(answer[0]);
        // Connection failure is reported as code "-1" with a non-null message and no record.
        assertEquals("-1", answer[1]);
        assertNotNull(answer[2]);
    }

    @Test
    public void unknownLanguageGivesTheErrorPath() throws Exception {
        // "xx" is not among the server's languages, so the server's error comes back as code "1"
        // with a message naming the code.
        Object[] answer = translate("Hello", "en", "xx");
        assertNull(answer[0]);
        assertEquals("1", answer[1]);
        assertTrue(((String) answer[2]).contains("xx"));
    }
}
