package text.voice.camera.translate.activities.quick.ui;

import android.content.BroadcastReceiver;

/**
 * The type of QuickTranslatorActivity's language receiver: it reloads the side that the picker
 * changed, which SourceLanguageUpdateRunnable and TargetLanguageUpdateRunnable call on the main
 * looper.
 */
abstract class LanguageReceiver extends BroadcastReceiver {

  /**
   * Subclasses reload only the source side; the target side has updateTargetLanguage.
   */
  public abstract void updateSourceLanguage();

  public abstract void updateTargetLanguage();
}
