/*
 * Checks the interstitial ad order when the user leaves the More screen. Each back press from a
 * freshly built MoreActivity goes through AdManager, and the result is read from the analytics
 * events whose names start with its_ADMGR_. Static noFill flags on the network classes make a
 * network return no ad. Both these flags and the AdManager instance are reset around each test, so
 * no state carries from one test to the next.
 */
package text.voice.camera.translate.activities.more.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import app.core.AdManager;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubInterstitial;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import text.voice.camera.translate.common.AppApplication;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

  @Before
  public void freshAdManager() {
    // the ad manager is a process-wide singleton: each test starts from the shipped config
    AdManager.setInstance(null);
  }

  @After
  public void resetNetworks() {
    InterstitialAd.noFill = false;
    MoPubInterstitial.noFill = false;
    AdManager.setInstance(null);
  }

  private void leaveMoreScreen() {
    Robolectric.buildActivity(MoreActivity.class).setup().get().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Keeps only the ad manager's events, in logged order, and drops all other analytics.
   */
  private List<String> adEvents() {
    List<String> names = new ArrayList<>();
    for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(AppApplication.instance).getLoggedEvents()) {
      if (event.first.startsWith("its_ADMGR_")) {
        names.add(event.first);
      }
    }
    return names;
  }

  @Test
  public void backFromMoreLoadsDownTheWaterfallAndShowsTheNextNetwork() {
    InterstitialAd.noFill = true; // Audience Network has no ad, MoPub has one

    leaveMoreScreen(); // loads: fb fails, mp loads
    leaveMoreScreen(); // shows the ready mp ad

    // Order matters: the failed Audience Network load comes before MoPub's load, and the open
    // happens only on the second exit.
    assertEquals(List.of("its_ADMGR_FAILED_fb", "its_ADMGR_LOADED_mp", "its_ADMGR_OPENED_mp"), adEvents());
  }

  @Test
  public void subscriberGetsNoAd() {
    // Idles first so the startup refresh has already run and cannot overwrite the flag set next.
    shadowOf(Looper.getMainLooper()).idle(); // the start's billing refresh has run
    AppApplication.instance.subscribed = true;

    leaveMoreScreen();
    leaveMoreScreen();

    // A subscriber produces no load, failure or open events at all.
    assertEquals(List.of(), adEvents());
  }
}
