/*
 * Runs a two-sided spoken translation chat. The left mic listens in the source language and
 * translates into the target, and the right mic does the reverse. Each result reaches the list
 * through SenderCallback or ReceiverCallback and is then spoken aloud. Languages start from
 * LanguageManager and change through LanguageSearchSheet and a local LANGUAGE_BROADCAST, which
 * also rebuilds both chat users. Tapping a message replays it and toggles its playing flag for the
 * icon. On destroy, any messages are stored as one Conversation in history, and in favorites too
 * when bookmarked.
 */
package text.voice.camera.translate.activities.conversation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.Date;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.Conversation;
import app.core.HistoryItem;
import app.core.LanguageManager;
import app.core.LanguageText;
import app.core.HistoryRecord;
import app.core.LanguageSearchSheet;
import app.core.ChatAdapter;
import app.core.ChatUser;
import app.core.TranslationFetcher;
import app.core.TranslatedMessage;
import app.core.AdEvent;
import app.core.SpeechManager;
import app.core.AdManager;
import app.core.AnalyticsTracker;

import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.ChatDateFormatter;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.language.BotLanguageBar;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class ConversationActivity extends BaseActivity{
    private MessagesList messagesList;
    private ChatAdapter<TranslatedMessage> messageAdapter;
    private BotLanguageBar languageBar;
    private ToolbarView toolbar;
    private Language sourceLanguage, targetLanguage;
    private ChatUser senderUser, receiverUser;
    /**
     * Bookmark state flipped by onEditClick. onDestroy reads it to decide whether the conversation
     * also goes to favorites, and it starts false in each new instance.
     */
    private boolean isSaved = false;
    /**
     * Holds only the latest fetcher, since each mic result replaces it with a new
     * TranslationFetcher.
     */
    TranslationFetcher chatRequester;

    /**
     * Applies a language picked in the search sheet to one side. EXTRA 0, which is also the value
     * when the extra is absent, sets the left/source side, and any other value sets the
     * right/target side.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Guards the equals call below, which would throw on a null action.
            if(intent.getAction() == null)
            {
                return;
            }
            if(intent.getAction().equals("LANGUAGE_BROADCAST"))
            {
                Language language = intent.getParcelableExtra("LANGUAGE");
                int type = intent.getIntExtra("EXTRA", 0);

                // A broadcast without a language, or one arriving before languageBar is found,
                // changes nothing.
                if(languageBar != null && language != null)
                {
                    if(type == 0)
                    {
                        languageBar.setUpLeft(language);
                        sourceLanguage = language;
                    }
                    else
                    {
                        languageBar.setUpRight(language);
                        targetLanguage = language;
                    }
                    // Both users are rebuilt with the same fixed ids so their codes follow the new
                    // pair: the sender carries the target code and the receiver the source code,
                    // as in onCreate.
                    senderUser = new ChatUser("sender", "sender", "", targetLanguage.getCode());
                    receiverUser = new ChatUser("receiver", "receiver", "", sourceLanguage.getCode());
                }
            }
        }
    };
    /**
     * Translates a left-mic result. destLang is also the language SenderCallback hands back for
     * speaking the translation.
     */
    private void startSenderRequest(String text, String sourceLang, String destLang)
    {
        chatRequester = new TranslationFetcher();
        chatRequester.translate(text, sourceLang, destLang, new SenderCallback(this, destLang));
    }
    /**
     * Works like startSenderRequest for the right mic, but routes the result through
     * ReceiverCallback to onReceiverMessage.
     */
    private void startReceiverRequest(String text, String sourceLang, String destLang)
    {
        chatRequester = new TranslationFetcher();
        chatRequester.translate(text, sourceLang, destLang, new ReceiverCallback(this, destLang));
    }
    /**
     * Called by BackClickListener. It routes toolbar back clicks through onBackPressed, so they
     * also fire its ad event.
     */
    public void onBackClick(View view){
        this.onBackPressed();
    }
    /**
     * A null errorCode means success; otherwise only errorMessage is shown. A successful left-mic
     * result is attributed to receiverUser. The adapter was built with "sender" as its own id.
     */
    public void onSenderMessage(String speechLanguage, HistoryRecord record, String errorCode, String errorMessage)
    {
        if(errorCode == null)
        {
            LanguageText source = record.getSource();
            LanguageText dest = record.getTarget();
            String sourceText = source.getText();
            String translatedText = dest.getText();

            // The id is "id_" followed by the current time in milliseconds. The message belongs to
            // receiverUser, whose code is the source language the text was spoken in.
            TranslatedMessage chatMessage = new TranslatedMessage("id_"+System.currentTimeMillis(), sourceText, translatedText, source.getLanguage(), dest.getLanguage(), receiverUser, new Date());
            messageAdapter.addToStart(chatMessage, true);

            // speechLanguage is the target language code passed through SenderCallback, so the
            // translation is spoken in the language it was translated into.
            SpeechManager.getInstance().speak(this, translatedText, speechLanguage, null);
        }
        else
        {
            // Any exception while showing the toast is swallowed, so a failed translation never
            // escapes the callback.
            try
            {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e){}
        }
    }

    @Override
    public void onBackPressed() {
        // The ad event, tagged with this class name, is sent after the default back handling has
        // run.
        super.onBackPressed();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(ConversationActivity.class.getName(), 5));
    }

    /**
     * Mirror of onSenderMessage for the right mic. A null errorCode means success, and the message
     * belongs to senderUser, which carries the target code the text was spoken in. speechLanguage
     * is the source ISO code passed through ReceiverCallback.
     */
    public void onReceiverMessage(String speechLanguage, HistoryRecord record, String errorCode, String errorMessage)
    {
        if(errorCode == null)
        {
            LanguageText source = record.getSource();
            LanguageText dest = record.getTarget();
            String sourceText = source.getText();
            String translatedText = dest.getText();

            TranslatedMessage chatMessage = new TranslatedMessage("id_"+System.currentTimeMillis(), sourceText, translatedText, source.getLanguage(), dest.getLanguage(), senderUser, new Date());
            messageAdapter.addToStart(chatMessage, true);

            SpeechManager.getInstance().speak(this, translatedText, speechLanguage, null);
        }
        else
        {
            try
            {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e)
            {
            }        }
    }

    /**
     * Flips the bookmark and shows a matching toast and icon. Nothing is written here; the flag
     * only matters when onDestroy saves, so e.g. two clicks return to unsaved with the outline
     * icon.
     */
    public void onEditClick(View view)
    {
        isSaved = !isSaved;
        if(isSaved)
        {
            Toast.makeText(getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT).show();
            toolbar.getEditView().setImageResource(R.drawable.ic_bookmark_fill);
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.unsaved, Toast.LENGTH_SHORT).show();
            toolbar.getEditView().setImageResource(R.drawable.ic_bookmark);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atconversation);

        languageBar = findViewById(R.id.botLangBar);
        messagesList = findViewById(R.id.messagesList);

        // Both bubble kinds use the custom holders and layouts, so each renders source text, flags
        // and the speaker icon.
        MessageHolders holders = new MessageHolders();
        holders.setIncomingTextConfig(IncomingMessageVH.class, R.layout.item_custom_incoming_text_message);
        holders.setOutcomingTextConfig(OutcomingMessageVH.class, R.layout.item_custom_outcoming_text_message);
        // The adapter's own id is "sender", the same id senderUser uses.
        messageAdapter = new ChatAdapter<>("sender", holders, null);
        messageAdapter.setDateHeadersFormatter(new ChatDateFormatter());
        // Tapping a message replays its translation. Speech in progress is stopped first so two
        // utterances never overlap, and the text is spoken in the message's target ISO code.
        messageAdapter.setOnMessageClickListener(new MessagesListAdapter.OnMessageClickListener<TranslatedMessage>() {
            @Override
            public void onMessageClick(final TranslatedMessage chatMessage) {
                if(SpeechManager.getInstance().isSpeaking())
                {
                    SpeechManager.getInstance().stopSpeaking();
                }
                SpeechManager.getInstance().speak(ConversationActivity.this, chatMessage.getText(), chatMessage.getTargetLanguage().getIso639Code(), new SpeechManager.SpeechListener() {
                    @Override
                    public void onStart() {
                        // The playing flag decides which icon the holders draw. The update is
                        // posted to the main looper so the list rebinds on the UI thread whichever
                        // thread delivers the speech callback.
                        chatMessage.setPlaying(true);
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageAdapter.update(chatMessage);
                                    }
                                });
                    }

                    @Override
                    public void onStop() {
                        // Clearing the flag and rebinding brings the volume icon back once speech
                        // ends.
                        chatMessage.setPlaying(false);
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageAdapter.update(chatMessage);
                                    }
                                });
                    }
                });
            }
        });
        messagesList.setAdapter(messageAdapter);
        messagesList.setHasFixedSize(true);
        // Item prefetch is turned off. Any exception here, such as a missing layout manager, is
        // only logged so onCreate continues.
        try {
            messagesList.getLayoutManager().setItemPrefetchEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The initial pair comes from LanguageManager: language 1 on the left as source, language
        // 2 on the right as target.
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();
        languageBar.setUpLeft(sourceLanguage);
        languageBar.setUpRight(targetLanguage);

        // The sender carries the target code and the receiver the source code. This way each
        // message's user holds the language its source text was spoken in, which onDestroy reads
        // back.
        senderUser = new ChatUser("sender", "sender", "", targetLanguage.getCode());
        receiverUser = new ChatUser("receiver", "receiver", "", sourceLanguage.getCode());

        languageBar.setListener(new BotLanguageBar.BotLanguageListener()
        {
            @Override
            public void onLeftClicked()
            {
                // First-conversation analytics fire only while the list is empty, that is, before
                // this session's first message.
                if (messageAdapter != null && messageAdapter.getMessages().size() == 0) {
                    AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionConversation);
                    AppApplication.instance.analyticsTracker.trackFirstLanguage(sourceLanguage.getCode(), targetLanguage.getCode());
                    AppApplication.instance.analyticsTracker.saveAction(AnalyticsTracker.actionConversation);
                }
                // Both sides are reset to idle before listening, so only the side that starts is
                // shown active.
                languageBar.showLeftLanguage(sourceLanguage, false);
                languageBar.showRightLanguage(targetLanguage, false);
                // Listens in the source language. onStart marks the left side active, and an error
                // or result marks it idle again. Only a non-empty result is translated, from the
                // source code into the target ISO code.
                SpeechManager.getInstance().startListening(sourceLanguage.getIso639Code(), new SpeechManager.RecognitionCallback()
                {
                    @Override
                    public void onError(int errorCode)
                    {
                        languageBar.showLeftLanguage(sourceLanguage, false);
                    }

                    @Override
                    public void onResult(String bestResult)
                    {
                        languageBar.showLeftLanguage(sourceLanguage, false);
                        if(bestResult != null && bestResult.length() > 0)
                        {
                            startSenderRequest(bestResult, sourceLanguage.getCode(), targetLanguage.getIso639Code());
                        }
                    }

                    @Override
                    public void onStart() {
                        languageBar.showLeftLanguage(sourceLanguage, true);
                    }
                });
            }

            @Override
            public void onDestinationClicked()
            {
                // Argument 1 targets the right side, and onSourceClicked passes 0 for the left.
                // This is the same 0/1 split languageReceiver applies to EXTRA.
                LanguageSearchSheet.newInstance(1).show(getSupportFragmentManager(), "fragment");
            }

            @Override
            public void onRightClicked()
            {
                if (messageAdapter != null && messageAdapter.getMessages().size() == 0) {
                    AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionConversation);
                    AppApplication.instance.analyticsTracker.trackFirstLanguage(sourceLanguage.getCode(), targetLanguage.getCode());
                    AppApplication.instance.analyticsTracker.saveAction(AnalyticsTracker.actionConversation);
                }
                languageBar.showLeftLanguage(sourceLanguage, false);
                languageBar.showRightLanguage(targetLanguage, false);
                // The right mic listens in the target language and translates from the target code
                // into the source ISO code, reporting through onReceiverMessage.
                SpeechManager.getInstance().startListening(targetLanguage.getIso639Code(), new SpeechManager.RecognitionCallback()
                {
                    @Override
                    public void onError(int errorCode)
                    {
                        languageBar.showRightLanguage(targetLanguage, false);
                    }

                    @Override
                    public void onResult(String bestResult)
                    {
                        languageBar.showRightLanguage(targetLanguage, false);
                        if(bestResult != null && bestResult.length() > 0)
                        {
                            startReceiverRequest(bestResult, targetLanguage.getCode(), sourceLanguage.getIso639Code());
                        }
                    }

                    @Override
                    public void onStart() {
                        languageBar.showRightLanguage(targetLanguage, true);
                    }
                });
            }

            @Override
            public void onSourceClicked()
            {
                LanguageSearchSheet.newInstance(0).show(getSupportFragmentManager(), "fragment");
            }
        });
        setupToolbar();

        IntentFilter filter = new IntentFilter();
        filter.addAction("LANGUAGE_BROADCAST");

        // Registered with the local broadcast manager only, so just in-process broadcasts arrive;
        // it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, filter);
        AdManager.Companion.get(this).onEvent(this, new AdEvent(ConversationActivity.class.getName(), 8));
    }
    @Override
    protected void onDestroy() {

        // Speech is stopped before teardown so it does not keep reading after the screen is gone.
        SpeechManager.getInstance().stopSpeaking();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        // An empty conversation is not saved at all.
        if(messageAdapter.getMessages().size() != 0)
        {
            //save to trasnlations
            String receiverLanguage = receiverUser.getLanguageCode();
            String senderLanguage = senderUser.getLanguageCode();
            ArrayList<HistoryRecord> records = new ArrayList<>();

            for(TranslatedMessage message : messageAdapter.getMessages())
            {
                String userLanguage = message.getUser().getLanguageCode();
                // Each message's language is its user's code. The destination is the language it
                // was translated into, whatever the two sides are set to now.
                String destLanguage = message.getTargetLanguage().getCode();

                LanguageText source = new LanguageText(userLanguage, message.getSourceText(), message.getCreatedAt());
                LanguageText dest = new LanguageText(destLanguage, message.getText(),message.getCreatedAt());

                // Inserting at index 0 reverses the adapter's order, e.g. messages A, B, C become
                // records C, B, A. Each record keeps its user's id, "sender" or "receiver".
                records.add(0, new HistoryRecord(source, dest, message.getUser().getId()));
            }
            Conversation conversation = new Conversation(receiverLanguage, senderLanguage, null, records);
            ArrayList<HistoryItem> items = new ArrayList<>();
            items.add(conversation);

            // Every non-empty conversation goes to history, and the same list is added to
            // favorites only when bookmarked.
            AppApplication.instance.documentRepository.addAllToHistory(items);
            if(isSaved)
            {
                AppApplication.instance.documentRepository.addAllToFavorites(items);
            }
        }
        // super.onDestroy runs last, after speech, the receiver and saving are handled.
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Logs an analytics event on every pause, not only when leaving.
        AppApplication.instance.analyticsTracker.trackEvent("conversation_ac");
    }

    /**
     * Shows the back and bookmark buttons. The bookmark starts as the outline icon, matching the
     * initial false of isSaved.
     */
    public void setupToolbar()
    {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new BackClickListener(this));

        toolbar.getEditView().setVisibility(View.VISIBLE);
        toolbar.getEditView().setImageResource(R.drawable.ic_bookmark);
        toolbar.getEditView().setOnClickListener(new EditClickListener(this));

        toolbar.getTitleView().setText(R.string.conversation);
    }
}
