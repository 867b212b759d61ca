package text.voice.camera.translate.activities.quick.ui;

/**
 * Reloads the source language of QuickTranslatorActivity after the picker chose one.
 */
class FirstActionRunnable implements Runnable {

  private final LanguageReceiver receiver;

  FirstActionRunnable(LanguageReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    receiver.updateSourceLanguage();
  }
}
