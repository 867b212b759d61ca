package text.voice.camera.translate.activities.newcamera;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import app.core.IntrinsicChecks;
import core.LambdaBase;
import core.ValueSupplier;

/**
 * Supplies the host activity's ViewModelStore, so view models scoped to it are shared between the
 * activity and its fragments.
 */
public final class ActivityViewModelStore extends LambdaBase<ViewModelStore> implements ValueSupplier<ViewModelStore> {
    final Fragment fragment;

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity() throws if the fragment is not attached, so this must only run while it
        // is attached.
        ComponentActivity activity = this.fragment.requireActivity();
        IntrinsicChecks.checkExpressionNotNull(activity, "requireActivity()");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        IntrinsicChecks.checkExpressionNotNull(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
