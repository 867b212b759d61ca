/*
 * Started service that owns quick translation's foreground notification and floating window. Each
 * start intent's action is mapped to a command number and then carried out. Start promotes the
 * service to the foreground, stop tears everything down, and show and hide drive
 * FloatingWindowManager. Without overlay permission, each start command does nothing.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.google.firebase.util.PrefsUtils;

public class QuickTranslatorService extends Service {
  private QuickTranslatorNotificationBuilder notificationBuilder;

  public boolean hasOverlayPermission() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext());
  }

  /**
   * Binding is not supported; the service is driven only by start intents.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * The notification builder and window manager are set up only when permission is held: here, or
   * on the first start command after it is granted. onStartCommand returns early without it, so
   * notificationBuilder is non-null wherever it is used.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    if (hasOverlayPermission()) {
      this.notificationBuilder = new QuickTranslatorNotificationBuilder(this);
      FloatingWindowManager.getInstance().init(this);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!hasOverlayPermission()) {
      return START_STICKY;
    }
    if (this.notificationBuilder == null) {
      this.notificationBuilder = new QuickTranslatorNotificationBuilder(this);
      FloatingWindowManager.getInstance().init(this);
    }
    // A null intent, as on a sticky restart, or an intent without an action changes nothing.
    if (!(intent == null || intent.getAction() == null)) {
      String action = intent.getAction();
      // Unknown actions keep -1 and match no case; ACTION_SETTING maps to 2, which does nothing.
      int command = -1;
      switch (action) {
        case "ACTION_HIDE_FLOATING_VIEW":
          command = 4;
          break;
        case "ACTION_SHOW_FLOATING_VIEW":
          command = 3;
          break;
        case "ACTION_STOP":
          command = 1;
          break;
        case "ACTION_START":
          command = 0;
          break;
        case "ACTION_SETTING":
          command = 2;
          break;
        default:
          break;
      }
      switch (command) {
        case 0:
          PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
          // Sets the preference, then shows the notification under id 9900.
          startForeground(9900, this.notificationBuilder.buildNotification());
          break;
        case 1:
          // Clears the preference, removes the notification and releases the window before
          // stopSelf.
          PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", false);
          stopForeground(true);
          FloatingWindowManager.getInstance().release();
          stopSelf();
          break;
        case 2:
          break;
        case 3:
          FloatingWindowManager.getInstance().show();
          break;
        case 4:
          FloatingWindowManager.getInstance().hide();
          break;
      }
    }
    return START_STICKY;
  }
}
