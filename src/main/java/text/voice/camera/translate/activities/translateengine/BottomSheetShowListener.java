/*
 * Show listener that passes its stored BottomSheetDialog to
 * TranslateEngineBottomSheet.expandBottomSheet once the dialog appears, so the sheet opens fully
 * expanded; onCreateDialog installs it.
 */
package text.voice.camera.translate.activities.translateengine;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    private final BottomSheetDialog bottomSheet;

    public BottomSheetShowListener(BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TranslateEngineBottomSheet.expandBottomSheet(bottomSheet,dialogInterface);
    }
}
