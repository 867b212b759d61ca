/*
 * Hosts the main translation screen: onCreate builds the toolbar, places a TextTranslateFragment
 * in the container, logs the app open, and checks for an app update. Text sent through the
 * system's process-text action reaches that fragment after a short delay via
 * MainActivityTextRunnable. Two local broadcast receivers, registered in onCreate and removed in
 * onDestroy, let other components ask for the record-audio permission and switch the toolbar to
 * its premium look. The activity also observes the whole process lifecycle to report foreground
 * and background moves to AdManager, and hides the soft keyboard when a touch lands away from the
 * focused field.
 */
package text.voice.camera.translate.activities.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.AdManager;
import app.core.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.PermissionHelper;
import app.core.Startable;
import app.core.AdEvent;

import app.core.AppUpdateInfo;
import app.core.AppUpdateManager;
import app.core.AppUpdateManagerFactory;
import app.core.UpdateType;

import text.voice.camera.translate.activities.more.ui.MoreActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class MainActivity extends BaseActivity implements LifecycleObserver {
    private ToolbarView toolbar;
    /**
     * Only RECORD_AUDIO is checked and requested; hasRecordAudioPermission reads this array, and
     * ResultActivity calls that static check too.
     */
    public final static String[] audioPermissions = {
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Passed to startUpdate as the request code for the update flow; onActivityResult here only
     * forwards to super and does not read it.
     */
    private int updateRequestCode = 623;
    /**
     * Assigned in setupUpdateManager before the update info is requested, so
     * startUpdateIfAvailable finds it set when the success callback arrives.
     */
    private AppUpdateManager appUpdateManager;
    private TextTranslateFragment mainFragment;
    // The first lifecycle event after creation is not reported.
    private boolean skipNextLifecycleEvent = true;
    /**
     * Answers local broadcasts asking for the microphone permission; the sender supplies a
     * Startable in the "permissioncallback" extra, which is handed on to PermissionHelper.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("NOTIFY_REQUEST_RECORD_PERMISSIONS") == 0) {
                Startable permissionCallback = (Startable) intent.getSerializableExtra("permissioncallback");
                requestRecordPermission(permissionCallback);
            }
        }
    };
    /**
     * Only a true status changes the toolbar; false, or a missing extra that defaults to false,
     * leaves the current drawable as it is.
     */
    private BroadcastReceiver subscriptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("SUBSCRIPTION_STATUS") == 0) {
                boolean subscribed = intent.getBooleanExtra("SUBSCRIPTION_STATUS_VALUE", false);
                if (subscribed && toolbar != null) {
                    toolbar.applyPremiumDrawable();
                }
            }
        }
    };

    /**
     * Asks PermissionHelper about audioPermissions using the application instance, so it can be
     * called without an activity, as ResultActivity does.
     */
    public static boolean hasRecordAudioPermission() {
        return PermissionHelper.hasPermissions(AppApplication.instance, audioPermissions);
    }

    private void initMainFragment() {
        // Reuses an existing fragment, so a repeated call does not create a second instance.
        if (this.mainFragment == null) {
            this.mainFragment = TextTranslateFragment.newInstance();
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("NOTIFY_REQUEST_RECORD_PERMISSIONS");
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver, filter);
        IntentFilter subscriptionFilter = new IntentFilter("SUBSCRIPTION_STATUS");
        LocalBroadcastManager.getInstance(this).registerReceiver(subscriptionReceiver, subscriptionFilter);
    }

    /**
     * Must run before configureToolbar, which reads the toolbar field set here. The edit icon is
     * turned into a settings button that opens MoreActivity.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.GONE);
        toolbar.getLeftMenuView().setVisibility(View.GONE);
        toolbar.getTitleView().setText(getString(R.string.app_name));
        toolbar.getPremiumView().setVisibility(View.INVISIBLE);
        toolbar.getEditView().setVisibility(View.VISIBLE);
        toolbar.getEditView().setImageResource(R.drawable.ic_setting_white);
        toolbar.getEditView().setOnClickListener(new SettingsClickListener());
    }

    private void attachMainFragment() {
        if (this.mainFragment != null) {
            replaceFragment(this.mainFragment);
        }
    }

    private void unregisterReceivers() {
        if (permissionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        }
        if (subscriptionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(subscriptionReceiver);
        }
    }

    private void configureToolbar() {
        toolbar.setNavigationIcon(null);
        // Applies the premium look at start-up from the cached subscription flag; later changes
        // arrive through subscriptionReceiver.
        if (AppApplication.instance.subscribed) {
            toolbar.applyPremiumDrawable();
        }
    }

    private void requestRecordPermission(Startable permissionCallback) {
        // When the permission is already held, nothing is requested and permissionCallback is not
        // used here.
        if (!hasRecordAudioPermission()) {
            PermissionHelper.requestPermissions(this, audioPermissions, permissionCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to PermissionHelper so it can match the request made in
        // requestRecordPermission.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        // commit schedules the replace on the main thread instead of applying it immediately.
        transaction.commit();
    }

    private void setupUpdateManager() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The listener is added only after appUpdateManager is assigned on the line above.
        appUpdateManager.requestAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerReceivers();
        // Order matters: setupToolbar must precede configureToolbar, and initMainFragment must
        // precede attachMainFragment, since each second call depends on a field the first one
        // sets.
        setupToolbar();
        configureToolbar();
        initMainFragment();
        attachMainFragment();
        // A failure reading the device ID or tracking it is ignored, so it cannot stop the
        // activity from starting.
        try {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            AnalyticsTracker.trackOpenApp(deviceId);
        } catch (Exception e1) {
        }
        // EXTRA_PROCESS_TEXT belongs to the process-text action added in API 23, so older versions
        // skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (text != null && mainFragment != null) {
                // The 500 ms delay gives the fragment time to attach before setSearchText runs on
                // it.
                new Handler().postDelayed(new MainActivityTextRunnable(this, text), 500L);
            }
        }
        // Observing the process lifecycle means ON_START and ON_STOP fire when the whole app
        // enters or leaves the foreground, not for this activity alone; onDestroy removes the
        // observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AdManager.Companion.get(this).onEvent(this, new AdEvent(MainActivity.class.getName(), 8));
        setupUpdateManager();
    }

    public void displayText(CharSequence text) {
        // Relies on mainFragment being set, which onCreate ensures before scheduling the runnable
        // that calls this.
        this.mainFragment.setSearchText(text.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("main");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of this activity, not just the first.
        AppApplication.instance.analyticsTracker.trackDau();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // The flag is shared with onAppBackgrounded, so whichever of the two events comes first
        // clears it; every later start is forwarded to AdManager.
        if (skipNextLifecycleEvent) {
            skipNextLifecycleEvent = false;
        } else {
            AdManager.Companion.get(this).onEvent(this, new AdEvent(MainActivity.class.getName(), 2));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        if (skipNextLifecycleEvent) {
            skipNextLifecycleEvent = false;
        } else {
            AdManager.Companion.get(this).onEvent(this, new AdEvent(MainActivity.class.getName(), 3));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm;
        // On a press outside the focused EditText's on-screen bounds, focus is dropped and the
        // keyboard hidden; for example, with a field spanning y 100 to 300, a tap at y 800 closes
        // the keyboard while a tap at y 200 keeps it. For any other focused view the keyboard is
        // hidden on every press, and the event always continues to super so the tapped view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                // Global coordinates match getRawX and getRawY, which are screen-relative rather
                // than relative to the view.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens MoreActivity from the toolbar's settings icon and then reports the click to AdManager.
     */
    private class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, MoreActivity.class);
            startActivity(intent);
            AdManager.Companion.get(MainActivity.this).onEvent(MainActivity.this, new AdEvent("text.voice.camera.translate.activities.main.ui.MainActivity$c", 4));
        }
    }

    /**
     * Starts the request only when an update is available and the IMMEDIATE type is allowed. Any exception is swallowed, so
     * the app continues without updating.
     */
    public void startUpdateIfAvailable(AppUpdateInfo info) {
        if (info.updateAvailability() == AppUpdateInfo.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(UpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdate(info, UpdateType.IMMEDIATE, this, updateRequestCode);
            } catch (Exception e) {
            }
        }
    }

}
