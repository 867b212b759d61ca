/*
 * Hosts the saved-items list and reacts to its fragment's callbacks. AllFragment calls
 * onItemsChanged whenever favorites are reloaded, and this shows or hides the toolbar's edit
 * button to match. onItemClicked opens a conversation or translation detail screen according to
 * the item's type string. The edit button opens SavedItemEditActivity. The ad manager is notified
 * when the screen is created and on back.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.List;

import app.core.AdManager;
import app.core.HistoryItem;
import app.core.AdEvent;

import text.voice.camera.translate.activities.history.ui.HistoryConversationActivity;
import text.voice.camera.translate.activities.history.ui.HistoryTranslateActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class SavedActivity extends BaseActivity implements AllFragment.ListInteractionListener {

    private ToolbarView toolbarView;

    /**
     * Stays 0 throughout this class, so the edit button always launches the edit screen.
     */
    private int selectionMode = 0;


    private void setEditEnabled(final boolean enable) {

        try {
            // The fragment may report items while the layout is still being set, before onCreate
            // reaches setupToolbar. The 250 ms delay and the null check below give the toolbar
            // time to exist.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (toolbarView == null) setupToolbar();

                    if (toolbarView != null) {
                        toolbarView.getEditView().setEnabled(enable);
                        // INVISIBLE, unlike GONE, keeps the toolbar's layout unchanged when there
                        // is nothing to edit.
                        if (enable) {
                            toolbarView.getEditView().setVisibility(View.VISIBLE);
                        } else {
                            toolbarView.getEditView().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }, 250);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemsChanged(List<HistoryItem> items) {
        if (items != null && items.size() > 0) {
            setEditEnabled(true);
        } else {
            setEditEnabled(false);
        }
    }

    @Override
    public void onItemClicked(HistoryItem item) {
        if (item != null) {
            // Items whose type is neither "CONVERSATION" nor "TRANSLATION" are ignored.
            if (item.getType().equals("CONVERSATION")) {
                Intent intent = new Intent(SavedActivity.this, HistoryConversationActivity.class);
                // Each detail screen reads the item id under its own extra key.
                intent.putExtra("HSConversation", item.getId());
                startActivity(intent);
            } else if (item.getType().equals("TRANSLATION")) {
                Intent intent = new Intent(SavedActivity.this, HistoryTranslateActivity.class);
                intent.putExtra("HSTranslate", item.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reported after the back navigation has been handled.
        AdManager.Companion.get(this).onEvent(this, new AdEvent(SavedActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        setupToolbar();

        AdManager.Companion.get(this).onEvent(this, new AdEvent(SavedActivity.class.getName(), 8));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("saved");
    }

    public void setupToolbar() {
        toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed so the back arrow also sends the ad event.
                onBackPressed();
            }
        });

        toolbarView.getEditView().setVisibility(View.VISIBLE);
        toolbarView.getEditView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionMode == 0) {
                    Intent intent = new Intent(SavedActivity.this, SavedItemEditActivity.class);
                    startActivity(intent);
                }
            }
        });

        toolbarView.getTitleView().setText(R.string.saved);
    }
}
