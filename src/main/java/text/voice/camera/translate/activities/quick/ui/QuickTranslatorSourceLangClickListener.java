/*
 * Passes a click on QuickTranslatorActivity's source-language view, with that view, to the
 * activity's onSourceLangClick.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

/**
 * Opens the source language picker of QuickTranslatorActivity.
 */
class QuickTranslatorSourceLangClickListener implements View.OnClickListener {

  private final QuickTranslatorActivity activity;

  QuickTranslatorSourceLangClickListener(QuickTranslatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSourceLangClick(view);
  }
}
