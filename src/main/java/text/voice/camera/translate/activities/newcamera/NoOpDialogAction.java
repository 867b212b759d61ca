/*
 * A single shared dialog-button action that takes the MaterialDialog, does nothing with it and
 * returns Unit; ResultActivity uses it for the cancel button of its leave prompt.
 */
package text.voice.camera.translate.activities.newcamera;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class NoOpDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

    NoOpDialogAction() {
        super(1);
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        onCancel(dialog);
        return Unit.INSTANCE;
    }

    public final void onCancel(MaterialDialog dialog) {
        // Nothing to do on cancel
    }
}
