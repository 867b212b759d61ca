/*
 * A screen with a back arrow and one switch. onCreate puts the stored flag into the switch before
 * attaching its listener. Each later toggle writes the flag and then sends QuickTranslatorService
 * a start or stop intent. The service is addressed by class, and the action string tells it which
 * way to go.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.util.PrefsUtils;

import app.core.BaseClickListener;

import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

/**
 * Turns the quick translator on and off: the PREFS_ENABLE_QUICK_TRANSLATION preference, and
 * QuickTranslatorService started with ACTION_START or ACTION_STOP.
 */
public class QuickTranslatorSettingActivity extends BaseActivity {
  /**
   * Closes the screen the same way the system back key does.
   */
  private ImageView backView;
  private SwitchCompat enableSwitch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quick_translator_setting);
    this.backView = findViewById(R.id.ivBack);
    this.enableSwitch = findViewById(R.id.swQuickTranslator);
    this.backView.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorSettingActivity.this.onBackPressed();
      }
    });
    // The switch is set before its listener is attached, so restoring the saved state does not
    // send a start or stop again.
    this.enableSwitch.setChecked(PrefsUtils.getBoolean("PREFS_ENABLE_QUICK_TRANSLATION"));
    this.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        QuickTranslatorSettingActivity.this.setQuickTranslation(checked);
      }
    });
  }

  /**
   * startForegroundService on API 26+ for the start, since the service then posts its
   * notification; the stop is a plain command.
   */
  private void setQuickTranslation(boolean enabled) {
    // Saved first, so the stored flag follows the switch even if sending the command then throws.
    PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", enabled);
    Intent intent = new Intent(getApplicationContext(), QuickTranslatorService.class);
    // Both commands go to the same explicit component; only the action differs.
    intent.setAction(enabled ? "ACTION_START" : "ACTION_STOP");
    if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(intent);
    } else {
      startService(intent);
    }
  }
}
