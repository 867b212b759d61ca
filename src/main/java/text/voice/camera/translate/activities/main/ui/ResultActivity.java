/*
 * Shows the translation result screen: onCreate builds a toolbar with a back button, places a
 * TextResultFragment in the container, and feeds it text from either the system process-text
 * action or a "translateText" extra. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, lets other components request the record-audio permission, reusing
 * MainActivity's permission check. On back, through the toolbar or the system button, any
 * non-blank text in the fragment's destination field is returned to the caller under "desText".
 * Touches away from the focused field hide the soft keyboard.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;

import app.core.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.PermissionHelper;
import app.core.Startable;
import app.core.AdEvent;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class ResultActivity extends BaseActivity implements LifecycleObserver {
    private ToolbarView toolbar;
    private TextResultFragment resultFragment;
    public final static String[] recordAudioPermissions = {
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Mirrors MainActivity's receiver: reads a Startable from the "permissioncallback" extra and
     * requests the microphone permission only when it is missing.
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

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("NOTIFY_REQUEST_RECORD_PERMISSIONS");
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver, filter);
    }

    /**
     * The back view is shown and wired to ResultBackClickListener, unlike MainActivity, where it
     * is hidden.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getLeftMenuView().setVisibility(View.GONE);
        toolbar.getPremiumView().setVisibility(View.INVISIBLE);
        toolbar.getTitleView().setText(getString(R.string.app_name));
        toolbar.getBackView().setOnClickListener(new ResultBackClickListener(this));
    }

    private void attachResultFragment(){
        if (resultFragment != null) {
            replaceFragment(resultFragment);
        }
    }

    private void unregisterReceiver() {
        if (permissionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        }
    }

    private void hideNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    private void requestRecordPermission(Startable permissionCallback) {
        if (!MainActivity.hasRecordAudioPermission()) {
            PermissionHelper.requestPermissions(this, recordAudioPermissions, permissionCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    private void ensureResultFragment() {
        // Creates the fragment only once; attachResultFragment must follow, since it skips the
        // transaction while this field is null.
        if (resultFragment == null) {
            resultFragment = TextResultFragment.newInstance();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        registerReceiver();
        setupToolbar();
        hideNavigationIcon();
        ensureResultFragment();
        attachResultFragment();
        // The process-text extra exists from API 23; as in MainActivity, the text is posted with a
        // 500 ms delay instead of being set straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (text != null && resultFragment != null) {
                new Handler().postDelayed(new ResultTextRunnable(this, text), 500L);
            }
        }
        // The extra is stored on the fragment's pendingText only when it has non-whitespace
        // content; for example "  " trims to length 0 and is skipped. Any exception here is
        // swallowed.
        try {
            String text = getIntent().getStringExtra("translateText");
            if (text != null && text.trim().length() > 0) {
                resultFragment.pendingText = text;
            }
        } catch (Exception e) { }
        AdManager.Companion.get(this).onEvent(this, new AdEvent(ResultActivity.class.getName(), 8));
    }

    /**
     * Sets the same result as onBackPressed and then calls it, so the check runs twice and the ad
     * event fires once, inside onBackPressed.
     */
    public void onBackClicked(View view) {
        Intent result = new Intent();
        if (resultFragment.destinationEditText.getText().toString().trim().length() > 0) {
            result.putExtra("desText", resultFragment.destinationEditText.getText().toString());
            setResult(RESULT_CANCELED, result);
        }
        onBackPressed();
    }

    public void displayText(CharSequence text) {
        // Uses setInputText, so process-text input lands in the fragment's input field.
        resultFragment.setInputText(text.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("translate_result");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputMethodManager imm;
            if (v instanceof EditText) {
                Rect outRect = new Rect();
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

    @Override
    public void onBackPressed() {
        // Reports the back press to AdManager before the result is built.
        AdManager.Companion.get(this).onEvent(this, new AdEvent(ResultActivity.class.getName(), 5));
        Intent result = new Intent();
        // Returns the untrimmed destination text, but only when its trimmed form is non-empty;
        // with blank text no result is set here.
        if (resultFragment.destinationEditText.getText().toString().trim().length() > 0) {
            result.putExtra("desText", resultFragment.destinationEditText.getText().toString());
            setResult(RESULT_CANCELED, result);
        }
        // setResult is called before super.onBackPressed closes the activity, so the caller
        // receives the extra.
        super.onBackPressed();
    }
}
