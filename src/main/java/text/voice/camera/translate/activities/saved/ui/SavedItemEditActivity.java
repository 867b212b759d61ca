/*
 * Lets the user select saved items to delete them or send them to AddToActivity. loadItems fills
 * items with the favorites, or with the items named in an optional "FILE_LIST" extra.
 * HistoryEditAdapter shows them and reports each tap through SelectionListener. The activity then
 * updates the adapter's selectedPositions, the select-all checkbox, and the bottom bar that holds
 * delete and add-to. Selected items are found by mapping selectedPositions back into items, so
 * those positions must stay in step with the list; after a deletion the list shrinks and the
 * positions are cleared.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.AdManager;
import app.core.HistoryEditAdapter;
import app.core.HistoryItem;
import app.core.AdEvent;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class SavedItemEditActivity extends BaseActivity {

    private ToolbarView toolbarView;
    private FrameLayout deleteButton;

    private HistoryEditAdapter selectionAdapter;

    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private RelativeLayout selectAllLayout;

    /**
     * The adapter calls onItemToggled with the tapped row's position; the activity decides whether
     * that selects or deselects it.
     */
    public interface SelectionListener {
        void onItemToggled(int position);
    }

    /**
     * The adapter shows this instance. Deletion refills it in place so the adapter sees the
     * change. loadItems replaces it, but that runs before setupRecyclerView.
     */
    private ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
    private LinearLayout bottomToolbar;

    private RecyclerView recyclerView;

    private void showDeleteConfirm() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setIcon(R.drawable.ic_warning);
        dialogBuilder.setTitle(R.string.notification);
        dialogBuilder.setMessage(R.string.notification_delete);

        dialogBuilder.setPositiveButton(this.getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                // Taken before the list changes, because the positions index into the current
                // items.
                ArrayList<HistoryItem> deleted = getSelectedItems();
                AppApplication.instance.documentRepository.deleteAll(deleted);

                Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();

                // The items this screen lists (all saved ones, or a folder's), less those deleted.
                ArrayList<HistoryItem> remaining = new ArrayList<>(items);
                // Relies on HistoryItem equality to match the deleted entries.
                remaining.removeAll(deleted);
                // When nothing is left, the screen closes instead of showing an empty list.
                if (remaining.size() == 0)
                    finish();
                else {

                    items.clear();
                    items.addAll(remaining);
                    // Old positions would point at shifted rows. For example, with A, B, C and B
                    // selected at 1, after deleting B position 1 would name C.
                    selectionAdapter.selectedPositions.clear();
                    selectAllCheckBox.setChecked(false);
                    selectionAdapter.notifyDataSetChanged();

                    // Nothing is selected any more, so delete and add-to are hidden.
                    bottomToolbar.setVisibility(View.GONE);
                }
            }
        });

        dialogBuilder.setNegativeButton(this.getString(R.string.alert_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }

    private ArrayList<HistoryItem> getSelectedItems() {
        ArrayList<HistoryItem> result = new ArrayList<HistoryItem>();
        for (int i = 0; i < selectionAdapter.selectedPositions.size(); i++) {
            // Results follow the order of selectedPositions, not the list order.
            int index = selectionAdapter.selectedPositions.get(i);
            result.add(items.get(index));
        }
        return result;
    }

    private void loadItems() {
        // The cast requires favorites() to return an ArrayList. This is the default content when
        // no "FILE_LIST" is given.
        items = (ArrayList<HistoryItem>) AppApplication.instance.documentRepository.favorites();

        // Any exception, such as missing extras, is swallowed and leaves the favorites in place.
        try {
            ArrayList<String> idList = this.getIntent().getExtras().getStringArrayList("FILE_LIST");
            // A non-empty id list replaces the favorites; each findById result is added without a
            // null check.
            if (idList != null && idList.size() > 0) {
                items.clear();
                for (int i = 0; i < idList.size(); i++) {
                    HistoryItem item = AppApplication.instance.documentRepository.findById(idList.get(i));
                    items.add(item);
                }
            }
        } catch (Exception e) {
        }
    }

    private void setupSelectAll() {

        selectAllText = findViewById(R.id.tvSelectAll);
        selectAllLayout = findViewById(R.id.rlSelectAll);

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row toggles the checkbox in code, and the checkbox listener updates the
                // label.
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    selectionAdapter.clearSelections();

                    setBottomBarHidden(true);
                } else {
                    selectAllCheckBox.setChecked(true);
                    selectionAdapter.selectAll();

                    setBottomBarHidden(false);
                }
            }
        });

        selectAllCheckBox = findViewById(R.id.chkSelectAll);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    selectAllText.setText(R.string.unselect_all);
                } else {
                    selectAllText.setText(R.string.select_all);
                }
            }
        });

        // Sets the label for the starting state, since the listener only fires on later changes.
        if (selectAllCheckBox.isChecked()) {
            selectAllText.setText(R.string.unselect_all);
        } else {
            selectAllText.setText(R.string.select_all);
        }

        // With nothing listed, select-all is disabled.
        if (items.size() <= 0) {
            selectAllLayout.setEnabled(false);
            selectAllCheckBox.setEnabled(false);
        } else {
            selectAllLayout.setEnabled(true);
            selectAllCheckBox.setEnabled(true);
        }
    }

    private void setBottomBarHidden(boolean hidden) {
        if (hidden) {
            bottomToolbar.setVisibility(View.GONE);
        } else {
            bottomToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void setupDeleteButton() {
        deleteButton = findViewById(R.id.ripDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });
    }

    /**
     * Hands the selected items' ids to AddToActivity ("FILE_LIST"), which puts them in a folder.
     */
    public void setupAddToButton() {
        findViewById(R.id.ripAddTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> ids = new ArrayList<String>();
                // Selected items are mapped to ids, because the receiving screen looks them up
                // again by id.
                for (HistoryItem item : getSelectedItems()) {
                    ids.add(item.getId());
                }
                Intent intent = new Intent(SavedItemEditActivity.this, AddToActivity.class);
                intent.putStringArrayListExtra("FILE_LIST", ids);
                startActivity(intent);
            }
        });
    }

    public void setupToolbar() {
        toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarView.getEditView().setVisibility(View.INVISIBLE);
        toolbarView.getTitleView().setText(R.string.saved);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AdManager.Companion.get(this).onEvent(this, new AdEvent(SavedItemEditActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_item_edit);

        bottomToolbar = findViewById(R.id.lnToolbar);
        loadItems();
        setupRecyclerView();
        setupToolbar();
        setupSelectAll();
        setupDeleteButton();
        setupAddToButton();

        // Nothing is selected at start, so the bar begins hidden.
        setBottomBarHidden(true);

        AdManager.Companion.get(this).onEvent(this, new AdEvent(SavedItemEditActivity.class.getName(), 8));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("saveditemedit");
    }

    public void setupRecyclerView() {
        // The listener reads selectionAdapter, which is assigned before any row can be tapped.
        selectionAdapter = new HistoryEditAdapter(items, new SelectionListener() {
            @Override
            public void onItemToggled(int position) {

                // Selecting the last unselected row checks the checkbox; for example, 3 selected
                // of 3 checks it and 2 of 3 leaves it unchecked. setChecked fires the checkbox
                // listener, so the label follows.
                if (!selectionAdapter.selectedPositions.contains(position)) {
                    selectionAdapter.selectPosition(position);

                    if (selectionAdapter.selectedPositions.size() == items.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }

                    setBottomBarHidden(false);
                } else {
                    selectionAdapter.deselectPosition(position);

                    // After a deselection, the bar stays visible while some rows remain selected
                    // and hides when none are.
                    if (selectionAdapter.selectedPositions.size() > 0 && selectionAdapter.selectedPositions.size() < items.size()) {
                        selectAllCheckBox.setChecked(false);
                        setBottomBarHidden(false);
                    } else if (selectionAdapter.selectedPositions.size() == 0) {
                        selectAllCheckBox.setChecked(false);
                        setBottomBarHidden(true);
                    }
                }
            }
        });
        recyclerView = findViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectionAdapter);
    }
}
