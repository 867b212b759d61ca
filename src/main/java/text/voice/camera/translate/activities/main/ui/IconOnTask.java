/*
 * Runnable that sets the listener's speak icon back to the volume-on drawable; SpeakIconListener
 * posts it to the main thread when speech stops.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class IconOnTask implements Runnable {
    final SpeakIconListener listener;
    public IconOnTask(SpeakIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.imageView.setImageResource(R.drawable.ic_volume_home_on);
    }
}
