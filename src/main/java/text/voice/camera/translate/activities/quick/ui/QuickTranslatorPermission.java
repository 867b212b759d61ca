/*
 * Explains the overlay permission and gets the user to grant it before quick translation starts.
 * Turn On either opens the system overlay settings screen for this package or, when permission is
 * already held, just records the preference and closes. When settings returns, a grant can be
 * detected by Settings.canDrawOverlays or, on API 26+, by an AppOps watcher. A detected grant
 * calls enableQuickTranslation, which opens the settings activity, starts the service with
 * ACTION_START and records the preference. The screen then finishes whatever the answer.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.util.PrefsUtils;

import androidx.core.content.ContextCompat;
import app.core.BaseClickListener;

import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class QuickTranslatorPermission extends BaseActivity {
  /**
   * Matches the settings result in onActivityResult; results with other request codes leave this
   * screen open.
   */
  private static int REQUEST_CODE_OVERLAY = 2016;
  private ImageView backView;
  private TextView messageView;
  private TextView turnOnView;
  private AppOpsManager.OnOpChangedListener opChangedListener = null;
  /**
   * Permission state as tracked by the watcher. It is seeded from canDrawOverlays when the request
   * is made and flipped on each change reported for this package's overlay op. Example: false at
   * request, the user grants, one callback arrives, and it becomes true.
   */
  private boolean overlayGranted;

  private void onTurnOnClick() {
    // With permission already held, only the preference is set; neither the service nor the
    // settings activity is started on this path.
    if (!hasOverlayPermission()) {
      requestOverlayPermission();
    } else {
      PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
      finish();
    }
  }

  private void requestOverlayPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
      this.overlayGranted = Settings.canDrawOverlays(getApplicationContext());
      this.opChangedListener = new AppOpsManager.OnOpChangedListener() {
        @Override
        public void onOpChanged(String op, String packageName) {
          if (QuickTranslatorPermission.this.getPackageName().equals(packageName) && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
            QuickTranslatorPermission.this.overlayGranted = !QuickTranslatorPermission.this.overlayGranted;
          }
        }
      };
      // A null package watches the op for every app, which is why the callback checks the package
      // name.
      appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, this.opChangedListener);
    }
    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
      Uri.parse("package:" + getPackageName())), REQUEST_CODE_OVERLAY);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  private void enableQuickTranslation() {
    startActivity(new Intent(getApplicationContext(), QuickTranslatorSettingActivity.class));
    Intent intent = new Intent(getApplicationContext(), QuickTranslatorService.class);
    intent.setAction("ACTION_START");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(intent);
    } else {
      startService(intent);
    }
    PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean permissionGranted = false;
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_OVERLAY) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(getApplicationContext())) {
          enableQuickTranslation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // On API 26+, when canDrawOverlays still reports false, the watcher's flag decides.
          if (this.overlayGranted) {
            enableQuickTranslation();
          }
        }
        // The watcher is stopped once the result is handled, so a later request starts again from
        // a fresh seed.
        if (this.opChangedListener != null) {
          ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(this.opChangedListener);
          this.opChangedListener = null;
        }
      } else {
        // Below API 23, the manifest permission check decides.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        if (permissionGranted) {
          enableQuickTranslation();
        }
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quick_translator_permission);
    this.backView = findViewById(R.id.ivBack);
    this.messageView = findViewById(R.id.tvMessage);
    this.turnOnView = findViewById(R.id.tvTurnOn);
    this.backView.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorPermission.this.onBackPressed();
      }
    });
    // API 24+ uses the flags overload of Html.fromHtml; older versions only have the one-argument
    // form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      this.messageView.setText(Html.fromHtml(getString(R.string.turn_on_system_alert_permission), Html.FROM_HTML_MODE_COMPACT));
    } else {
      this.messageView.setText(Html.fromHtml(getString(R.string.turn_on_system_alert_permission)));
    }
    this.turnOnView.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorPermission.this.onTurnOnClick();
      }
    });
  }

  public boolean hasOverlayPermission() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())) {
      return true;
    }
    return false;
  }
}
