/*
 * Shows one stored conversation as a chat and lets the user bookmark it or hear messages again.
 * onCreate reads the id from the HSConversation extra, loads the conversation from
 * documentRepository and closes the screen when none is found. Otherwise it registers the change
 * receiver, builds a ChatAdapter with custom incoming and outgoing holders, and adds each record
 * as a message from one of two ChatUser objects. The toolbar's edit view acts as the bookmark
 * button: its icon follows isSaved at setup and on each change broadcast, and a tap toggles the
 * conversation in favorites.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;

import java.util.ArrayList;

import app.core.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.ChatUser;
import app.core.Conversation;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.ChatAdapter;
import app.core.SpeechManager;
import app.core.TranslatedMessage;
import app.core.AdEvent;

import text.voice.camera.translate.activities.conversation.support.ChatDateFormatter;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class HistoryConversationActivity extends BaseActivity {

    private MessagesList messagesList;

    /**
     * Constructed with the id "sender", the same id that senderUser carries.
     */
    ChatAdapter<TranslatedMessage> messagesAdapter;

    private ChatUser senderUser;

    private ChatUser receiverUser;

    private ToolbarView toolbarView;

    private SaveView saveView;

    private Conversation conversation;

    /**
     * Stays empty when the intent has no extras, and becomes null when extras exist without the
     * HSConversation key.
     */
    String selectedId = "";

    private void registerReceiver() {
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(databaseChangeReceiver, new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
    }

    private void unregisterReceiver() {
        if (databaseChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(databaseChangeReceiver);
        }
    }

    private BroadcastReceiver databaseChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                // Without a loaded conversation there is no bookmark state to show.
                if (conversation == null) {
                    return;
                }

                // Mirrors setupToolbar: a filled icon plus the banner while saved, a hollow icon
                // otherwise. The banner shows on every broadcast while the conversation stays
                // saved, not only right after a save.
                if (AppApplication.instance.documentRepository.isSaved(conversation)) {
                    if (toolbarView.getEditView() != null) {
                        toolbarView.getEditView().setImageResource(R.drawable.ic_bookmark_fill);
                    }
                    saveView.showWithType(1);
                    saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HistoryConversationActivity.this, SavedActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (toolbarView.getEditView() != null) {
                        toolbarView.getEditView().setImageResource(R.drawable.ic_bookmark);
                    }
                }

            }

        }
    };

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onMessageClick(TranslatedMessage message) {
        // Stopping first means a tap during playback cuts it off and starts the tapped message
        // instead.
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        }
        // The speech language comes from the message's user, which carries one of the
        // conversation's two languages.
        SpeechManager.getInstance().speak(this, message.getText(), message.getUser().getLanguageCode(), new HistoryPlaybackListener(this, message));

    }

    /**
     * The icon is not changed here; it follows the database-change receiver.
     */
    public void onSaveClick(View view) {

        if (!AppApplication.instance.documentRepository.isSaved(conversation)) {
            ArrayList<HistoryItem> items = new ArrayList<>();
            items.add(conversation);
            AppApplication.instance.documentRepository.addAllToFavorites(items);
        } else {
            AppApplication.instance.documentRepository.deleteItem(conversation);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(HistoryConversationActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_conversation);

        saveView = findViewById(R.id.saveView);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectedId = bundle.getString("HSConversation");
        }
        messagesList = findViewById(R.id.messagesList);
        MessageHolders holdersConfig = new MessageHolders();

        holdersConfig.setIncomingTextConfig(IncomingMessageVH.class, R.layout.item_custom_incoming_text_message);
        holdersConfig.setOutcomingTextConfig(OutcomingMessageVH.class, R.layout.item_custom_outcoming_text_message);

        // Later steps read this conversation directly; an id that names no stored conversation
        // closes the screen.
        conversation = (Conversation) AppApplication.instance.documentRepository.findById(selectedId);
        if (conversation == null) {
            finish();
            return;
        }

        // Registered only after the lookup succeeds, so an early finish never registers it.
        registerReceiver();

        messagesAdapter = new ChatAdapter<>("sender", holdersConfig, null);
        messagesAdapter.setDateHeadersFormatter(new ChatDateFormatter());
        messagesAdapter.setOnMessageClickListener(new HistoryMessageClickListener(this));

        messagesList.setAdapter(messagesAdapter);
        messagesList.setHasFixedSize(true);

        // Turns off item prefetch on the list's layout manager. Any exception, such as one from a
        // missing layout manager, is printed and ignored.
        try {
            messagesList.getLayoutManager().setItemPrefetchEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each user carries one of the conversation's languages, and only senderUser's id equals
        // the adapter's "sender" id.
        senderUser = new ChatUser("sender", "Someone", "", conversation.getFirstLanguage());
        receiverUser = new ChatUser("receiver", "JordanLee", "", conversation.getSecondLanguage());

        for (HistoryRecord item : conversation.getElements()) {
            ChatUser user = senderUser;
            // A record whose senderId (without one, its source id) is anything other than
            // "sender" is shown as the receiver's.
            if (item.getSenderId() != null
                    ? !item.getSenderId().equals(senderUser.getId())
                    : !item.getSource().getId().equals(senderUser.getId())) {
                user = receiverUser;
            }
            TranslatedMessage message = new TranslatedMessage(item.getId(), item.getSource().getText(),
                    item.getTarget().getText(), item.getSource().getLanguage(), item.getTarget().getLanguage(),
                    user, item.getSource().getTime());
            // Records are added in stored order, and each one is placed at the start of the
            // adapter.
            messagesAdapter.addToStart(message, true);
        }

        setupToolbar();

        AdManager.Companion.get(this).onEvent(this, new AdEvent(HistoryConversationActivity.class.getName(), 8));
    }

    @Override
    protected void onDestroy() {
        // Stops playback so speech does not outlast the screen, then drops the receiver.
        SpeechManager.getInstance().stopSpeaking();
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("history_conversation");
    }

    public void setupToolbar() {

        this.toolbarView = findViewById(R.id.toolbarView);

        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new ConversationBackClickListener(this));

        toolbarView.getEditView().setVisibility(View.VISIBLE);

        // Sets the starting icon from the saved state; after this the change receiver keeps it in
        // step.
        if (AppApplication.instance.documentRepository.isSaved(conversation)) {
            if (this.toolbarView.getEditView() != null) {
                this.toolbarView.getEditView().setImageResource(R.drawable.ic_bookmark_fill);
            }
        } else {
            if (this.toolbarView.getEditView() != null) {
                this.toolbarView.getEditView().setImageResource(R.drawable.ic_bookmark);
            }
        }
        this.toolbarView.getEditView().setOnClickListener(new ConversationSaveClickListener(this));

        this.toolbarView.getTitleView().setText(R.string.conversation);

    }

}
