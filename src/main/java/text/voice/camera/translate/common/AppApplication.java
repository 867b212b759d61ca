/*
 * Process-wide Application that wires shared services at start, tracks subscription state from the
 * billing library, and shows or hides the floating quick-translate view as the whole process moves
 * between background and foreground. onCreate stores the static instance and sets up prefs,
 * locale, speech, messaging, ads, document storage and analytics. It may start the quick
 * translator service, then creates the billing processor last. Billing callbacks set subscribed,
 * broadcast it locally under SUBSCRIPTION_STATUS, and switch FirebaseMessageService off for
 * subscribers and on for everyone else.
 */
package text.voice.camera.translate.common;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.fcm.core.FirebaseMessageService;
import com.google.firebase.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.core.AdManager;
import app.core.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.DocumentRepository;
import app.core.LocaleHelper;
import app.core.SpeechManager;

import text.voice.camera.translate.activities.quick.ui.FloatingWindowManager;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorService;

public class AppApplication extends Application implements LifecycleObserver {
    /**
     * Assigned at the start of onCreate and null before that.
     */
    public static AppApplication instance;

    /**
     * These two flags are written only by the billing handler's b() callback, and only when d()
     * returns true.
     */
    public boolean oneMonthPurchased = false;
    public boolean oneYearPurchased = false;

    /**
     * Passed to LocaleHelper.init as the list of locales the app supports.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(
            new Locale("en", "US"), // English
            new Locale("vi", "VN") // VietNam
    );
    public DocumentRepository documentRepository;
    public AnalyticsTracker analyticsTracker;

    public BillingProcessor billingProcessor;

    /**
     * Written by refreshSubscriptions and onProductPurchased, and sent to local receivers each
     * time either of them runs.
     */
    public boolean subscribed;

    /**
     * If g() returns true, the two subscription IDs are checked in order and the loop stops at the
     * first whose details report PurchasedSuccessfully. Otherwise the method re-posts itself
     * through SubscriptionCheckTask every 300 ms until g() returns true, with no retry limit.
     */
    private void refreshSubscriptions() {
        if (billingProcessor.g()) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("translateallpro.translate.translator.com.subs.onem");
            strings.add("translateallpro.translate.translator.com.subs.oneyear");
            boolean purchased = false;
            for (String row : strings) {
                TransactionDetails details = billingProcessor.b(row);
                if (details != null && details.i.g.i == PurchaseState.PurchasedSuccessfully) {
                    purchased = true;
                    break;
                }
            }
            // subscribed is overwritten here, so it can fall back to false when neither ID
            // qualifies; onProductPurchased only ever sets it to true.
            subscribed = purchased;

            Intent intent = new Intent("SUBSCRIPTION_STATUS");
            intent.putExtra("SUBSCRIPTION_STATUS_VALUE", subscribed);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            if (subscribed) {
                FirebaseMessageService.enable(this, false);
            } else {
                FirebaseMessageService.enable(this, true);
            }
        } else {
            // Billing is not ready yet, try again shortly
            new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionCheckTask(this),
                    300);
        }
    }

    /**
     * Static entry point so SubscriptionCheckTask can reach the private refresh method.
     */
    public static void refreshSubscriptionsOf(AppApplication application) {
        application.refreshSubscriptions();
    }

    public boolean canDrawOverlays() {
        // Before API 23, overlay permission is granted at install time, so the check returns true
        // without asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext());
    }

    /**
     * ProcessLifecycleOwner fires ON_STOP once no activity of the process is started any more. The
     * floating view is shown through the service only if FloatingWindowManager is already
     * initialized.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        //App in background
        if (FloatingWindowManager.getInstance().isInitialized()) {
            Intent intent = new Intent(this, QuickTranslatorService.class);
            intent.setAction("ACTION_SHOW_FLOATING_VIEW");
            // Request code 9685 here and 9686 in the hide path keep the show and hide
            // PendingIntents separate. FLAG_IMMUTABLE is required for PendingIntents on API 31 and
            // above.
            PendingIntent pendingIntent = PendingIntent.getService(
                    this,
                    9685,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of onAppBackgrounded: when an activity returns to the foreground, the service is told
     * to hide the floating view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // App in foreground
        if (FloatingWindowManager.getInstance().isInitialized()) {
            Intent intent = new Intent(this, QuickTranslatorService.class);
            intent.setAction("ACTION_HIDE_FLOATING_VIEW");
            PendingIntent pendingIntent = PendingIntent.getService(
                    this,
                    9686,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restores the locale chosen through LocaleHelper after the configuration changes.
        LocaleHelper.reapplyLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Prefs must be ready before anything reads PrefsUtils, including the quick-translation
        // flag checked further down.
        PrefsUtils.initPrefsIfNeed(this);
        LocaleHelper.init(getApplicationContext(), SUPPORTED_LOCALES);

        // Default locale
        LocaleHelper.setLocale(new Locale("en", "US"));

        SpeechManager.getInstance().init(this);

        FirebaseMessageService.registerTopic(this);

        // This registration is what makes the ON_START and ON_STOP handlers above fire.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AdManager.Companion.get(this);
        // The init callback is empty, so nothing in onCreate waits for ads to finish setting up.
        AdManager.Companion.get(this).init(this, new AdManager.InitCallback() {
            @Override
            public void onInitialized(AdManager adManager) {

            }
        });

        documentRepository = new DocumentRepository();
        documentRepository.open(getApplicationContext());
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        analyticsTracker = new AnalyticsTracker(getApplicationContext(), androidId);

        // The service starts only when overlays are allowed and the pref is set. On API 26 and
        // above, startForegroundService obliges the service to call startForeground soon after it
        // starts.
        if (canDrawOverlays()) {
            if (PrefsUtils.getBoolean("PREFS_ENABLE_QUICK_TRANSLATION")) {
                Intent intent = new Intent(getApplicationContext(), QuickTranslatorService.class);
                intent.setAction("ACTION_START");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    // Below Oreo
                    startService(intent);
                }
            }
        }

        billingProcessor = BillingProcessor.newBillingProcessor(this,
                "YOUR_BASE64_LICENSE_KEY",
                new BillingProcessor.IBillingHandler() {
                    // Runs the subscription refresh first, then reads e() and f() into the
                    // one-month and one-year flags.
                    @Override
                    public void b() {
                        refreshSubscriptions();
                        if (billingProcessor.d()) {
                            oneMonthPurchased = billingProcessor.e();
                            oneYearPurchased = billingProcessor.f();
                        }
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void onBillingError(int msg, Throwable err) {
                    }

                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        if (details != null && details.i.g.i == PurchaseState.PurchasedSuccessfully) {
                            subscribed = true;
                        }

                        Intent intent = new Intent("SUBSCRIPTION_STATUS");
                        intent.putExtra("SUBSCRIPTION_STATUS_VALUE", subscribed);

                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        if (subscribed) {
                            FirebaseMessageService.enable(getApplicationContext(), false);
                        } else {
                            FirebaseMessageService.enable(getApplicationContext(), true);
                        }

                    }
                });
        billingProcessor.c();
    }

}
