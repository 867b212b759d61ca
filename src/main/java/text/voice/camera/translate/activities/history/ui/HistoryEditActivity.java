/*
 * Runs the history edit screen over a local copy of the repository's history items, shown in a
 * RecyclerView through HistoryEditAdapter. The selection lives in the adapter's selectedPositions,
 * which are indexes into items. Every change to it is followed by updateSelectionViews, which
 * syncs the select-all box, its label and the bottom bar. Deleting removes the selected items from
 * the repository and reloads the copy, then either finishes or clears the selection. Add-to passes
 * the selected ids to AddToActivity without changing this screen.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.HistoryEditAdapter;
import app.core.HistoryItem;
import text.voice.camera.translate.activities.saved.ui.AddToActivity;
import text.voice.camera.translate.activities.saved.ui.SavedItemEditActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;
import translateallpro.translate.translator.com.R;

/**
 * Edits the history list: rows are selected by tapping them (or all at once); the selected ones
 * are deleted after a confirmation, or put in a folder (AddToActivity, "FILE_LIST"). Closes when
 * the history is empty.
 */
public class HistoryEditActivity extends BaseActivity {

    /**
     * Positions held in the adapter's selection index into this list. Change it only together with
     * clearing that selection.
     */
    private final ArrayList<HistoryItem> items = new ArrayList<>();
    private HistoryEditAdapter selectionAdapter;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private View bottomToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_item_edit);

        ToolbarView toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarView.getEditView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText(R.string.history);

        bottomToolbar = findViewById(R.id.lnToolbar);
        selectAllCheckBox = findViewById(R.id.chkSelectAll);
        selectAllText = findViewById(R.id.tvSelectAll);

        // Filled here once from the repository. An empty history still opens the screen, with the
        // bottom bar hidden.
        items.addAll(AppApplication.instance.documentRepository.historyItems());
        selectionAdapter = new HistoryEditAdapter(items, new SavedItemEditActivity.SelectionListener() {
            @Override
            public void onItemToggled(int position) {
                // A tap toggles the row: a selected row is deselected, any other row is selected.
                if (selectionAdapter.selectedPositions.contains(position)) {
                    selectionAdapter.deselectPosition(position);
                } else {
                    selectionAdapter.selectPosition(position);
                }
                updateSelectionViews();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectionAdapter);

        findViewById(R.id.rlSelectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A full selection is cleared, and anything less selects all. With 5 rows, 5
                // selected clears, while 3 selected selects all five.
                if (selectionAdapter.selectedPositions.size() == items.size()) {
                    selectionAdapter.clearSelections();
                } else {
                    selectionAdapter.selectAll();
                }
                updateSelectionViews();
            }
        });
        findViewById(R.id.ripDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });
        findViewById(R.id.ripAddTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the ids travel in the intent, under FILE_LIST. The selection here is left
                // as it is after AddToActivity starts.
                ArrayList<String> ids = new ArrayList<>();
                for (HistoryItem item : selectedItems()) {
                    ids.add(item.getId());
                }
                Intent intent = new Intent(HistoryEditActivity.this, AddToActivity.class);
                intent.putStringArrayListExtra("FILE_LIST", ids);
                startActivity(intent);
            }
        });
        updateSelectionViews();
    }

    private ArrayList<HistoryItem> selectedItems() {
        ArrayList<HistoryItem> selected = new ArrayList<>();
        // Maps each selected position back to its item, so the positions must still be valid for
        // the current items.
        for (int position : selectionAdapter.selectedPositions) {
            selected.add(items.get(position));
        }
        return selected;
    }

    /** The select-all box is checked when every row is; the delete bar shows while any is. */
    private void updateSelectionViews() {
        int selected = selectionAdapter.selectedPositions.size();
        // The selected > 0 check keeps the box unchecked for an empty list, where 0 == 0 alone
        // would check it.
        selectAllCheckBox.setChecked(selected > 0 && selected == items.size());
        selectAllText.setText(selectAllCheckBox.isChecked() ? R.string.unselect_all : R.string.select_all);
        // The bottom bar is GONE while nothing is selected and shows as soon as one row is.
        bottomToolbar.setVisibility(selected > 0 ? View.VISIBLE : View.GONE);
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.notification)
                .setMessage(R.string.notification_delete)
                .setPositiveButton(getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // selectedItems is read before items is reloaded, while the positions
                        // still match the list.
                        AppApplication.instance.documentRepository.deleteAll(selectedItems());
                        Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();

                        // The copy is rebuilt from the repository instead of removing rows by
                        // position.
                        items.clear();
                        items.addAll(AppApplication.instance.documentRepository.historyItems());
                        // Deleting the last rows closes the screen.
                        if (items.isEmpty()) {
                            finish();
                            return;
                        }
                        // Positions from before the delete could now point at other rows, so the
                        // selection is reset.
                        selectionAdapter.clearSelections();
                        updateSelectionViews();
                    }
                })
                .setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                    // "No" only closes the dialog, and nothing is deleted.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
