/*
 * Adapter selection listener that forwards each chosen LanguageGroup and position to
 * TranslateEngineBottomSheet.onLanguageSelected and returns that method's result, which is always
 * false.
 */
package text.voice.camera.translate.activities.translateengine;

import app.core.TranslateEngineAdapter;

import text.voice.camera.translate.activities.language.model.LanguageGroup;

public final class EngineSheetSelectListener implements TranslateEngineAdapter.SelectListener {

    private final TranslateEngineBottomSheet owner;

    public EngineSheetSelectListener(TranslateEngineBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemSelected(LanguageGroup languageGroup, int position) {
        return owner.onLanguageSelected(languageGroup, position);
    }
}
