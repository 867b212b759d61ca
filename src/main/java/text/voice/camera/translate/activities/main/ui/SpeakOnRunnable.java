/*
 * Main-thread task that sets the SpeakCallback's ImageView back to the "on" speaker icon;
 * SpeakCallback posts it when speech stops.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class SpeakOnRunnable implements Runnable {
    final SpeakCallback speakCallback;

    SpeakOnRunnable(SpeakCallback speakCallback) {
        this.speakCallback = speakCallback;
    }

    @Override
    public void run() {
        speakCallback.imageView.setImageResource(R.drawable.ic_volume_home_on);
    }
}
