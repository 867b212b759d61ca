/*
 * Checks the subscription state that AppApplication holds and broadcasts. It covers the unpaid
 * state after startup, a purchase attempt that goes from SubsActivity through
 * StorePurchaseActivity and fails, a purchase result passed straight to onActivityResult that
 * makes the user a subscriber, and the analytics event logged when the screen pauses.
 * listenForStatus records the boolean of every local "SUBSCRIPTION_STATUS" broadcast. Whether it
 * is registered before or after the first looper idle decides whether the startup broadcast is
 * caught.
 */
package text.voice.camera.translate.activities.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.StorePurchaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.fcm.core.FirebaseMessageService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import text.voice.camera.translate.activities.more.ui.MoreActivity;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
  /**
   * The yearly product id, used both in the purchase JSON and in the lookup afterwards.
   */
  private static final String YEAR = "translateallpro.translate.translator.com.subs.oneyear";

  /**
   * JUnit makes a new instance for each test, so each test starts with an empty list.
   */
  private final List<Boolean> statuses = new ArrayList<>();

  private void listenForStatus() {
    LocalBroadcastManager.getInstance(AppApplication.instance).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The fallback is true, so the first test's expected false can only come from an extra
        // that is present and false.
        statuses.add(intent.getBooleanExtra("SUBSCRIPTION_STATUS_VALUE", true));
      }
    }, new IntentFilter("SUBSCRIPTION_STATUS"));
  }

  @Test
  public void afterStartTheAppIsUnpaidAndSaysSo() {
    // Registered before idling so the broadcast that startup posts is caught.
    listenForStatus();
    shadowOf(Looper.getMainLooper()).idle();

    // Exactly one broadcast, and it says unsubscribed.
    assertEquals(List.of(false), statuses);
    assertFalse(AppApplication.instance.subscribed);
    // Messaging stays on while the user is unpaid.
    assertTrue(FirebaseMessageService.isEnabled());
  }

  @Test
  public void subscribingReachesTheStoreWhichChargesNothing() {
    shadowOf(Looper.getMainLooper()).idle();
    SubsActivity activity = Robolectric.buildActivity(SubsActivity.class).setup().get();

    // Selects the second option row, then presses subscribe.
    activity.findViewById(R.id.rlOptionSelect2).performClick();
    activity.findViewById(R.id.tvButtonSub).performClick();

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // The subscribe button must start the billing purchase flow for a result.
    assertEquals(BillingProcessor.PURCHASE_FLOW_REQUEST_CODE, started.requestCode);
    // The store activity gets the same intent, and its result code and intent are handed back to
    // SubsActivity as the system would return them.
    Activity store = Robolectric.buildActivity(StorePurchaseActivity.class, started.intent).setup().get();
    shadowOf(activity).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.your_purchase_could_not_comp), shadowOf(dialog).getTitle().toString());
    assertEquals(activity.getString(R.string.you_havnt_been_charge), shadowOf(dialog).getMessage().toString());
    // A failed purchase leaves the flag unset and shows the not-charged dialog.
    assertFalse(AppApplication.instance.subscribed);
    assertEquals(null, AppApplication.instance.billingProcessor.b("translateallpro.translate.translator.com.subs.onem"));
  }

  @Test
  public void purchaseSetByTheTestMakesTheUserASubscriber() {
    shadowOf(Looper.getMainLooper()).idle();
    // Registered after the startup idle, so only broadcasts caused by the purchase are recorded.
    listenForStatus();
    SubsActivity activity = Robolectric.buildActivity(SubsActivity.class).setup().get();

    // A response code of 0 and a purchase JSON with purchaseState 0 for YEAR are fed in directly,
    // with no store activity involved.
    Intent result = new Intent()
        .putExtra("RESPONSE_CODE", 0)
        .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + YEAR + "\",\"purchaseState\":0}");
    activity.onActivityResult(32459, Activity.RESULT_OK, result);
    // Idling runs the broadcast and dialog work that the result posts.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(AppApplication.instance.subscribed);
    // Only one status arrives, and it is true.
    assertEquals(List.of(true), statuses);
    // Messaging is turned off once the user subscribes.
    assertFalse(FirebaseMessageService.isEnabled());
    assertNotNull(AppApplication.instance.billingProcessor.b(YEAR));
    assertEquals(activity.getString(R.string.purchase_completed),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    // A new MoreActivity reads the subscribed flag and hides its subscription entry.
    assertEquals(View.GONE, more.findViewById(R.id.itemSubs).getVisibility());
  }

  @Test
  public void leavingTheScreenRecordsItsAnalyticsEvent() {
    ActivityController<SubsActivity> controller = Robolectric.buildActivity(SubsActivity.class).setup();
    controller.pause();

    // Loops to the last logged event. If pausing logged nothing, last stays null and the assertion
    // below fails on it.
    Pair<String, Bundle> last = null;
    for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(AppApplication.instance).getLoggedEvents()) {
      last = event;
    }
    assertEquals("its_subs", last.first);
    assertTrue(last.second.containsKey("device_id"));
  }
}
