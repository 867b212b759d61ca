/*
 * Main-thread task that sets the SpeakCallback's ImageView to the "off" speaker icon;
 * SpeakCallback posts it when speech starts.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class SpeakOffRunnable implements Runnable {
    final SpeakCallback speakCallback;

    SpeakOffRunnable(SpeakCallback speakCallback) {
        this.speakCallback = speakCallback;
    }

    @Override
    public void run(){
        speakCallback.imageView.setImageResource(R.drawable.ic_volume_home_off);
    }
}
