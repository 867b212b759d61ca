/*
 * SpeechListener that shows the volume-off icon while speech plays and restores volume-on when it
 * stops. It posts each change to the main looper, so the view is updated on the main thread
 * whatever thread calls the listener.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.core.SpeechManager.SpeechListener;

class VolumeIconCallback implements SpeechListener {

  final ImageView view;

  VolumeIconCallback(QuickTranslatorActivity activity, ImageView view) {
    this.view = view;
  }

  @Override
  public void onStart() {
    new Handler(Looper.getMainLooper()).post(new VolumeOffRunnable(this));
  }

  @Override
  public void onStop() {
    new Handler(Looper.getMainLooper()).post(new VolumeOnRunnable(this));
  }
}
