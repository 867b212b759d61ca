/*
 * Lists the translation and conversation history from documentRepository in a RecyclerView and
 * lets the user bookmark items or open them. A HistoryItemListener given to HistoryAdapter routes
 * taps by the item's type string. A save tap toggles the item in favorites. An open tap stores the
 * item's id in selectedId and starts the matching detail activity with that id as an extra. A
 * local database-change broadcast then shows the SaveView banner for an item that was just saved.
 * The list is loaded in onCreate and again in every onResume, so changes made in the detail or
 * edit screens appear on return.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.Conversation;
import app.core.HistoryAdapter;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.AdEvent;

import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class HistoryActivity extends BaseActivity {

    /**
     * Replaced as a whole on each refreshList, and the same list is handed to the adapter.
     */
    private List<HistoryItem> historyItems;

    private HistoryItemListener listener;

    private ToolbarView toolbarView;

    private RelativeLayout emptyView;

    private SaveView saveView;

    private RecyclerView historyList;

    private HistoryAdapter adapter;

    /**
     * Set by toConversationList just before the favorites call, and cleared by the next change
     * broadcast.
     */
    private Conversation conversationItem;

    /**
     * Set by toTranslationList, with the same lifetime as conversationItem.
     */
    private HistoryRecord translationItem;

    /**
     * Holds the id of the last item opened.
     */
    private String selectedId = "";

    /**
     * Reloads items from documentRepository on every call. An empty list shows the empty view and makes
     * the edit button INVISIBLE, keeping its space in the toolbar.
     */
    private void refreshList() {
        historyItems = AppApplication.instance.documentRepository.historyItems();
        this.adapter.setItems(historyItems);

        if (historyItems.size() < 1) {
            this.toolbarView.getEditView().setVisibility(View.INVISIBLE);
        } else {
            this.toolbarView.getEditView().setVisibility(View.VISIBLE);
        }

        emptyView.setVisibility((historyItems != null && historyItems.size() > 0) ? View.GONE : View.VISIBLE);
    }

    private void registerReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // the action NOTIFY_DATABASE_DID_CHANGE reach the receiver; it stays registered from
        // onCreate until onDestroy.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(databaseChangeReceiver, new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
    }

    private void unregisterReceiver() {
        if (databaseChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(databaseChangeReceiver);
        }
    }

    /**
     * Shows the banner only for the items remembered by toConversationList and toTranslationList,
     * on the change that follows; then both are forgotten.
     */
    private BroadcastReceiver databaseChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {

                // The banner needs the repository to report the item as saved when the broadcast
                // arrives. A delete never sets these fields, so removing a bookmark shows no
                // banner.
                if (conversationItem != null && AppApplication.instance.documentRepository.isSaved(conversationItem)) {
                    saveView.showWithType(1);
                    // The See all button is wired again each time the banner shows, and it opens
                    // SavedActivity.
                    saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HistoryActivity.this, SavedActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                if (translationItem != null && AppApplication.instance.documentRepository.isSaved(translationItem)) {
                    saveView.showWithType(1);
                    saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HistoryActivity.this, SavedActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                // Cleared on every change broadcast, including ones this screen did not cause, so
                // a remembered item can trigger the banner at most once.
                conversationItem = null;
                translationItem = null;
            }
        }
    };

    private ArrayList<HistoryItem> toConversationList(HistoryItem item) {
        // The item's type has to be CONVERSATION; any other runtime class makes the cast throw
        // ClassCastException.
        this.conversationItem = (Conversation) item;
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(conversationItem);
        return items;
    }

    private ArrayList<HistoryItem> toTranslationList(HistoryItem item) {
        // The item's type has to be TRANSLATION, for the same reason as in toConversationList.
        this.translationItem = (HistoryRecord) item;
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(translationItem);
        return items;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(HistoryActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        registerReceiver();

        emptyView = findViewById(R.id.rlEmptyView);

        saveView = findViewById(R.id.saveView);

        listener = new HistoryItemListener() {

            @Override
            public void onSaveClick(HistoryItem item) {
                // Acts as a toggle: an unsaved item goes to favorites as a one-element list and a
                // saved one is deleted. An unsaved item of any other type is left unsaved.
                if (!AppApplication.instance.documentRepository.isSaved(item)) {
                    if (item.getType().equals("TRANSLATION")) {
                        AppApplication.instance.documentRepository.addAllToFavorites(toTranslationList(item));
                    } else if (item.getType().equals("CONVERSATION")) {
                        AppApplication.instance.documentRepository.addAllToFavorites(toConversationList(item));
                    }

                } else {
                    AppApplication.instance.documentRepository.deleteItem(item);
                }

                // Redraws the current rows so their bookmark state can change; the list is not
                // reloaded from the repository here.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onItemOpen(HistoryItem item) {

                if (item.getType().equals("CONVERSATION")) {
                    selectConversation((Conversation) item);

                    Intent intent = new Intent(HistoryActivity.this, HistoryConversationActivity.class);
                    // HistoryConversationActivity reads the HSConversation extra to look the
                    // conversation up by id again.
                    intent.putExtra("HSConversation", selectedId);
                    startActivity(intent);
                } else if (item.getType().equals("TRANSLATION")) {
                    selectTranslation((HistoryRecord) item);

                    Intent intent = new Intent(HistoryActivity.this, HistoryTranslateActivity.class);
                    intent.putExtra("HSTranslate", selectedId);
                    startActivity(intent);
                }

            }
        };

        // Construct history adapter
        adapter = new HistoryAdapter(historyItems, listener);
        historyList = findViewById(R.id.rvHistory);
        // Set layout manager to position the items
        historyList.setLayoutManager(new LinearLayoutManager(this));

        // Attach the adapter to the recyclerview to populate items
        historyList.setAdapter(adapter);

        setupToolbar();

        // Runs after setupToolbar because it overrides the edit button's visibility, hiding it as
        // INVISIBLE when the list is empty.
        refreshList();

        AdManager.Companion.get(this).onEvent(this, new AdEvent(HistoryActivity.class.getName(), 8));
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, and it runs before the superclass tears the
        // activity down.
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("history");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so the list is loaded twice then.
        refreshList();
    }

    public void selectConversation(Conversation conversation) {
        // A null conversation leaves selectedId as it was.
        if (conversation != null) {
            this.selectedId = conversation.getId();
        }
    }

    public void selectTranslation(HistoryRecord translation) {
        if (translation != null) {
            this.selectedId = translation.getId();
        }
    }

    public void setupToolbar() {

        toolbarView = findViewById(R.id.toolbarView);

        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The edit button opens HistoryEditActivity; refreshList may then hide it again.
        toolbarView.getEditView().setVisibility(View.VISIBLE);
        toolbarView.getEditView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this, HistoryEditActivity.class);
                startActivity(intent);
            }
        });

        toolbarView.getTitleView().setText(R.string.history);

    }

    /**
     * Callbacks that HistoryAdapter receives in its constructor; onCreate implements them as an
     * anonymous class.
     */
    public interface HistoryItemListener {

        void onSaveClick(HistoryItem item);

        void onItemOpen(HistoryItem item);

    }

}
