/*
 * Task posted to the main looper by VolumeIconCallback.onStop; it restores the volume-on drawable
 * on the callback's icon.
 */
package text.voice.camera.translate.activities.quick.ui;

import translateallpro.translate.translator.com.R;

class VolumeOnRunnable implements Runnable {

  final VolumeIconCallback callback;

  VolumeOnRunnable(VolumeIconCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.view.setImageResource(R.drawable.ic_volume_home_on);
  }
}
