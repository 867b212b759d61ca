/*
 * A full-screen text entry screen. It opens with the keyboard forced up, any text passed in the
 * "orgText" extra, and the source language from LanguageManager.getLanguage1. Every exit goes
 * through onBackPressed, which returns the current text in "orgText" with RESULT_OK only if
 * Translate was tapped. The speaker icon reads non-empty text aloud, or pastes the clipboard when
 * the field is empty. The voice icon starts speech recognition, or first broadcasts a
 * record-permission request when permission is missing. Language picks come back as local
 * "LANGUAGE_BROADCAST" broadcasts, filtered by languageTarget; the receiver is registered at the
 * end of onCreate and unregistered in onDestroy.
 */
package text.voice.camera.translate.activities.main.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.LanguageManager;
import app.core.LanguageSearchSheet;
import app.core.SpeechManager;
import app.core.Startable;
import app.core.AdEvent;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class InputTextActivity extends BaseActivity {
    private ImageView clearIcon;
    private EditText inputEditText;
    private ImageView hideKeyboardIcon;
    private ImageView originIcon;
    private RelativeLayout originItem;
    private TextView originLangText;
    private ImageView sourceLangIcon;
    private Language selectedLanguage;
    private TextView translateButton;
    private ImageView voiceIcon;

    /**
     * Sent to the picker and compared with each broadcast's "EXTRA" value. It stays 0 here, and a
     * broadcast without EXTRA also reads as 0.
     */
    private int languageTarget = 0;
    /**
     * Set by finishWithResult and read in onBackPressed to choose between RESULT_OK and
     * RESULT_CANCELED.
     */
    private boolean resultOk = false;
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = intent.getParcelableExtra("LANGUAGE");
                int target = intent.getIntExtra("EXTRA", 0);
                // Null languages and broadcasts for another target are ignored. For example, a
                // pick sent with EXTRA 1 leaves this screen unchanged.
                if (language != null && target == InputTextActivity.this.languageTarget) {
                    InputTextActivity.this.originLangText.setText(language.getName());
                    com.bumptech.glide.Glide.with(InputTextActivity.this.sourceLangIcon).load(language.getFlagUrl()).into(InputTextActivity.this.sourceLangIcon);
                    // Stores the pick, whose ISO code is then used for both speech output and
                    // recognition.
                    if (InputTextActivity.this.selectedLanguage != language) {
                        InputTextActivity.this.selectedLanguage = language;
                    }
                }
            }
        }
    };

    public void onSourceLanguageClick(View view) {
        // Passes this screen's target so that the picker's reply passes the check in
        // languageReceiver.
        showLanguagePicker(this.languageTarget);
    }

    public void finishWithResult(boolean translateTapped) {
        // Both the Translate and hide-keyboard buttons finish through onBackPressed, so the result
        // is built in one place.
        this.resultOk = translateTapped;
        onBackPressed();
    }

    public void onSpeakClick(View view) {
        String text = this.inputEditText.getText().toString();
        // Non-empty text is spoken in the selected language. Empty text pastes the clipboard
        // instead.
        if (text != null && text.length() > 0) {
            speakText(text, this.selectedLanguage.getIso639Code(), this.originIcon);
        } else {
            // Gets an empty string when the clipboard has nothing readable.
            this.inputEditText.setText(getClipboardText(getApplicationContext()));
        }
    }

    public void onClearClick(View view) {
        this.inputEditText.getText().clear();
        // Puts focus back in the field so typing can continue after clearing.
        this.inputEditText.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The text is returned even on cancel. The result must be set before super.onBackPressed
        // finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("orgText", this.inputEditText.getText().toString());
        if (this.resultOk) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
        // Finishing happens after the result is set and the keyboard is hidden. The ad event is
        // sent after that.
        super.onBackPressed();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(InputTextActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_input_text);
        this.inputEditText = findViewById(R.id.etOrigin);
        this.hideKeyboardIcon = findViewById(R.id.ivHideKeyboard);
        this.translateButton = findViewById(R.id.tvTranslate);
        this.voiceIcon = findViewById(R.id.ivByVoice);
        this.originLangText = findViewById(R.id.tvOrigin);
        this.originItem = findViewById(R.id.itemOrigin);
        this.sourceLangIcon = findViewById(R.id.ivSourceLang);
        this.originIcon = findViewById(R.id.ivOrigin);
        this.clearIcon = findViewById(R.id.ivClear);
        // The layout shrinks above the keyboard. The next call forces the keyboard open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Focus is taken at once so that the forced keyboard types into this field.
        this.inputEditText.requestFocus();
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear button and speaker icon; empty text shows the paste
                // icon.
                if (s.length() > 0) {
                    InputTextActivity.this.clearIcon.setVisibility(View.VISIBLE);
                    InputTextActivity.this.originIcon.setImageResource(R.drawable.ic_volume_home_on);
                    return;
                }
                InputTextActivity.this.clearIcon.setVisibility(View.GONE);
                InputTextActivity.this.originIcon.setImageResource(R.drawable.ic_paste_home);
            }
        });
        try {
            // An optional prefill from the caller, read from the same "orgText" key that the
            // result uses.
            String passedText = getIntent().getStringExtra("orgText");
            if (passedText != null && passedText.length() > 0) {
                this.inputEditText.setText(passedText);
                // Puts the cursor at the end. For example, a 5-character prefill gives selection
                // 5.
                this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
            }
        } catch (Exception e) {
            Log.e("error nha", e.getMessage());
        }
        this.hideKeyboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hide-keyboard icon cancels: the text is still returned, with
                // RESULT_CANCELED.
                InputTextActivity.this.finishWithResult(false);
            }
        });
        this.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputTextActivity.this.finishWithResult(true);
            }
        });
        this.voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission already granted, voice input starts at once. Otherwise the
                // request goes out as a local broadcast.
                if (MainActivity.hasRecordAudioPermission()) {
                    InputTextActivity.this.toggleVoiceInput();
                    return;
                }
                // Only stop() does anything: it starts voice input. start() is empty.
                Startable permissionCallback = new Startable() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void stop() {
                        InputTextActivity.this.toggleVoiceInput();
                    }
                };
                Intent intent = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
                intent.putExtra("permissioncallback", permissionCallback);
                LocalBroadcastManager.getInstance(InputTextActivity.this.getApplicationContext()).sendBroadcast(intent);
            }
        });
        // The starting language. languageReceiver replaces it when the user picks another one.
        this.selectedLanguage = LanguageManager.INSTANCE.getLanguage1();
        this.originLangText.setText(this.selectedLanguage.getName());
        com.bumptech.glide.Glide.with(this.sourceLangIcon).load(this.selectedLanguage.getFlagUrl()).into(this.sourceLangIcon);
        this.originItem.setOnClickListener(new InputTextSourceLanguageClickListener(this));
        this.originIcon.setOnClickListener(new InputTextSpeakClickListener(this));
        this.clearIcon.setOnClickListener(new InputTextClearClickListener(this));
        // Registered after the views are bound, because the receiver writes to originLangText and
        // sourceLangIcon.
        registerLanguageReceiver();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(InputTextActivity.class.getName(), 8));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no broadcast reaches the views after the
        // activity is gone.
        unregisterLanguageReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Super runs first; the keyboard is then hidden so it does not stay up over the next
        // screen.
        super.onPause();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
    }

    private void showLanguagePicker(int target) {
        LanguageSearchSheet.newInstance(target).show(getSupportFragmentManager(), "fragment");
    }

    private void registerLanguageReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(this.languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
    }

    private void speakText(String text, String languageCode, ImageView icon) {
        // Sets the icon to match whether the field has text before speech is toggled.
        if (this.inputEditText.getText().toString().length() > 0) {
            this.originIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            this.originIcon.setImageResource(R.drawable.ic_paste_home);
        }
        // Acts as a toggle: tapping while speech plays stops it. Otherwise speech starts with a
        // VoiceIconListener that swaps this icon while it plays.
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(this, text, languageCode, new VoiceIconListener(this, icon));
        }
    }

    private void unregisterLanguageReceiver() {
        if (this.languageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.languageReceiver);
        }
    }

    private void toggleVoiceInput() {
        // Any exception from the speech calls is swallowed, which leaves the voice icon as it was.
        try {
            // While SpeechManager reports speaking, the tap stops it and restores the voice icon
            // instead of starting recognition.
            if (SpeechManager.getInstance().isSpeaking()) {
                SpeechManager.getInstance().stopSpeaking();
                this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                return;
            }
            // Shows the stop image while listening. onError and onResult both restore the voice
            // image.
            com.bumptech.glide.Glide.with(this.voiceIcon).load(Integer.valueOf(R.drawable.ic_volume_stop_in)).into(this.voiceIcon);
            String iso639Code = this.selectedLanguage.getIso639Code();
            SpeechManager.getInstance().startListening(iso639Code, new SpeechManager.RecognitionCallback() {
                @Override
                public void onError(int errorCode) {
                    InputTextActivity.this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String text) {
                    if (InputTextActivity.this.inputEditText == null) {
                        return;
                    }
                    // The recognized text replaces the whole field, which fires the text watcher
                    // and shows the clear and speaker icons.
                    InputTextActivity.this.inputEditText.setText(text);
                    InputTextActivity.this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                    InputTextActivity.this.inputEditText.clearFocus();
                }
            });
        } catch (Exception unused) {
        }
    }

    private String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // Reads only the first clip item. A null primary clip gives an empty string, and any
            // failure, such as an item without text, also gives an empty string.
            return clipboardManager.getPrimaryClip() == null ? "" : clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
