/*
 * Screen that translates the text typed into the origin field into the target language, shows the
 * result in a read-only destination field, and offers speaking, copying, sharing, saving and a
 * dictionary summary. translate() is the central path: it starts a TranslationFetcher and a
 * DictionaryFetcher together, hides the progress bar once both callbacks have set their loaded
 * flags, writes each successful translation to history and keeps it as currentRecord.
 * currentRecord links the save button, the database-change receiver and swapLanguages, which each
 * read or replace it. The language pair is read from LanguageManager and written back to it. Two
 * local broadcasts, registered in onCreateView and unregistered in onDestroyView, resize the
 * origin field to fit the keyboard and refresh the save icon.
 */
package text.voice.camera.translate.activities.main.ui;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.SystemUtils;
import com.google.firebase.util.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Date;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.AppStateHolder;
import app.core.HistoryItem;
import app.core.LanguageManager;
import app.core.LanguageText;
import app.core.HistoryRecord;
import app.core.DictionaryCallback;
import app.core.TranslationCallback;
import app.core.LanguageSearchSheet;
import app.core.DictionaryFetcher;
import app.core.TranslationFetcher;
import app.core.DictionaryResult;
import app.core.AdEvent;
import app.core.SpeechManager;
import app.core.AdManager;
import app.core.AnalyticsTracker;
import app.core.ClipboardHelper;

import text.voice.camera.translate.activities.newcamera.ResultActivity;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.activities.subscription.SubsActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.language.TopLanguageBar;
import text.voice.camera.translate.modules.material.SaveView;

import translateallpro.translate.translator.com.R;

public class TextResultFragment extends Fragment implements View.OnClickListener{
    /**
     * Languages of the origin and destination fields; loaded from LanguageManager in onCreateView
     * and exchanged by swapLanguages.
     */
    private Language sourceLanguage;
    private Language targetLanguage;
    private RelativeLayout lineContainer, dictionaryLayout, tryAgainLayout, premiumItem;
    /**
     * Side codes passed to LanguageSearchSheet: 0 selects the origin language and 1 the
     * destination language.
     */
    private int sourceSide = 0, targetSide = 1;
    private SaveView saveView;
    private TopLanguageBar topLanguageBar;
    public EditText originEditText, destinationEditText;
    private RelativeLayout ratingLayout;
    private ScaleRatingBar ratingBar;
    private TextView rateMessageText;
    /**
     * Screen height and the resting height of the origin field, both read in onCreateView and used
     * by animateEditTextHeight.
     */
    private int screenHeight = 0;
    private int minEditTextHeight = 0;
    /**
     * If this holds non-blank text when onCreateView runs, the text is put into the origin field
     * and translated straight away.
     */
    public String pendingText = "";
    /**
     * Set false when a translation starts and true by the matching callback; the progress bar
     * hides only when both are true, in whichever order the two answers arrive.
     */
    private boolean dictionaryLoaded = false;
    private boolean translationLoaded = false;


    private ImageView destSpeakIcon, originSpeakIcon;
    private ImageView copyIcon;
    private ImageView saveIcon, shareIcon;
    private ProgressBar progressBar;
    private PosTranView posTranView;
    private TextView originLangText, destinationLangText;
    private ImageView sourceFlagIcon, targetFlagIcon;
    /**
     * Record for the pair on screen, built by translate, saveTranslation or swapLanguages;
     * databaseReceiver checks it to choose the filled or empty save icon.
     */
    private HistoryRecord currentRecord;

    /**
     * translationFetcher is replaced on every translate() so older callbacks can tell they are
     * stale; dictionaryFetcher is created once and reused.
     */
    DictionaryFetcher dictionaryFetcher;
    TranslationFetcher translationFetcher;

    public TextResultFragment() {
        // Required empty public constructor
    }

    public static TextResultFragment newInstance() {
        return new TextResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_translate_result, container, false);

        // Registration is skipped when getContext() returns null, and the matching unregister
        // happens in onDestroyView().
        registerReceivers();

        topLanguageBar = view.findViewById(R.id.topLanguageBar);
        saveView = view.findViewById(R.id.saveView);
        originEditText = view.findViewById(R.id.etOrigin);
        destinationEditText = view.findViewById(R.id.etDestination);
        lineContainer = view.findViewById(R.id.itemLine2);
        destSpeakIcon = view.findViewById(R.id.ivDestination);
        originSpeakIcon = view.findViewById(R.id.ivOrigin);
        originLangText = view.findViewById(R.id.tvOrigin);
        destinationLangText = view.findViewById(R.id.tvDestination);
        sourceFlagIcon = view.findViewById(R.id.ivSourceLang);
        targetFlagIcon = view.findViewById(R.id.ivDesLang);
        dictionaryLayout = view.findViewById(R.id.dictionary);
        progressBar = view.findViewById(R.id.progressBar);
        saveIcon = view.findViewById(R.id.ivSave);
        shareIcon = view.findViewById(R.id.ivShare);
        copyIcon = view.findViewById(R.id.ivCopy);
        posTranView = view.findViewById(R.id.posTranView);
        tryAgainLayout = view.findViewById(R.id.btnTryAgain);
        premiumItem = view.findViewById(R.id.itemPremium);

        // Opens the subscription screen; the row itself is hidden for subscribed users at the end
        // of onCreateView.
        premiumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SubsActivity.class);
                startActivity(intent);
            }
        });

        // Shown after a failed translation; it retries with whatever is in the origin field now.
        tryAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });

        ratingLayout = view.findViewById(R.id.rlRate);
        rateMessageText = view.findViewById(R.id.tvRateMessage);
        ratingBar = view.findViewById(R.id.simpleRatingBar);
        // Any rating counts as an answer: IS_CLICK_RATE is stored as 1 so the prompt is not
        // offered again, and the row is hidden before the follow-up is chosen.
        ratingBar.setOnRatingChangeListener(new com.willy.ratingbar.BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(com.willy.ratingbar.BaseRatingBar ratingBar, final float rating, boolean fromUser) {
                try {
                    PrefsUtils.putInt("IS_CLICK_RATE", 1);
                    ratingLayout.setVisibility(View.GONE);
                    // Ratings above 3, such as 3.5 or 4, open the market details page for this
                    // package; 3 or less opens an email draft instead. Every step is wrapped in
                    // try/catch, so a failure only drops the follow-up.
                    if (rating > 3) {
                        // The launch is deferred 50 ms, runs on the activity's UI thread, and is
                        // skipped if getActivity() returns null by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id=" + AppApplication.instance.getPackageName()));
                                                    // NEW_TASK is needed because the activity is started
                                                    // from the application context rather than from the
                                                    // fragment's activity.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppApplication.instance.startActivity(intent);
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                } catch (Exception e) {

                                }
                            }
                        }, 50);

                    } else {
                        // For low ratings a feedback email is built, with a body that fills in the
                        // app name, version name, SDK level and device name.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String strSubject = getString(R.string.app_name);
                                                    String strVersion = Utils.getAppVersionName(AppApplication.instance.getApplicationContext());
                                                    String strAndroidV = "" + Utils.getAndroidVersionSDK();
                                                    String strDeviceName = Utils.getDeviceName();
                                                    String strBody = getString(R.string.body_contact, strSubject, strVersion, strAndroidV, strDeviceName);

                                                    // ACTION_SENDTO with a mailto: URI limits the
                                                    // handlers to mail apps; the recipient comes from a
                                                    // string resource.
                                                    Intent email = new Intent(Intent.ACTION_SENDTO);
                                                    email.setType("message/rfc822");
                                                    email.setData(Uri.parse("mailto:"));
                                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address_contact)});
                                                    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_contact, getString(R.string.app_name)));
                                                    email.putExtra(Intent.EXTRA_TEXT, strBody);

                                                    email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // resolveActivity returns null when no app can
                                                    // handle the mail intent; in that case a toast is
                                                    // shown and nothing is started.
                                                    if (email.resolveActivity(AppApplication.instance.getPackageManager()) != null) {
                                                        AppApplication.instance.startActivity(email);
                                                    } else {
                                                        Toast.makeText(AppApplication.instance.getApplicationContext(), getString(R.string.no_client_sendmail), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                } catch (Exception e) {

                                }
                            }
                        }, 50);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Both fields and the top bar start from the languages stored in LanguageManager; getName
        // and getFlagUrl are called on them, so a null language here would throw.
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();
        topLanguageBar.setUpLeft(sourceLanguage);
        originLangText.setText(sourceLanguage.getName());
        topLanguageBar.setUpRight(targetLanguage);
        destinationLangText.setText(targetLanguage.getName());
        Glide.with(targetFlagIcon).load(targetLanguage.getFlagUrl()).into(targetFlagIcon);
        Glide.with(sourceFlagIcon).load(sourceLanguage.getFlagUrl()).into(sourceFlagIcon);

        // screenHeight minus the keyboard height gives the space left above the keyboard, and
        // minEditTextHeight is the size the origin field shrinks back to.
        screenHeight = SystemUtils.getScreenHeight(getContext());
        minEditTextHeight = getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight);

        // Emptying the origin field resets the result side: the translation is cleared, the
        // dictionary row hidden and the save icon unfilled, and the origin icon changes from speak
        // to paste.
        originEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    originSpeakIcon.setImageResource(R.drawable.ic_volume_home_on);
                } else {
                    destinationEditText.getText().clear();
                    dictionaryLayout.setVisibility(View.GONE);
                    saveIcon.setImageResource(R.drawable.ic_save_home);
                    originSpeakIcon.setImageResource(R.drawable.ic_paste_home);
                }
            }
        });
        // The destination field is display-only: it cannot take focus, and its long-click is
        // consumed below so the default long-press handling does not run.
        originEditText.clearFocus();
        destinationEditText.setFocusable(false);
        destinationEditText.setFocusableInTouchMode(false);

        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText();
            }
        });

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTranslation();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText();
            }
        });

        // Both speak icons share this fragment's onClick, which tells them apart by view id.
        destSpeakIcon.setOnClickListener(this);
        originSpeakIcon.setOnClickListener(this);
        topLanguageBar.setListener(languageBarListener);

        destinationEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        dictionaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DictionaryActivity.class);
                startActivity(intent);
            }
        });

        // Translates text handed over through pendingText before the view existed; text that is
        // blank or only whitespace is left alone.
        if(pendingText.trim().length() > 0) {
            originEditText.setText(pendingText);
            translate();
        }

        // The subscription flag is read only here, so the premium row matches the state at the
        // time the view was built.
        premiumItem.setVisibility(AppApplication.instance.subscribed ? View.GONE : View.VISIBLE);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the ResultActivity started below after cropping; its recognised text
        // becomes the new input and is translated at once.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String result = data.getStringExtra("TextRecognitionResultString");
            setInputText(result);
        }

        // After a successful crop, the cropped image's URI is passed to ResultActivity under
        // request code 1, which the block above then handles.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.putExtra("base64Image", result.getUri());
                startActivityForResult(intent,1);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getContext(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

        // Request code 18 returns origin text under orgText. On RESULT_OK the text replaces the
        // input and is translated; otherwise non-empty text is put back without translating.
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String editText =  data.getStringExtra("orgText");
                    originEditText.setText(editText);
                    translate();
                }
            }else{
                if (data != null) {
                    String inputText = data.getStringExtra("orgText");
                    if (inputText != null && inputText.length() > 0) {
                        originEditText.setText(inputText);
                    }
                }
            }
            originEditText.clearFocus();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reports this screen to analytics each time the fragment attaches.
        AppApplication.instance.analyticsTracker.trackScreen(getActivity(), this);
    }

    /**
     * Opens the saved list; the View parameter lets it be used as a click handler.
     */
    public void openSavedList(View view) {
        Intent savedIntent = new Intent(getContext(), SavedActivity.class);
        startActivity(savedIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both receivers go through LocalBroadcastManager, so only in-process broadcasts with these
     * action strings reach them.
     */
    private void registerReceivers() {
        if (getContext() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(keyboardReceiver,
                new IntentFilter("NOTIFY_KEYBOARD_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(databaseReceiver,
                new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));

    }

    @Override
    public void onDestroyView() {
        // Unregistering here, before the views are torn down, stops the receivers from updating
        // views of a destroyed layout.
        unregisterReceivers();
        super.onDestroyView();
    }

    private void unregisterReceivers() {
        if (getContext() == null) {
            return;
        }

        if (keyboardReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(keyboardReceiver);
        }
        if (databaseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(databaseReceiver);
        }
    }

    /**
     * Handles keyboard height changes. A height under 100, such as 0, always goes through, so the
     * field can shrink back; a taller keyboard enlarges the field only while the origin field has
     * focus.
     */
    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().compareTo("NOTIFY_KEYBOARD_CHANGE") == 0) {

                if (intent.getExtras() == null) {
                    return;
                }

                // A missing extra reads as 0 from the Bundle, which leads to the shrink path.
                int keyboardHeight = intent.getExtras().getInt("EXTRAS_KEYBOARD_HEIGHT");
                if (keyboardHeight < 100 || originEditText.hasFocus()) {
                    animateEditTextHeight(keyboardHeight);
                }

            }
        }
    };

    /**
     * Refreshes the save icon when the stored data changes, for example after saveTranslation adds
     * or deletes currentRecord; nothing happens while there is no current record.
     */
    private BroadcastReceiver databaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {

                if (currentRecord !=null){
                    if (AppApplication.instance.documentRepository.isSaved(currentRecord)) {
                        if (saveIcon == null)
                            return;
                        saveIcon.setImageResource(R.drawable.ic_save_home_fill);
                    }else {
                        saveIcon.setImageResource(R.drawable.ic_save_home);
                    }
                }
                // Record changed -> update UI
            }
        }
    };
    /**
     * Replaces the origin text and translates it immediately; the view must already exist because
     * originEditText is used directly.
     */
    public void setInputText(String text) {
        originEditText.setText(text);
        translate();
    }


    /**
     * Speaks the text beside the tapped icon in that side's ISO 639 language. The origin icon also
     * works as paste: when the origin field is empty it fills the field from the clipboard and
     * returns without speaking or translating.
     */
    @Override
    public void onClick(View v) {
        String text;
        String language;
        ImageView imageView;
        switch (v.getId()) {
            case R.id.ivDestination:
                text = destinationEditText.getText().toString();
                language = targetLanguage.getIso639Code();
                imageView = destSpeakIcon;
                break;
            case R.id.ivOrigin:
                text = originEditText.getText().toString();
                if (text == null || text.length() <= 0){
                    text =  readClipboard(getContext());
                    originEditText.setText(text);
                    return;
                }
                language = sourceLanguage.getIso639Code();
                imageView = originSpeakIcon;
                break;
            default:
                return;
        }

        speak(text, language, imageView);
    }

    private void speak(String text, String language, ImageView imageView) {
        // Both icons are reset to their idle look first, since an earlier playback may have left
        // one of them showing the off drawable.
        if (originEditText.getText().toString().length() > 0){
            originSpeakIcon.setImageResource(R.drawable.ic_volume_home_on);
        } else {
            originSpeakIcon.setImageResource(R.drawable.ic_paste_home);
        }
        destSpeakIcon.setImageResource(R.drawable.ic_volume_home_on);
        // A tap while speech is playing only stops it, and the next tap starts speaking. The
        // listener sets the tapped icon to off at start and back to on at stop.
        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        }else {
            SpeechManager.getInstance().speak(getActivity(), text, language,new SpeakIconListener(this, imageView));
        }

    }

    /**
     * Returns the first clip item as text, or an empty string when there is no clip or reading it
     * throws, for example when the item has no text.
     */
    private String readClipboard(final Context context) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (cm.getPrimaryClip() ==null){
                return "";
            }
            return cm.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Posts the toast to the UI thread, and drops it silently when the fragment has no activity.
     */
    private void showToast(final String message) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Animates the origin field's height with a decelerating curve. Example: screenHeight 2000,
     * keyboard 800 and the line container's top at 900 give heightMore = 2000 - 800 - 900 = 300,
     * so a 400 px field grows to 700 and the line below it moves down to the keyboard's top edge.
     * A negative heightMore shrinks the field instead.
     */
    private void animateEditTextHeight(final int keyboardHeight) {
        final int screenAvailableHeight = screenHeight - keyboardHeight;

        if (keyboardHeight > 0) {
            int[] location = new int[2];
            lineContainer.getLocationOnScreen(location);
            final int heightMore = screenAvailableHeight - location[1];
            int estimatedHeight = originEditText.getLayoutParams().height + heightMore;

            ValueAnimator heightAnimator = ValueAnimator.ofInt(originEditText.getLayoutParams().height, estimatedHeight);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    originEditText.getLayoutParams().height = animatedValue;
                    originEditText.setLayoutParams(originEditText.getLayoutParams());
                }
            });

            heightAnimator.setEvaluator(new FloatEvaluator());
            heightAnimator.setInterpolator(new DecelerateInterpolator());
            heightAnimator.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
            heightAnimator.start();
        } else {

            // With the keyboard closed (height 0 or below), the field shrinks back to
            // minEditTextHeight unless it is already at or below that size.
            if (minEditTextHeight >= originEditText.getLayoutParams().height) {
                return;
            }

            ValueAnimator heightAnimator = ValueAnimator.ofInt(originEditText.getLayoutParams().height, minEditTextHeight);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    originEditText.getLayoutParams().height = animatedValue;
                    originEditText.setLayoutParams(originEditText.getLayoutParams());
                }
            });

            heightAnimator.setEvaluator(new FloatEvaluator());
            heightAnimator.setInterpolator(new DecelerateInterpolator());
            heightAnimator.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
            heightAnimator.start();
        }
    }

    /**
     * Routes top-bar taps: each language button opens the picker for its side, and the swap
     * control exchanges the pair.
     */
    private TopLanguageBar.TopLanguageListener languageBarListener = new TopLanguageBar.TopLanguageListener() {
        @Override
        public void onOriginClicked() {
            showLanguagePicker(sourceSide);
        }

        @Override
        public void onDestinationClicked() {
            showLanguagePicker(targetSide);
        }

        @Override
        public void onSwapClicked() {
            swapLanguages();
        }
    };

    /**
     * The sheet is shown through the parent fragment manager; this fragment only passes which
     * side, 0 or 1, is being chosen.
     */
    private void showLanguagePicker(int languageSide) {
        if (getContext() == null) {
            return;
        }
        LanguageSearchSheet.newInstance(languageSide).show(getParentFragmentManager(), "fragment");
    }

    /**
     * Exchanges the two languages in the bar, labels, flags and LanguageManager. When both fields
     * hold text, the texts are exchanged too, so the old translation becomes the new input without
     * a new request, and the pair is added to history as the current record.
     */
    private void swapLanguages() {
        if (sourceLanguage == null || targetLanguage == null || topLanguageBar == null) {
            return;
        }
        Language temp = sourceLanguage;
        topLanguageBar.setUpLeft(targetLanguage);
        sourceLanguage = targetLanguage;
        originLangText.setText(sourceLanguage.getName());
        Glide.with(sourceFlagIcon).load(sourceLanguage.getFlagUrl()).into(sourceFlagIcon);
        topLanguageBar.setUpRight(temp);targetLanguage = temp;
        destinationLangText.setText(targetLanguage.getName());
        Glide.with(targetFlagIcon).load(targetLanguage.getFlagUrl()).into(targetFlagIcon);
        String textOrigin = originEditText.getText().toString();
        String textDestination = destinationEditText.getText().toString();
        LanguageManager.INSTANCE.setLanguage1(sourceLanguage);
        LanguageManager.INSTANCE.setLanguage2(targetLanguage);
        if (textOrigin.trim().length() > 0 && textDestination.trim().length() > 0) {
            originEditText.setText(textDestination);
            destinationEditText.setText(textOrigin);
            LanguageText originText = new LanguageText(sourceLanguage.getCode(), originEditText.getText().toString(), new Date());
            LanguageText destinationText = new LanguageText(targetLanguage.getCode(), destinationEditText.getText().toString(), new Date());
            HistoryRecord record = new HistoryRecord(originText, destinationText);
            ArrayList<HistoryItem> records = new ArrayList<>();
            records.add(record);
            AppApplication.instance.documentRepository.addAllToHistory(records);
            currentRecord = record;
        }
    }

    /**
     * Every call, including one with blank input, reports an AdEvent and clears the previous
     * translation before anything else.
     */
    private void translate() {

        AdManager.Companion.get(requireContext()).onEvent(getActivity(),new AdEvent(TextResultFragment.class.getName(), 7));

        destinationEditText.setText("");

        // Input that is blank or only whitespace stops here, leaving the destination empty and
        // starting no request.
        if(originEditText.getText().toString().trim().length() > 0) {
            AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionTranslateText);
            AppApplication.instance.analyticsTracker.saveAction(AnalyticsTracker.actionTranslateText);
            AppApplication.instance.analyticsTracker.trackFirstLanguage(sourceLanguage.getCode(), targetLanguage.getCode());
            translationLoaded = dictionaryLoaded = false;
            // The new fetcher replaces the previous one in translationFetcher; the staleness check
            // in the callback compares against this field.
            final TranslationFetcher request = new TranslationFetcher();
            translationFetcher = request;
            translationFetcher.translate(originEditText.getText().toString(), sourceLanguage.getCode(), targetLanguage.getCode(), new TranslationCallback() {
                @Override
                public void onTranslated(HistoryRecord result, String errorCode, String errorMessage) {
                    // The answer to a request that a newer one has replaced is dropped.
                    if (translationFetcher != request)
                        return;
                    // Progress is hidden only once the dictionary answer has also arrived; a
                    // failed translation still counts as loaded.
                    translationLoaded = true;
                    if (translationLoaded && dictionaryLoaded)
                        progressBar.setVisibility(View.GONE);

                    if (errorCode == null) {
                        // The history record is rebuilt from the fields rather than taken from
                        // result, so it stores the text as displayed, with the current languages
                        // and time.
                        destinationEditText.setText(String.valueOf(result.getTarget().getText()));
                        LanguageText originText = new LanguageText(sourceLanguage.getCode(), originEditText.getText().toString(), new Date());
                        LanguageText destinationText = new LanguageText(targetLanguage.getCode(), destinationEditText.getText().toString(), new Date());
                        HistoryRecord record = new HistoryRecord(originText, destinationText);
                        ArrayList<HistoryItem> records = new ArrayList<>();
                        records.add(record);
                        AppApplication.instance.documentRepository.addAllToHistory(records);
                        currentRecord = record;
                        // The rating prompt appears only when the result carries a non-blank
                        // rateMessage and the user has not answered before (IS_CLICK_RATE is not
                        // 1).
                        if(result.rateMessage.trim().length() > 0 && PrefsUtils.getInt("IS_CLICK_RATE", -1) != 1) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            rateMessageText.setText(result.rateMessage);
                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }
                        try {
                            tryAgainLayout.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                    } else {
                        // Any error code empties the result, shows a connection toast and makes
                        // the retry row visible.
                        destinationEditText.setText("");
                        try {
                            Toast.makeText(getContext(), R.string.error_check_connection, Toast.LENGTH_SHORT).show();
                            tryAgainLayout.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    }
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            dictionaryLayout.setVisibility(View.GONE);

            if(dictionaryFetcher == null)
                dictionaryFetcher = new DictionaryFetcher();
            // The dictionary lookup runs alongside the translation, with the same input and
            // languages.
            dictionaryFetcher.lookupWord(originEditText.getText().toString(),
                    sourceLanguage.getCode(),
                    targetLanguage.getCode(),
                    new DictionaryCallback() {
                        @Override
                        public void onResult(DictionaryResult result, String errorCode, String errorMessage) {
                            // Marks the dictionary side as done whether it succeeded or failed, so
                            // an error does not leave the progress bar visible.
                            dictionaryLoaded = true;
                            if (translationLoaded && dictionaryLoaded)
                                progressBar.setVisibility(View.GONE);
                            if (errorCode == null) {
                                // The result is stored even when it is null or has no dictionary,
                                // and the error branch clears it. The dictionary row, which opens
                                // DictionaryActivity, is shown only when posTranView.setItems returns
                                // true.
                                AppStateHolder.getInstance().setDictionaryResult(result);
                                if (result == null || result.data == null) {
                                    try {
                                        dictionaryLayout.setVisibility(View.GONE);
                                        return;
                                    } catch (Exception e) {
                                        dictionaryLayout.setVisibility(View.GONE);
                                        return;
                                    }
                                }
                                try {
                                    // Only the concise items are shown here; any exception while
                                    // reading them hides the row.
                                    boolean showDictionary = posTranView.setItems(result.data.getConcise().getItems());
                                    dictionaryLayout.setVisibility(showDictionary ? View.VISIBLE : View.GONE);
                                } catch (Exception e) {
                                    dictionaryLayout.setVisibility(View.GONE);
                                }
                            } else {
                                dictionaryLayout.setVisibility(View.GONE);
                                AppStateHolder.getInstance().setDictionaryResult(null);
                            }
                        }
                    });
        }

    }

    /**
     * Toggles the pair on screen in favourites. Nothing happens unless both fields hold text. A
     * pair that is not saved yet is added and the saved banner is shown, while one that is already
     * saved is deleted. This method does not change the save icon; databaseReceiver sets it when a
     * database-change broadcast arrives.
     */
    private void saveTranslation() {
        if (originEditText.getText().toString().length() <= 0 || destinationEditText.getText().toString().length() <= 0) {
            return;
        }
        LanguageText originText = new LanguageText(sourceLanguage.getCode(), originEditText.getText().toString(), new Date());
        LanguageText destinationText = new LanguageText(targetLanguage.getCode(), destinationEditText.getText().toString(), new Date());
        currentRecord = new HistoryRecord(originText, destinationText);
        if(!AppApplication.instance.documentRepository.isSaved(currentRecord)) {
            // addToFavorites may return null; in that case currentRecord keeps the newly built
            // record and no banner appears.
            HistoryRecord record = AppApplication.instance.documentRepository.addToFavorites(currentRecord);
            if (record != null) {
                currentRecord = record;
                saveView.showWithType(1);
                saveView.getButtonSeeAll().setOnClickListener(new OpenSavedListClickListener(this));
            }
        } else {
            AppApplication.instance.documentRepository.deleteItem(currentRecord);
        }
    }

    /**
     * Copies only the translation, and only when there is one; the toast reports whether
     * ClipboardHelper succeeded.
     */
    private void copyText(){
        if(destinationEditText.getText().toString().length() > 0){
            boolean copied = ClipboardHelper.getInstance(getContext()).copyText(destinationEditText.getText().toString());
            showToast(getString(copied ? R.string.clipboard_copied: R.string.clipboard_copy_error));
        }
    }

    /**
     * Shares the translation as plain text through a chooser; an empty result is ignored.
     */
    private void shareText(){
        if(destinationEditText.getText().toString().length() > 0){
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, destinationEditText.getText().toString());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
