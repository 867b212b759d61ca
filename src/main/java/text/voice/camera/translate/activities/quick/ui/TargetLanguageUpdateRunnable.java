package text.voice.camera.translate.activities.quick.ui;

/**
 * Reloads the target language of QuickTranslatorActivity after the picker chose one.
 */
class TargetLanguageUpdateRunnable implements Runnable {

  private final LanguageReceiver receiver;

  TargetLanguageUpdateRunnable(LanguageReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    // Only the target side reloads; the source has its own runnable.
    receiver.updateTargetLanguage();
  }
}
