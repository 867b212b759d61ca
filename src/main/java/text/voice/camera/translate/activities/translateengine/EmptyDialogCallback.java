/*
 * Listener for DialogHelper whose cancel and confirm callbacks both do nothing.
 */
package text.voice.camera.translate.activities.translateengine;

import core.DialogHelper;

class EmptyDialogCallback implements DialogHelper.DialogListener {
    EmptyDialogCallback(TranslateEngineBottomSheet ownerClass) {

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}
