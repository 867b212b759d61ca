/*
 * Runnable that sets the icon held by a SpeakIconListener to the volume-off drawable;
 * SpeakIconListener posts it to the main thread when speech starts.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class IconOffTask implements Runnable {
    final SpeakIconListener listener;
    public IconOffTask(SpeakIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.imageView.setImageResource(R.drawable.ic_volume_home_off);
    }
}
