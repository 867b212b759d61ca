/*
 * Bottom sheet that lists languages with a search box and reports the tapped language. The mode
 * given to newInstance picks which language the choice replaces: 0 sets language 1 in
 * LanguageManager, and any other value sets language 2. A choice is also sent as a local
 * "LANGUAGE_BROADCAST" with the language and mode, and saved as recent. The sheet is then
 * dismissed and an ad event is reported. The dialog opens fully expanded and skips the collapsed
 * state.
 */
package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import translateallpro.translate.translator.com.R;

public class LanguageSearchSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    private EditText searchEditText;
    private RecyclerView recyclerView;
    private LanguageAdapter adapter;

    private int mode;

    /**
     * Mode is stored as the "EXTRA" argument, which onViewCreated reads back; fragment arguments
     * survive re-creation, unlike a field set directly.
     */
    public static LanguageSearchSheet newInstance(int mode) {
        LanguageSearchSheet fragment = new LanguageSearchSheet();
        Bundle args = new Bundle();
        args.putInt("EXTRA", mode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the views are looked up here; the adapter and listeners are attached in
        // onViewCreated, which runs after this returns.
        View view = inflater.inflate(R.layout.activity_language, container, false);

        recyclerView = view.findViewById(R.id.recycleView);
        searchEditText = view.findViewById(R.id.etSearch);
        // Reports ad event code 8 when the view is created; the tap handler below reports code 5.
        AdManager.Companion.get(getContext()).onEvent(getActivity(), new AdEvent(LanguageSearchSheet.class.getName(), 8));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before the list and search listener are set up when getContext() is null.
        if (getContext() == null)
            return;

        if (getArguments() != null)
            mode = getArguments().getInt("EXTRA", 0);
        adapter = new LanguageAdapter(getContext(), language -> {

            // getContext() is checked again at tap time, because the earlier check only ran when
            // the view was set up.
            if (getContext() == null)
                return;

            Intent intent = new Intent("LANGUAGE_BROADCAST");
            intent.putExtra("LANGUAGE", language);
            intent.putExtra("EXTRA", mode);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            LanguageManager.INSTANCE.saveRecent(language);
            if (mode == 0) {
                LanguageManager.INSTANCE.setLanguage1(language);
            } else LanguageManager.INSTANCE.setLanguage2(language);

            dismiss();
            AdManager.Companion.get(getContext()).onEvent(getActivity(), new AdEvent(LanguageSearchSheet.class.getName(), 5));
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip re-measuring on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // filter the language list as the search text changes
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text can change after the fragment is detached, and filter needs a context, so
                // the call is skipped then.
                if (getContext() == null)
                    return;

                if (adapter != null)
                    adapter.filter(getContext(), charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet frame exists only once the dialog is shown, so the behavior is set in the show
        // listener. Expanding it and skipping collapse opens it at full height and lets one drag
        // down close it.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

}
