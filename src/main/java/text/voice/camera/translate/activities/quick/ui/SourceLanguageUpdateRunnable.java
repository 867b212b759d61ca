package text.voice.camera.translate.activities.quick.ui;

/**
 * Reloads the source language of QuickTranslatorActivity after the picker chose one.
 */
class SourceLanguageUpdateRunnable implements Runnable {

  private final LanguageReceiver receiver;

  SourceLanguageUpdateRunnable(LanguageReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    // Only the source side reloads; the target has its own runnable.
    receiver.updateSourceLanguage();
  }
}
