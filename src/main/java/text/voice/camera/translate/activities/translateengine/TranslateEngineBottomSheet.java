/*
 * Bottom-sheet form of the translate engine picker, reusing the activity_translate_engine layout
 * and TranslateEngineAdapter. onCreateDialog attaches BottomSheetShowListener so the sheet opens
 * fully expanded. onCreateView builds the list and reports an AdEvent. A selection goes through
 * EngineSheetSelectListener to onLanguageSelected, which dismisses the sheet, stores the engine in
 * AppState and shows a notice on the host activity. onDestroyView releases the adapter.
 */
package text.voice.camera.translate.activities.translateengine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.AdManager;
import core.AppState;
import core.DialogHelper;
import app.core.TranslateEngineAdapter;
import app.core.AdEvent;

import text.voice.camera.translate.activities.language.model.LanguageGroup;

import translateallpro.translate.translator.com.R;

public class TranslateEngineBottomSheet extends BottomSheetDialogFragment {

    RecyclerView recyclerView;
    private TranslateEngineAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public static TranslateEngineBottomSheet newInstance() {
        return new TranslateEngineBottomSheet();
    }

    /**
     * Finds the Material library's design_bottom_sheet container inside the dialog. Skipping the
     * collapsed state makes a downward drag hide the sheet instead of stopping at peek height, and
     * STATE_EXPANDED opens it at full height.
     */
    static void expandBottomSheet(BottomSheetDialog bottomSheetDialog, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_translate_engine, container, false);
        setupRecyclerView(contentView);
        AdManager.Companion.get(getContext()).onEvent(getActivity(), new AdEvent(TranslateEngineBottomSheet.class.getName(), 8));

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Dismisses the sheet first, then saves the engine, then builds the notice with
     * requireActivity, so the notice belongs to the host activity rather than to this closing
     * sheet. The CHECKED_LANGUAGES_CHANGED key goes to DialogHelper together with the
     * don't-show-again label, and the listener ignores both buttons. The method always returns
     * false.
     */
    public boolean onLanguageSelected(LanguageGroup languageGroup, int position) {
        dismiss();
        AppState.INSTANCE.setTranslateEngine(languageGroup);
        DialogHelper.Companion.show(requireActivity(), getString(R.string.notice),
                getString(R.string.youve_just_changed_translate_engine),
                getString(R.string.dont_show_again),
                null,
                getString(R.string.ok),
                "CHECKED_LANGUAGES_CHANGED",
                new EmptyDialogCallback(TranslateEngineBottomSheet.this));
        return false;
    }

    public void setupRecyclerView(View v) {
        recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TranslateEngineAdapter(new EngineSheetSelectListener(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        // The adapter is released before super.onDestroyView. It is set in onCreateView, so it is
        // non-null here whenever a view was created.
        adapter.destroy();
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheet = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheet.setOnShowListener(new BottomSheetShowListener(bottomSheet));
        return bottomSheet;
    }
}
