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

/**
 * Text entry screen that always hands its text back under "orgText". The result code says whether
 * Translate was tapped.
 */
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
     * Broadcasts are applied only when their EXTRA equals this value, which is also the target
     * passed to the picker.
     */
    private int languageTarget = 0;
    private boolean resultOk = false;
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = (Language) intent.getParcelableExtra("LANGUAGE");
                int intExtra = intent.getIntExtra("EXTRA", 0);
                // A missing EXTRA defaults to 0. A null language or a different target leaves the
                // display unchanged.
                if (language != null && intExtra == InputTextActivity.this.languageTarget) {
                    InputTextActivity.this.originLangText.setText(language.getName());
                    com.bumptech.glide.Glide.with(InputTextActivity.this.sourceLangIcon).load(language.getFlagUrl()).into(InputTextActivity.this.sourceLangIcon);
                    if (InputTextActivity.this.selectedLanguage != language) {
                        InputTextActivity.this.selectedLanguage = language;
                    }
                }
            }
        }
    };

    public void onSourceLanguageClick(View view) {
        showLanguagePicker(this.languageTarget);
    }

    /**
     * Routes through onBackPressed so both buttons set the result, hide the keyboard and show the
     * ad the same way.
     */
    public void finishWithResult(boolean z) {
        this.resultOk = z;
        onBackPressed();
    }

    /**
     * With empty input this button pastes the clipboard instead of speaking, matching the paste
     * icon the text watcher shows.
     */
    public void onSpeakClick(View view) {
        String obj = this.inputEditText.getText().toString();
        if (obj != null && obj.length() > 0) {
            speakText(obj, this.selectedLanguage.getIso639Code(), this.originIcon);
        } else {
            this.inputEditText.setText(getClipboardText(getApplicationContext()));
        }
    }

    public void onClearClick(View view) {
        this.inputEditText.getText().clear();
        this.inputEditText.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The text is returned even on cancel. -1 is RESULT_OK and 0 is RESULT_CANCELED. The
        // result must be set before super.onBackPressed finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("orgText", this.inputEditText.getText().toString());
        if (this.resultOk) {
            setResult(-1, intent);
        } else {
            setResult(0, intent);
        }
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
        super.onBackPressed();
        // The ad is requested after finishing, tagged with slot 5.
        AdManager adManager = AdManager.Companion.get(this);
        adManager.onEvent(this, new AdEvent(InputTextActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_input_text);
        this.inputEditText = (EditText) findViewById(R.id.etOrigin);
        this.hideKeyboardIcon = (ImageView) findViewById(R.id.ivHideKeyboard);
        this.translateButton = (TextView) findViewById(R.id.tvTranslate);
        this.voiceIcon = (ImageView) findViewById(R.id.ivByVoice);
        this.originLangText = (TextView) findViewById(R.id.tvOrigin);
        this.originItem = (RelativeLayout) findViewById(R.id.itemOrigin);
        this.sourceLangIcon = (ImageView) findViewById(R.id.ivSourceLang);
        this.originIcon = (ImageView) findViewById(R.id.ivOrigin);
        this.clearIcon = (ImageView) findViewById(R.id.ivClear);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks above the keyboard. The next call
        // forces the keyboard open (2 is SHOW_FORCED).
        getWindow().setSoftInputMode(16);
        ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 0);
        this.inputEditText.requestFocus();
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // 0 is VISIBLE and 8 is GONE. Non-empty text shows the clear button and speaker
                // icon; empty text shows the paste icon.
                if (charSequence.length() > 0) {
                    InputTextActivity.this.clearIcon.setVisibility(0);
                    InputTextActivity.this.originIcon.setImageResource(R.drawable.ic_volume_home_on);
                    return;
                }
                InputTextActivity.this.clearIcon.setVisibility(8);
                InputTextActivity.this.originIcon.setImageResource(R.drawable.ic_paste_home);
            }
        });
        try {
            String stringExtra = getIntent().getStringExtra("orgText");
            // Prefills any passed text and puts the cursor at its end.
            if (stringExtra != null && stringExtra.length() > 0) {
                this.inputEditText.setText(stringExtra);
                this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
            }
        } catch (Exception e) {
            Log.e("error nha", e.getMessage());
        }
        this.hideKeyboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Without microphone permission, a request broadcast carries a callback whose
                // stop() starts voice input; its start() does nothing.
                if (MainActivity.hasRecordAudioPermission()) {
                    InputTextActivity.this.toggleVoiceInput();
                    return;
                }
                Startable dataCallback = new Startable() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void stop() {
                        InputTextActivity.this.toggleVoiceInput();
                    }
                };
                Intent intent = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
                intent.putExtra("permissioncallback", dataCallback);
                LocalBroadcastManager.getInstance(InputTextActivity.this.getApplicationContext()).sendBroadcast(intent);
            }
        });
        // The source language must be non-null here, since its name and flag are read immediately.
        this.selectedLanguage = LanguageManager.INSTANCE.getLanguage1();
        this.originLangText.setText(this.selectedLanguage.getName());
        com.bumptech.glide.Glide.with(this.sourceLangIcon).load(this.selectedLanguage.getFlagUrl()).into(this.sourceLangIcon);
        this.originItem.setOnClickListener(new InputTextSecondClickListener(this));
        this.originIcon.setOnClickListener(new InputTextThirdClickListener(this));
        this.clearIcon.setOnClickListener(new InputTextFirstClickListener(this));
        // Registered here and unregistered in onDestroy, so the pair spans the whole activity
        // lifetime.
        registerLanguageReceiver();
        AdManager adManager = AdManager.Companion.get(this);
        adManager.onEvent(this, new AdEvent(InputTextActivity.class.getName(), 8));
    }

    @Override
    protected void onDestroy() {
        unregisterLanguageReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
    }

    /**
     * The target index travels to the picker and comes back as EXTRA, which the receiver matches
     * against languageTarget.
     */
    private void showLanguagePicker(int i) {
        LanguageSearchSheet.newInstance(i).show(getSupportFragmentManager(), "fragment");
    }

    private void registerLanguageReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(this.languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
    }

    /**
     * Acts as a toggle: a tap while speech is playing stops it instead of starting new speech.
     */
    private void speakText(String str, String str2, ImageView imageView) {
        if (this.inputEditText.getText().toString().length() > 0) {
            this.originIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            this.originIcon.setImageResource(R.drawable.ic_paste_home);
        }
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(this, str, str2, new VoiceIconListener(this, imageView));
        }
    }

    private void unregisterLanguageReceiver() {
        if (this.languageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.languageReceiver);
        }
    }

    /**
     * If speech is playing, it is stopped and the mic icon reset instead of listening. Any
     * exception is swallowed, leaving the icon as last set.
     */
    private void toggleVoiceInput() {
        try {
            if (SpeechManager.getInstance().isSpeaking()) {
                SpeechManager.getInstance().stopSpeaking();
                this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                return;
            }
            com.bumptech.glide.Glide.with(this.voiceIcon).load(Integer.valueOf(R.drawable.ic_volume_stop_in)).into(this.voiceIcon);
            String iso639Code = this.selectedLanguage.getIso639Code();
            SpeechManager.getInstance().startListening(iso639Code, new SpeechManager.RecognitionCallback() {
                @Override
                public void onError(int i) {
                    InputTextActivity.this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String str) {
                    // Results arriving before the view is bound are dropped.
                    if (InputTextActivity.this.inputEditText == null) {
                        return;
                    }
                    InputTextActivity.this.inputEditText.setText(str);
                    InputTextActivity.this.voiceIcon.setImageResource(R.drawable.ic_by_voice_home);
                    InputTextActivity.this.inputEditText.clearFocus();
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Only the first clip item is used. An empty clipboard, a non-text clip or any failure returns
     * "".
     */
    private String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        try {
            return clipboardManager.getPrimaryClip() == null ? "" : clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception unused) {
            return "";
        }
    }
}
