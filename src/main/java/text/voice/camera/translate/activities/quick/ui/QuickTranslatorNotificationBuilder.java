/*
 * Builds the service's notification from string and drawable resources. Each call registers the
 * channel again on API 26 and later and asks for a PendingIntent under one fixed request code. The
 * caller receives the finished Notification.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import translateallpro.translate.translator.com.R;

/**
 * The foreground notification of QuickTranslatorService. A tap on it opens QuickTranslatorActivity.
 */
public class QuickTranslatorNotificationBuilder {
  /**
   * The channel and the builder use this same id; on API 26 and later a notification whose channel
   * does not exist is not shown.
   */
  static final String CHANNEL_ID = "quick_translator";
  /**
   * A fixed request code with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent and
   * update it, rather than add another.
   */
  private static final int REQUEST_CODE_OPEN = 9901;

  private final Service service;

  public QuickTranslatorNotificationBuilder(Service service) {
    this.service = service;
  }

  /**
   * From API 26 a notification needs its channel, which is created here the first time.
   */
  public Notification buildNotification() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
      // Creating a channel whose id already exists does not add a second one, so doing it on every
      // build is harmless.
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          service.getString(R.string.quick_translator_channel), NotificationManager.IMPORTANCE_LOW);
      manager.createNotificationChannel(channel);
    }
    Intent intent = new Intent(service, QuickTranslatorActivity.class);
    // A service has no task for the activity to join, so starting an activity from it needs
    // FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent openIntent = PendingIntent.getActivity(service, REQUEST_CODE_OPEN, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Ongoing keeps the notification from being swiped away. PRIORITY_LOW matches the channel's
    // IMPORTANCE_LOW on releases before API 26, which have no channels and use priority instead.
    return new NotificationCompat.Builder(service, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_quick_translator)
        .setContentTitle(service.getString(R.string.quick_translator))
        .setContentText(service.getString(R.string.quick_translator_notification))
        .setContentIntent(openIntent)
        .setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .build();
  }
}
