/*
 * Run from a delayed Handler post, it passes the stored text to ResultActivity.displayText, which
 * sets the result fragment's input.
 */
package text.voice.camera.translate.activities.main.ui;

public final class ResultTextRunnable implements Runnable {
   private final ResultActivity resultActivity;
   private final CharSequence text;

   public ResultTextRunnable(ResultActivity resultActivity,
      CharSequence text) {
      this.resultActivity = resultActivity;
      this.text = text;
   }

   @Override
   public final void run() {
      resultActivity.displayText(text);
   }
}
