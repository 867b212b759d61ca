/*
 * The main-thread step for when speech starts: it shows the speaker "off" image on the listener's
 * icon while audio plays.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class VoiceStopIconRunnable implements Runnable {
    final VoiceIconListener listener;

    VoiceStopIconRunnable(VoiceIconListener voiceIconListener) {
        this.listener = voiceIconListener;
    }

    @Override
    public void run() {
        this.listener.icon.setImageResource(R.drawable.ic_volume_home_off);
    }
}
