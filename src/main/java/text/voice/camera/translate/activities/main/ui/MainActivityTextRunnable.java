/*
 * Carries shared text into MainActivity after a delay: when run, it hands the stored text to
 * displayText, which fills the main fragment.
 */
package text.voice.camera.translate.activities.main.ui;

public final class MainActivityTextRunnable implements Runnable {
   private final MainActivity mainActivity;
   private final CharSequence text;

   public MainActivityTextRunnable(MainActivity mainActivity, CharSequence text) {
      this.mainActivity = mainActivity;
      this.text = text;
   }

   @Override
   public final void run() {
      mainActivity.displayText(text);
   }
}
