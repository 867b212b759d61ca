/*
 * Task posted to the main looper by VolumeIconCallback.onStart; it sets the callback's icon to the
 * volume-off drawable.
 */
package text.voice.camera.translate.activities.quick.ui;

import translateallpro.translate.translator.com.R;

class VolumeOffRunnable implements Runnable {

  final VolumeIconCallback callback;

  VolumeOffRunnable(VolumeIconCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.view.setImageResource(R.drawable.ic_volume_home_off);
  }
}
