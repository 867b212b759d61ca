/*
 * The main-thread step for when speech stops: it puts the speaker "on" image back on the
 * listener's icon.
 */
package text.voice.camera.translate.activities.main.ui;

import translateallpro.translate.translator.com.R;

class VoiceStartIconRunnable implements Runnable {
    final VoiceIconListener listener;

    VoiceStartIconRunnable(VoiceIconListener voiceIconListener) {
        this.listener = voiceIconListener;
    }

    @Override
    public void run() {
        this.listener.icon.setImageResource(R.drawable.ic_volume_home_on);
    }
}
