/*
 * Opens MoreActivity as a non-subscriber before each test and clicks one entry at a time. Each
 * test then checks the intent the shadow recorded: target screens, store and share links, the
 * delayed rating, and whether the subscribe entry is visible. click pops the oldest started intent
 * not yet read. A click that starts nothing therefore yields null, or an intent left over from an
 * earlier click.
 */
package text.voice.camera.translate.activities.more.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.util.PrefsUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import text.voice.camera.translate.activities.quick.ui.QuickTranslatorPermission;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorSettingActivity;
import text.voice.camera.translate.activities.subscription.SubsActivity;
import text.voice.camera.translate.activities.translateengine.TranslateEngineActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

/** The entries of the More screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * The store page for the app's package; both the share text and the rate intent must end with
     * exactly this link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=translateallpro.translate.translator.com";
    private MoreActivity more;

    @Before
    public void openMore() {
        // Set before the activity is built, because the screen reads it when it creates its
        // entries, as subscribeEntryIsHiddenForSubscribers shows.
        AppApplication.instance.subscribed = false;
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    private Intent click(int id) {
        more.findViewById(id).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    /**
     * Throws on an intent without a component, so it only suits intents that name a screen.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Without the overlay permission the quick translator entry opens the permission screen;
        // once canDrawOverlays is true, the same entry opens its settings.
        assertEquals(QuickTranslatorPermission.class.getName(), screen(click(R.id.itemQuickTranslator)));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(QuickTranslatorSettingActivity.class.getName(), screen(click(R.id.itemQuickTranslator)));
        assertEquals(SubsActivity.class.getName(), screen(click(R.id.itemSubs)));
        assertEquals(TranslateEngineActivity.class.getName(), screen(click(R.id.itemTranslateEngine)));
        // The text-to-speech entry goes to a market URI, so only its data string is checked.
        assertEquals("market://details?id=com.google.android.tts", click(R.id.rlUpdateTTS).getDataString());
        assertEquals("Version: 1.0", ((TextView) more.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void termsPageLoadsTheAddressOfTheSetting() {
        PrefsUtils.putString("TERMS_URL", "http://127.0.0.1:9/terms");
        // The intent the entry started is used to build TOUActivity, so the terms page gets
        // whatever extras the More screen put on it; the address comes from the TERMS_URL
        // preference set just before.
        TOUActivity terms = Robolectric.buildActivity(TOUActivity.class, click(R.id.itemTermOfUse)).setup().get();
        WebView web = terms.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:9/terms", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        ToolbarView toolbar = terms.findViewById(R.id.toolbarView);
        assertEquals(terms.getString(R.string.terms_of_use), toolbar.getTitleView().getText().toString());
    }

    @Test
    public void inviteFriendsSharesTheStoreLink() {
        Intent chooser = click(R.id.itemInviteFriends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is three parts joined by single spaces: share_content, app_name, then the
        // store link.
        assertEquals(more.getString(R.string.share_content) + " " + more.getString(R.string.app_name) + " " + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePageAfterAMomentAndClosesMore() {
        more.findViewById(R.id.itemRate).performClick();
        // Nothing starts at click time; the store opens only after a delayed post, which idling
        // the looper 50 ms lets run.
        assertNull(shadowOf(more).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // The screen also finishes itself in that same delayed step.
        assertTrue(more.isFinishing());
    }

    @Test
    public void subscribeEntryIsHiddenForSubscribers() {
        assertEquals(View.VISIBLE, more.findViewById(R.id.itemSubs).getVisibility());
        AppApplication.instance.subscribed = true;
        // The flag is read when a screen is built, so a new activity is needed to see the change.
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.itemSubs).getVisibility());
    }
}
