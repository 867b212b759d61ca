/*
 * Small translator screen. Whenever its window gains focus, it copies the clipboard text into the
 * source box and translates it into the target box. Both languages are read from LanguageManager
 * at creation. They change either by swapping, which writes them back, or through a
 * LanguageSearchSheet whose local broadcast makes the receiver reload them, and each change
 * retranslates. Only the newest translation request may fill the target box, and each shown result
 * is added to history. Volume icons speak either text, and the close icon, the open-app link and
 * onRootTouch each end the activity.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Date;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.HistoryItem;
import app.core.LanguageManager;
import app.core.LanguageText;
import app.core.HistoryRecord;
import app.core.TranslationCallback;
import app.core.BaseClickListener;
import app.core.LanguageSearchSheet;
import app.core.TranslationFetcher;
import app.core.AnalyticsTracker;
import app.core.SpeechManager;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class QuickTranslatorActivity extends BaseActivity {
  private AppCompatImageView closeIcon;
  private ConstraintLayout rootView;
  private RelativeLayout sourceLangLayout;
  private TextView sourceLangText;
  private EditText sourceEditText;
  private AppCompatImageView sourceVolumeIcon;
  private TextView targetLangText;
  private EditText targetEditText;
  private AppCompatImageView targetVolumeIcon;
  private AppCompatImageView switchLangIcon;
  private TextView openAppText;
  private ConstraintLayout boxContent;
  private RelativeLayout targetLangLayout;


  private Language sourceLanguage;
  private Language targetLanguage;
  private TranslationFetcher translator;
  /**
   * Side ids, passed to LanguageSearchSheet.newInstance and matched against the broadcast's EXTRA
   * value to tell which side the picked language is for.
   */
  private int sourceLangId = 0;
  private int targetLangId = 1;

  /**
   * Registered at the end of onCreate and unregistered in onDestroy. Any EXTRA other than
   * sourceLangId, including targetLangId, is handled as the target side, and a missing EXTRA
   * defaults to 0, the source side.
   */
  private BroadcastReceiver languageReceiver = new LanguageReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction() != null) {
        if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
          Language selectedLang = intent.getParcelableExtra("LANGUAGE");
          int side = intent.getIntExtra("EXTRA", 0);
          // The parcelable language is only checked for null; updateSourceLanguage and
          // updateTargetLanguage take the language from LanguageManager, not from the intent.
          if (selectedLang != null) {
            if (side == sourceLangId) {
              new Handler().post(new SourceLanguageUpdateRunnable(this));
            }
            else {
              new Handler().post(new TargetLanguageUpdateRunnable(this));
            }
          }
        }
      }
    }

    // Reloads the source language, shows its name and retranslates the current source text.
    public void updateSourceLanguage() {
      QuickTranslatorActivity.this.sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
      QuickTranslatorActivity.this.sourceLangText.setText(QuickTranslatorActivity.this.sourceLanguage.getName());
      translate();
    }

    // Same as updateSourceLanguage for the target side; LanguageManager must return a non-null
    // language or getName throws.
    public void updateTargetLanguage() {
      QuickTranslatorActivity.this.targetLanguage = LanguageManager.INSTANCE.getLanguage2();
      QuickTranslatorActivity.this.targetLangText.setText(QuickTranslatorActivity.this.targetLanguage.getName());
      QuickTranslatorActivity.this.translate();
    }

  };


  /**
   * Uses request code 1 with FLAG_IMMUTABLE, and the flags clear the task MainActivity is started
   * in. The finally block finishes this activity whether or not send succeeds, so a canceled
   * pending intent just closes the translator.
   */
  private void launchMainActivity() {
    Intent mainIntent = new Intent(this, MainActivity.class);
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    try {
      PendingIntent.getActivity(this, 1, mainIntent, PendingIntent.FLAG_IMMUTABLE).send();
    } catch (PendingIntent.CanceledException e) {
    } finally {
      finish();
    }
  }

  /**
   * Works as a toggle. A tap while anything is speaking stops that speech, even speech started
   * from the other icon, and starts nothing new. Otherwise speech begins, and VolumeIconCallback
   * switches this icon to off when it starts and back to on when it stops. The icon is set to on
   * first, so a stop tap leaves it showing on.
   */
  private void speakText(String text, String langCode, ImageView viewIcon) {
    viewIcon.setImageResource(R.drawable.ic_volume_home_on);
    if (SpeechManager.getInstance().isSpeaking()) {
      SpeechManager.getInstance().stopSpeaking();
    } else {
      SpeechManager.getInstance().speak(this, text, langCode, new VolumeIconCallback(this, viewIcon));
    }
  }

  // Consumes touches on the content box so they don't reach the root view.
  static boolean onBoxContentTouch(View view, MotionEvent event) {
    return true;
  }

  private void showLanguagePicker(int languageType) {
    LanguageSearchSheet sheet = LanguageSearchSheet.newInstance(languageType);
    sheet.show(getSupportFragmentManager(), "fragment");
  }

  public void onSourceLangClick(View view) {
    showLanguagePicker(this.sourceLangId);
  }

  /**
   * Consumes every event passed in, so the very first down event finishes the activity and removes
   * its task from the recents list.
   */
  public boolean onRootTouch(View v, MotionEvent event) {
    finishAndRemoveTask();
    return true;
  }

  public void onTargetLangClick(View view) {
    showLanguagePicker(this.targetLangId);
  }

  /**
   * Both languages from LanguageManager must be non-null here, because their names are shown at
   * once. The receiver is registered last, after every view it touches has been looked up.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quick_translator);
    this.rootView = findViewById(R.id.rootView);
    this.boxContent = findViewById(R.id.boxContent);
    this.closeIcon = findViewById(R.id.ivClose);
    this.sourceLangText = findViewById(R.id.tvSource);
    this.sourceVolumeIcon = findViewById(R.id.ivSourceVolume);
    this.sourceEditText = findViewById(R.id.etSource);
    this.targetLangText = findViewById(R.id.tvTarget);
    this.targetVolumeIcon = findViewById(R.id.ivTargetVolume);
    this.targetEditText = findViewById(R.id.etTarget);
    this.openAppText = findViewById(R.id.tvOpenApp);
    this.sourceLangLayout = findViewById(R.id.rlLangSource);
    this.targetLangLayout = findViewById(R.id.rlLangTarget);
    this.switchLangIcon = findViewById(R.id.ivSwitchLang);
    this.sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
    this.targetLanguage = LanguageManager.INSTANCE.getLanguage2();
    this.sourceLangText.setText(this.sourceLanguage.getName());
    this.targetLangText.setText(this.targetLanguage.getName());
    this.sourceLangLayout.setOnClickListener(new QuickTranslatorSourceLangClickListener(this));
    this.targetLangLayout.setOnClickListener(new QuickTranslatorTargetLangClickListener(this));
    this.closeIcon.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorActivity.this.finishAndRemoveTask();
      }
    });
    this.sourceVolumeIcon.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorActivity.this.speakText(QuickTranslatorActivity.this.sourceEditText.getText().toString(), QuickTranslatorActivity.this.sourceLanguage.getIso639Code(), QuickTranslatorActivity.this.sourceVolumeIcon);
      }
    });
    this.targetVolumeIcon.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorActivity.this.speakText(QuickTranslatorActivity.this.targetEditText.getText().toString(), QuickTranslatorActivity.this.targetLanguage.getIso639Code(), QuickTranslatorActivity.this.targetVolumeIcon);
      }
    });
    this.openAppText.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorActivity.this.launchMainActivity();
      }
    });
    this.boxContent.setOnTouchListener(QuickTranslatorBoxTouchListener.INSTANCE);
    this.rootView.setOnTouchListener(new QuickTranslatorRootTouchListener(this));
    this.switchLangIcon.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        QuickTranslatorActivity.this.swapLanguages();
      }
    });
    LocalBroadcastManager.getInstance(this).registerReceiver(this.languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.languageReceiver);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Logged on every pause, not only when the translator closes, so one visit may log it several
    // times.
    AppApplication.instance.analyticsTracker.trackEvent("quick_translator");
  }

  /**
   * Runs when focus is gained and when it is lost. Each time focus is gained it overwrites the
   * source with the clipboard and translates again. An empty clipboard, or a clip without text,
   * clears the source. Losing focus (to the language picker, say) leaves both texts as they are.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    EditText editText = this.sourceEditText;
    if (editText != null && hasFocus) {
      String clipBoardText;
      ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      // Only the first item of the primary clip is read.
      if (clipboard.hasPrimaryClip()) {
        CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
        clipBoardText = clipText != null ? clipText.toString() : "";
      }
      else {
        clipBoardText = "";
      }
      editText.setText(clipBoardText);
      translate();
    }
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * Swaps the two languages and stores them back in LanguageManager, so later reads see the new
   * order. The source text stays and is translated the other way: English to French with source
   * "hello" becomes French to English, still translating "hello".
   */
  public void swapLanguages() {
    Language tempLanguage = this.sourceLanguage;
    this.sourceLanguage = this.targetLanguage;
    this.targetLanguage = tempLanguage;
    LanguageManager.INSTANCE.setLanguage1(this.sourceLanguage);
    LanguageManager.INSTANCE.setLanguage2(this.targetLanguage);
    this.sourceLangText.setText(this.sourceLanguage.getName());
    this.targetLangText.setText(this.targetLanguage.getName());
    translate();
  }

  /**
   * Clears the target first, so a blank source (empty, or only whitespace after trim) leaves it
   * empty and sends no request. The analytics calls run once for each request sent, before the
   * request.
   */
  private void translate() {
    this.targetEditText.setText("");
    if (this.sourceEditText.getText().toString().trim().length() > 0) {
      AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionTranslateText);
      AppApplication.instance.analyticsTracker.saveAction(AnalyticsTracker.actionTranslateText);
      AppApplication.instance.analyticsTracker.trackFirstLanguage(this.sourceLanguage.getCode(), this.targetLanguage.getCode());
      final TranslationFetcher request = new TranslationFetcher();
      this.translator = request;
      // Every call creates a new TranslationFetcher, and only the newest one's answer is shown.
      // The callback reads the edit texts and languages as they are when it runs.
      this.translator.translate(this.sourceEditText.getText().toString(), this.sourceLanguage.getCode(), this.targetLanguage.getCode(), new TranslationCallback() {
        @Override
        public void onTranslated(HistoryRecord historyRecord, String errorCode, String errorMessage) {
          // Answers with an error code are dropped, and so are answers from superseded requests.
          // If the user swaps languages while request A is pending, translate() creates request B,
          // so A's answer finds translator == B and is ignored.
          if (errorCode == null && QuickTranslatorActivity.this.translator == request) {
            QuickTranslatorActivity.this.targetEditText.setText(String.valueOf(historyRecord.getTarget().getText()));
            // The history entry stores the target text as it now stands in the box, with a fresh
            // timestamp on each side, and goes to the repository as a one-item list.
            LanguageText srcText = new LanguageText(QuickTranslatorActivity.this.sourceLanguage.getCode(), QuickTranslatorActivity.this.sourceEditText.getText().toString(), new Date());
            LanguageText destText = new LanguageText(QuickTranslatorActivity.this.targetLanguage.getCode(), QuickTranslatorActivity.this.targetEditText.getText().toString(), new Date());
            HistoryRecord record = new HistoryRecord(srcText, destText);
            ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
            items.add(record);
            AppApplication.instance.documentRepository.addAllToHistory(items);
          }
        }
      });
    }
  }


}
