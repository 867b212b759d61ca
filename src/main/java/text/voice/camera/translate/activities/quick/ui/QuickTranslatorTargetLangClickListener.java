/*
 * Passes a click on QuickTranslatorActivity's target-language view, with that view, to the
 * activity's onTargetLangClick.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

/**
 * Opens the target language picker of QuickTranslatorActivity.
 */
class QuickTranslatorTargetLangClickListener implements View.OnClickListener {

  private final QuickTranslatorActivity activity;

  QuickTranslatorTargetLangClickListener(QuickTranslatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onTargetLangClick(view);
  }
}
