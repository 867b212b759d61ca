package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

/**
 * Opens the target language picker of QuickTranslatorActivity.
 */
class QuickTranslatorSecondClickListener implements View.OnClickListener {

  private final QuickTranslatorActivity activity;

  QuickTranslatorSecondClickListener(QuickTranslatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onTargetLangClick(view);
  }
}
