package text.voice.camera.translate.activities.newcamera;

import app.core.c8;
import app.core.fy0;
import app.core.n11;
import app.core.r01;

/**
 * A shared, stateless callback for the cancel button of the close-confirm dialog.
 */
final class NoOpDialogAction extends n11 implements r01 {
    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

    NoOpDialogAction() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        a((c8) obj);
        return fy0.a;
    }

    /**
     * Cancel leaves the screen open and the unsaved flag unchanged.
     */
    public final void a(c8 dialog) {
        // Nothing to do on cancel
    }
}
