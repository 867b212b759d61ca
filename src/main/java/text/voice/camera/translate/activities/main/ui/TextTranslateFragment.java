/*
 * Runs the main text-translation screen. onCreateView binds the layout, loads the source and
 * target languages from LanguageManager, and wires taps to the pickers, voice input, camera,
 * speech, copy, share and save. Text reaches etOrigin from InputTextActivity, voice recognition,
 * camera text recognition or the clipboard. translate() then starts a TranslationFetcher and a
 * DictionaryFetcher side by side, and two done flags hide the progress bar once both have
 * answered. Five LocalBroadcastManager receivers are registered in onCreateView and removed in
 * onDestroyView; they handle language picks, engine changes, keyboard height, menu state and
 * saved-list changes.
 */
package text.voice.camera.translate.activities.main.ui;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.SystemUtils;
import com.google.firebase.util.Utils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Date;

import app.core.AppStateHolder;
import app.core.AdManager;
import app.core.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.ClipboardHelper;
import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment;
import app.core.DictionaryCallback;
import app.core.DictionaryFetcher;
import app.core.DictionaryResult;
import app.core.EngineManager;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.LanguageSearchSheet;
import app.core.LanguageText;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.core.SpeechManager;
import app.core.Startable;
import app.core.ThrottledClickListener;
import app.core.TranslationCallback;
import app.core.TranslationFetcher;
import app.core.AdEvent;

import text.voice.camera.translate.activities.conversation.ui.ConversationActivity;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.history.ui.HistoryActivity;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.newcamera.CameraMainActivity;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorPermission;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorSettingActivity;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.activities.subscription.SubsActivity;
import text.voice.camera.translate.activities.translateengine.TranslateEngineBottomSheet;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.language.TopLanguageBar;
import text.voice.camera.translate.modules.material.OverlayView;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.TabBarView;

import translateallpro.translate.translator.com.R;

/**
 * Also acts as the shared OnClickListener for the voice, camera, both speaker, clear, translate
 * and engine-setting views; onClick tells them apart by view id.
 */
public class TextTranslateFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rlItemEngineSetting;
    private TextView tvTranslateEngineName;
    private RelativeLayout itemQuickTranslator;
    private RelativeLayout itemPremium;
    private FloatingActionButton fabCamera;
    private BottomAppBar bottomAppBar;
    private TopLanguageBar topLanguageBar;
    private TabBarView tabBarView;
    private SaveView saveView;
    //origin
    private EditText etOrigin;
    private TextView tvClear;
    private TextView tvTranslate;
    private ImageView ivByCamera;
    private ImageView ivByVoice;
    private ImageView ivOrigin;
    private ImageView ivSave;
    private ImageView ivCopy;
    private ImageView ivShare;
    private TextView tvOrigin;
    private ImageView ivSourceLang;
    /**
     * Tapping this row opens the language picker in source mode (leftLangIndex).
     */
    private RelativeLayout itemOrigin;
    //destination
    private EditText etDestination;
    private RelativeLayout itemLine2;
    private ImageView ivDestination;
    private TextView tvDestination;
    private RelativeLayout itemDesLang;
    private ImageView ivDesLang;
    /**
     * Shown only when a dictionary lookup returns concise items that posTranView accepts; tapping
     * it opens DictionaryActivity.
     */
    private RelativeLayout dictionaryLayout;
    private PosTranView posTranView;
    private ImageView ivSwitchLang;
    // Rate
    private RelativeLayout rlRate;
    private TextView tvRateMessage;
    private ScaleRatingBar simpleRatingBar;


    private ProgressBar progressBar;

    /**
     * Read once in onCreateView. animateEditHeight subtracts the keyboard height from it to find
     * where the keyboard's top edge is.
     */
    private int screenHeight = 0;
    /**
     * Resting height of etOrigin, taken from the dimension resource. The collapse animation is
     * skipped when the field is already this height or smaller.
     */
    private int editTextHeight = 0;
    private OverlayView overlayView;
    /**
     * Last menu state received from the left-menu broadcast; it is passed on to overlayView.
     */
    private boolean menuOpened = false;
    /**
     * dictionaryDone and translationDone are both reset to false at the start of every
     * translate(). Each callback sets its own flag, and the callback that finishes second hides
     * the progress bar.
     */
    private boolean dictionaryDone = false;
    private boolean translationDone = false;

    /**
     * Loaded from LanguageManager in onCreateView, then changed by languageReceiver and
     * swapLanguages. Its codes are sent with every translation and dictionary request.
     */
    private Language sourceLanguage;
    private Language targetLanguage;

    /**
     * Pair most recently translated, swapped or saved. databaseReceiver checks it against the
     * repository to choose the save icon, and saveCurrentPair replaces it.
     */
    private HistoryRecord currentPair;

    /**
     * Created on first use and reused for every later lookup.
     */
    DictionaryFetcher dictionaryRequest;
    /**
     * Replaced with a new fetcher on each translate(). The translation callback compares its own
     * fetcher with this field to tell whether it is still the newest request.
     */
    TranslationFetcher translationRequest;

    /**
     * Shows a dash followed by the upper-cased first letter of the current engine's display name;
     * for example, a name "neural" becomes "-N".
     */
    private BroadcastReceiver engineChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().compareTo("NOTIFY_ENGINE_CHANGED") == 0) {
                // substring(0, 1) needs a display name of at least one character, or it throws.
                tvTranslateEngineName.setText("-" + EngineManager.Companion.getEngine().getDisplayName().substring(0, 1).toUpperCase());
            }
        }
    };

    /**
     * Stores the menu-open flag and hands it to overlayView. A missing boolean extra reads as
     * false.
     */
    private BroadcastReceiver leftMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().compareTo("NOTIFY_LEFT_MENU_OPENED") == 0 && intent.getExtras() != null) {
                menuOpened = intent.getExtras().getBoolean("EXTRAS_LEFT_MENU_OPENED");
                overlayView.setMenuOpen(menuOpened);
            }
        }
    };
    /**
     * Resizes etOrigin when the keyboard opens or closes.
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
                final int keyboardHeight = intent.getExtras().getInt("EXTRAS_KEYBOARD_HEIGHT");

                // A height under 100 is handled even without focus, so a closing keyboard always
                // leads to the collapse path. A taller keyboard grows the field only while
                // etOrigin has focus.
                if (keyboardHeight < 100 || etOrigin.hasFocus()) {
                    animateEditHeight(keyboardHeight);
                }

            }
        }
    };

    /**
     * On any database change, asks the repository whether currentPair is saved and shows the
     * filled or outline save icon to match. Nothing happens before the first pair exists.
     */
    private BroadcastReceiver databaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                if (currentPair == null) {
                    return;
                }

                if (AppApplication.instance.documentRepository.isSaved(currentPair)) {
                    if (ivSave == null)
                        return;
                    ivSave.setImageResource(R.drawable.ic_save_home_fill);
                } else {
                    ivSave.setImageResource(R.drawable.ic_save_home);
                }

            }
        }
    };


    /**
     * Takes a language chosen in the picker. An EXTRA of leftLangIndex (0) updates the source
     * side; any other value, including the default 0 when absent... is read as 0, so only a value
     * other than 0 updates the target side.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("LANGUAGE_BROADCAST")) {
                Language language = intent.getParcelableExtra("LANGUAGE");
                int mode = intent.getIntExtra("EXTRA", 0);
                if (topLanguageBar != null) {
                    if (language != null) {
                        if (mode == leftLangIndex) {
                            topLanguageBar.setUpLeft(language);

                            tvOrigin.setText(language.getName());
                            Glide.with(ivSourceLang).load(language.getFlagUrl()).into(ivSourceLang);
                            // This is a reference comparison. Picking the same Language instance
                            // again refreshes the label and flag but skips translating again; an
                            // equal but separate object still triggers translate().
                            if (sourceLanguage == language) {
                                return;
                            }
                            sourceLanguage = language;
                        } else {
                            topLanguageBar.setUpRight(language);

                            tvDestination.setText(language.getName());
                            Glide.with(ivDesLang).load(language.getFlagUrl()).into(ivDesLang);

                            if (targetLanguage == language) {
                                return;
                            }
                            targetLanguage = language;
                        }
                        // Translates the current input again with the new language pair. The label
                        // and flag above are refreshed first either way.
                        translate();
                    }
                }
            }
        }
    };

    public static TextTranslateFragment newInstance() {
        return new TextTranslateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_text_translate, container, false);
        // Registered here, when the fragment is attached and getContext() is non-null.
        // onDestroyView removes the same five receivers.
        registerReceivers();
        overlayView = root.findViewById(R.id.overlayView);

        topLanguageBar = root.findViewById(R.id.topLanguageBar);
        tabBarView = root.findViewById(R.id.tabBarView);
        saveView = root.findViewById(R.id.saveView);
        //bind input view
        etOrigin = root.findViewById(R.id.etOrigin);
        tvClear = root.findViewById(R.id.tvClear);
        etDestination = root.findViewById(R.id.etDestination);
        itemLine2 = root.findViewById(R.id.itemLine2);
        tvTranslate = root.findViewById(R.id.tvTranslate);
        ivByVoice = root.findViewById(R.id.ivByVoice);
        ivByCamera = root.findViewById(R.id.ivByCamera);
        ivDestination = root.findViewById(R.id.ivDestination);
        ivOrigin = root.findViewById(R.id.ivOrigin);
        tvOrigin = root.findViewById(R.id.tvOrigin);
        tvDestination = root.findViewById(R.id.tvDestination);
        ivSourceLang = root.findViewById(R.id.ivSourceLang);
        ivDesLang = root.findViewById(R.id.ivDesLang);
        itemOrigin = root.findViewById(R.id.itemOrigin);
        itemDesLang = root.findViewById(R.id.itemDesLang);
        ivSwitchLang = root.findViewById(R.id.ivSwitchLang);
        dictionaryLayout = root.findViewById(R.id.dictionary);
        progressBar = root.findViewById(R.id.progressBar);
        ivSave = root.findViewById(R.id.ivSave);
        ivShare = root.findViewById(R.id.ivShare);
        ivCopy = root.findViewById(R.id.ivCopy);
        posTranView = root.findViewById(R.id.posTranView);
        tvTranslateEngineName = root.findViewById(R.id.tvTranslateEngineName);
        rlItemEngineSetting = root.findViewById(R.id.rlItemEngineSetting);
        itemPremium = root.findViewById(R.id.itemPremium);
        fabCamera = root.findViewById(R.id.fabCamera);
        bottomAppBar = root.findViewById(R.id.bottomAppBar);

        // Rebuilds the bar's top edge as a cradle treatment from the bar's own margin, corner
        // radius and vertical offset, so the camera FAB sits in a notch.
        BottomAppBarTopEdgeTreatment topEdgeTreatment =
                new BottomAppBarTopEdgeTreatment(
                        bottomAppBar.getFabCradleMargin(),
                        bottomAppBar.getFabCradleRoundedCornerRadius(),
                        bottomAppBar.getCradleVerticalOffset());

        // The cast assumes the bar's background is a MaterialShapeDrawable.
        MaterialShapeDrawable background = (MaterialShapeDrawable) bottomAppBar.getBackground();

        ShapeAppearanceModel.Builder builder = background.getShapeAppearanceModel().toBuilder();

        builder.setTopEdge(topEdgeTreatment);
        background.setShapeAppearanceModel(builder.build());

        // The empty drawable is placed on the FAB right away. The composition loads asynchronously
        // from the raw resource, and the listener attaches it and starts the endless loop once it
        // is ready.
        final LottieDrawable cameraAnimation = new LottieDrawable();
        LottieCompositionFactory.fromRawRes(getContext(), R.raw.camera).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                cameraAnimation.setComposition(composition);
                // Loop the animation infinitely.
                cameraAnimation.setRepeatCount(LottieDrawable.INFINITE);
                // Start the animation.
                cameraAnimation.playAnimation();
            }
        });

        fabCamera.setImageDrawable(cameraAnimation);

        itemPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SubsActivity.class);
                startActivity(intent);
            }
        });

        rlRate = root.findViewById(R.id.rlRate);
        tvRateMessage = root.findViewById(R.id.tvRateMessage);
        simpleRatingBar = root.findViewById(R.id.simpleRatingBar);
        // Any rating stores IS_CLICK_RATE = 1, which stops translate() from showing the rate
        // prompt again, and hides rlRate. More than 3 stars opens the store page; 3 or fewer opens
        // an email to support. For example, 4 goes to the store and 3 goes to the email composer.
        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                try {
                    PrefsUtils.putInt("IS_CLICK_RATE", 1);
                    rlRate.setVisibility(View.GONE);
                    if (rating > 3) {
                        // After a 50 ms delay, the work moves to the UI thread through the host
                        // activity. If the fragment has been detached by then, getActivity() is
                        // null and nothing opens. Any exception is swallowed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // A market: URI built from this app's package name.
                                                    // Because it is started from the application
                                                    // context, it needs FLAG_ACTIVITY_NEW_TASK.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id=" + AppApplication.instance.getPackageName()));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppApplication.instance.startActivity(intent);
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 50);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {

                                                    // The subject is filled with the app name. The body
                                                    // is filled with the app name, app version, SDK
                                                    // level and device name, in the order the string
                                                    // resource expects.
                                                    String emailAddress = getString(R.string.email_address_contact);
                                                    String subject = getString(R.string.subject_contact, getString(R.string.app_name));
                                                    String deviceName = Utils.getDeviceName();

                                                    String androidVersion = Utils.getAndroidVersionSDK() + "";

                                                    String appName = getString(R.string.app_name);
                                                    String appVersion = Utils.getAppVersionName(AppApplication.instance.getApplicationContext());

                                                    String text = getString(R.string.body_contact, appName, appVersion, androidVersion, deviceName);

                                                    // With ACTION_SENDTO and mailto: data, only apps
                                                    // that handle mailto: links can match.
                                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                                    intent.setType("message/rfc822");
                                                    intent.setData(Uri.parse("mailto:"));
                                                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                                                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                                    intent.putExtra(Intent.EXTRA_TEXT, text);

                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // When no app can handle the intent, a toast tells
                                                    // the user no mail client is available instead of
                                                    // starting the activity.
                                                    if (intent.resolveActivity(AppApplication.instance.getPackageManager()) != null) {
                                                        AppApplication.instance.startActivity(intent);
                                                    } else {
                                                        Toast.makeText(AppApplication.instance.getApplicationContext(), getString(R.string.no_client_sendmail), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                }
            }
        });

        itemQuickTranslator = root.findViewById(R.id.itemQuickTranslator);
        // The quick translator needs overlay permission. Without it, the permission screen opens;
        // with it, the settings screen opens.
        itemQuickTranslator.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!hasOverlayPermission()) {
                    openQuickTranslatorPermission();
                } else {
                    openQuickTranslatorSettings();
                }
            }
        });

        //init language
        sourceLanguage = LanguageManager.INSTANCE.getLanguage1();
        targetLanguage = LanguageManager.INSTANCE.getLanguage2();
        // The views are filled from the stored pair here, so they are correct before any language
        // broadcast arrives.
        topLanguageBar.setUpLeft(sourceLanguage);
        tvOrigin.setText(sourceLanguage.getName());
        topLanguageBar.setUpRight(targetLanguage);
        tvDestination.setText(targetLanguage.getName());
        Glide.with(ivDesLang).load(targetLanguage.getFlagUrl()).into(ivDesLang);
        Glide.with(ivSourceLang).load(sourceLanguage.getFlagUrl()).into(ivSourceLang);


        //set listener
        itemOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode leftLangIndex (0) is the value languageReceiver uses to mean a
                // source-language pick.
                openLanguagePicker(leftLangIndex);
            }
        });

        itemDesLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguagePicker(rightLangIndex);
            }
        });

        ivSwitchLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLanguages();
            }
        });

        // Measured once here. Later changes to the screen size are not picked up.
        screenHeight = SystemUtils.getScreenHeight(getContext());
        editTextHeight = getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight);
        // Switches ivOrigin between two roles. With text, it shows the speaker icon and the clear
        // button appears. When the text becomes empty, the translation is wiped, the dictionary is
        // hidden, the save icon is reset and ivOrigin shows the paste icon, which onClick then
        // treats as paste.
        etOrigin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvClear.setVisibility(View.VISIBLE);
                    ivOrigin.setImageResource(R.drawable.ic_volume_home_on);
                } else {
                    tvClear.setVisibility(View.GONE);
                    etDestination.getText().clear();
                    dictionaryLayout.setVisibility(View.GONE);
                    ivSave.setImageResource(R.drawable.ic_save_home);
                    ivOrigin.setImageResource(R.drawable.ic_paste_home);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // etOrigin cannot be edited in place. Focus is removed so a tap reaches the click
        // listener, which opens InputTextActivity instead.
        etOrigin.clearFocus();
        etOrigin.setFocusable(false);
        etOrigin.setFocusableInTouchMode(false);
        etOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 18 is handled in onActivityResult. Any existing text is passed as
                // orgText so the editor starts from it.
                Intent intent = new Intent(getContext(), InputTextActivity.class);
                final int requestCode = 18;
                if (etOrigin.getText().toString().length() > 0) {
                    String orgText = etOrigin.getText().toString();
                    intent.putExtra("orgText", orgText);
                }
                startActivityForResult(intent, requestCode);
            }
        });

        // The translation box is read-only; the long-click listener below also consumes long
        // presses.
        etDestination.setFocusable(false);
        etDestination.setFocusableInTouchMode(false);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDestination();
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentPair();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText();
            }
        });

        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        tabBarView.getItemConversation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConversation();
                // Besides opening the screen, each tab tap reports an AdEvent to AdManager.
                AdManager.Companion.get(requireContext()).onEvent(getActivity(), new AdEvent(getClass().getName(), 4));
            }
        });

        tabBarView.getItemSaved().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSaved();
                AdManager.Companion.get(requireContext()).onEvent(getActivity(), new AdEvent(getClass().getName(), 4));
            }
        });

        tabBarView.getItemHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
                AdManager.Companion.get(requireContext()).onEvent(getActivity(), new AdEvent(getClass().getName(), 4));
            }
        });

        // These views are handled by this fragment's own onClick, which switches on the view id.
        ivByVoice.setOnClickListener(this);
        ivByCamera.setOnClickListener(this);
        ivDestination.setOnClickListener(this);
        ivOrigin.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvTranslate.setOnClickListener(this);
        rlItemEngineSetting.setOnClickListener(this);
        // The top bar offers the same source, target and swap actions as the rows bound above.
        topLanguageBar.setListener(languageBarListener);

        // Returning true consumes the long press, so no default long-press handling runs on the
        // translation text.
        etDestination.setOnLongClickListener(new View.OnLongClickListener() {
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

        // Checked once when the view is created; the premium row is shown only to users who are
        // not subscribed.
        itemPremium.setVisibility(AppApplication.instance.subscribed ? View.GONE : View.VISIBLE);

        return root;
    }

    /**
     * Initialised when the fragment is constructed, so it is ready when onCreateView hands it to
     * topLanguageBar. leftLangIndex and rightLangIndex are read only when a callback runs.
     */
    private TopLanguageBar.TopLanguageListener languageBarListener = new TopLanguageBar.TopLanguageListener() {
        @Override
        public void onOriginClicked() {
            openLanguagePicker(leftLangIndex);
        }

        @Override
        public void onDestinationClicked() {
            openLanguagePicker(rightLangIndex);
        }

        @Override
        public void onSwapClicked() {
            swapLanguages();
        }
    };

    /**
     * Handles three request codes. Code 1 (camera) reads TextRecognitionResultString only on
     * RESULT_OK and translates it. Code 18 (input editor) sets the text and translates on
     * RESULT_OK; otherwise it just restores any returned text. Code 812 copies a non-blank desText
     * into the translation whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // On RESULT_OK for the camera, data is dereferenced without a null check.
            String result = data.getStringExtra("TextRecognitionResultString");
            setSearchText(result);
        }
        if (requestCode == 18) {
            String orgText;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    orgText = data.getStringExtra("orgText");
                    etOrigin.setText(orgText);
                    translate();
                }
            } else {
                if (data != null) {
                    orgText = data.getStringExtra("orgText");
                    if (orgText != null)
                        etOrigin.setText(orgText);
                }
            }
            // Runs for every code-18 result, including a cancel with no data.
            etOrigin.clearFocus();
        }

        if (requestCode == 812) {
            if (data != null) {
                String translateText = data.getStringExtra("desText");
                if (translateText != null && translateText.trim().length() > 0) {
                    etDestination.setText(translateText);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Reports the screen to analytics as soon as the fragment attaches.
        AppApplication.instance.analyticsTracker.trackScreen(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Public entry point that replaces the input and translates it. It needs onCreateView to have
     * run first, since etOrigin is bound there.
     */
    public void setSearchText(String text) {
        this.etOrigin.setText(text);
        translate();
    }

    @Override
    public void onDestroyView() {
        // Done before super so getContext() is still available to reach LocalBroadcastManager.
        unregisterReceivers();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTranslate:
                translate();
                break;
            case R.id.tvClear:
                // Clearing etOrigin also runs the TextWatcher's empty branch, which resets the
                // same views.
                etOrigin.getText().clear();
                etDestination.getText().clear();
                dictionaryLayout.setVisibility(View.GONE);
                etOrigin.requestFocus();
                ivSave.setImageResource(R.drawable.ic_save_home);
                break;
            case R.id.ivByVoice:
                if (getContext() == null)
                    return;
                // If permission is already granted, voice input toggles right away. Otherwise a
                // NOTIFY_REQUEST_RECORD_PERMISSIONS broadcast carries a Startable; its stop()
                // calls toggleVoiceInput and its start() does nothing.
                if (MainActivity.hasRecordAudioPermission()) {
                    toggleVoiceInput();
                } else {
                    Startable permissionCallback = new Startable() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void stop() {
                            toggleVoiceInput();
                        }
                    };
                    Intent permissionRequest = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
                    permissionRequest.putExtra("permissioncallback", permissionCallback);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(permissionRequest);
                }
                break;
            case R.id.ivByCamera:
                openCamera();
                break;
            case R.id.ivOrigin: {
                String text = etOrigin.getText().toString();
                // With an empty input, this button pastes: clipboard text goes into etOrigin and
                // nothing is translated. An empty clipboard leaves the input empty.
                if (text == null || text.length() <= 0) {
                    String clipboard = readClipboard(getContext());
                    etOrigin.setText(clipboard);
                    return;
                }
                // Speech uses the ISO 639 code, while translation requests use getCode().
                speak(text, sourceLanguage.getIso639Code(), ivOrigin);
            }
            break;
            case R.id.ivDestination: {
                String text = etDestination.getText().toString();
                // Unlike the source button, this one speaks even when the translation is empty.
                speak(text, targetLanguage.getIso639Code(), ivDestination);
            }
            break;
            case R.id.rlItemEngineSetting:
                openEngineSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while detached. The chosen engine comes back through the NOTIFY_ENGINE_CHANGED
     * broadcast, which updates tvTranslateEngineName.
     */
    private void openEngineSettings() {
        if (getContext() == null)
            return;
        TranslateEngineBottomSheet.newInstance().show(getParentFragmentManager(), "fragmentEngine");
    }

    private void openCamera() {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), CameraMainActivity.class);
        // Request code 1 is the one onActivityResult reads the recognised text for.
        startActivityForResult(intent, 1);
        AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionImageTranslate);
    }

    private void openConversation() {
        if (getContext() == null) {
            return;
        }
        // The permission callback checks again before launching, so if permission is still
        // missing, the conversation screen does not open.
        if (MainActivity.hasRecordAudioPermission()) {
            Intent intent = new Intent(getContext(), ConversationActivity.class);
            getContext().startActivity(intent);
        } else {
            Startable permissionCallback = new Startable() {
                @Override
                public void start() {
                }

                @Override
                public void stop() {
                    if (getContext() == null) {
                        return;
                    }
                    if (MainActivity.hasRecordAudioPermission()) {
                        Intent intent = new Intent(getContext(), ConversationActivity.class);
                        getContext().startActivity(intent);
                    }
                }
            };
            Intent permissionRequest = new Intent("NOTIFY_REQUEST_RECORD_PERMISSIONS");
            permissionRequest.putExtra("permissioncallback", permissionCallback);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(permissionRequest);
        }
    }

    private void openHistory() {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), HistoryActivity.class);
        getContext().startActivity(intent);
    }

    private void openSaved() {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), SavedActivity.class);
        getContext().startActivity(intent);
    }

    private void openQuickTranslatorPermission() {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), QuickTranslatorPermission.class);
        getContext().startActivity(intent);
    }

    private void openQuickTranslatorSettings() {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), QuickTranslatorSettingActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Each receiver is registered with its own single action. When detached, nothing is
     * registered.
     */
    private void registerReceivers() {
        if (getContext() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(leftMenuReceiver, new IntentFilter("NOTIFY_LEFT_MENU_OPENED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(keyboardReceiver, new IntentFilter("NOTIFY_KEYBOARD_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(databaseReceiver, new IntentFilter("NOTIFY_DATABASE_DID_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(languageReceiver, new IntentFilter("LANGUAGE_BROADCAST"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(engineChangedReceiver, new IntentFilter("NOTIFY_ENGINE_CHANGED"));
    }

    /**
     * Both boxes must be non-empty. currentPair is rebuilt from the visible texts and language
     * codes, so the toggle acts on what is shown. The save icon is not changed here;
     * databaseReceiver updates it.
     */
    private void saveCurrentPair() {
        if (etOrigin.getText().toString().length() <= 0)
            return;
        if (etDestination.getText().toString().length() <= 0)
            return;
        LanguageText leftText = new LanguageText(sourceLanguage.getCode(), etOrigin.getText().toString(), new Date());
        LanguageText rightText = new LanguageText(this.targetLanguage.getCode(), etDestination.getText().toString(), new Date());
        this.currentPair = new HistoryRecord(leftText, rightText);
        // When isSaved reports false, getSaved stores the pair in favourites and the saved view
        // appears; a second tap removes it.
        if (!AppApplication.instance.documentRepository.isSaved(this.currentPair)) {
            HistoryRecord saved = AppApplication.instance.documentRepository.getSaved(this.currentPair);
            if (saved != null) {

                // The stored record replaces the locally built one, so later isSaved and
                // deleteItem calls use what the repository returned.
                currentPair = saved;
                saveView.showWithType(1);

                saveView.getButtonSeeAll().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), SavedActivity.class);
                        TextTranslateFragment.this.startActivity(intent);
                    }
                });
            }
            return;
        }
        // The pair is already saved, so a second tap removes it.
        AppApplication.instance.documentRepository.deleteItem(this.currentPair);
    }

    /**
     * Does nothing when the translation is empty. The chooser is started with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void shareText() {
        if (etDestination.getText().toString().length() > 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, etDestination.getText().toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Swaps the language fields, labels and flags, and saves the new order in LanguageManager.
     * Only when both texts are non-blank are the texts swapped too, and the swapped pair added to
     * history as currentPair; no new request is made. For example, "Hello"/"Hola" from en to es
     * becomes "Hola"/"Hello" from es to en.
     */
    private void swapLanguages() {
        Language temp = sourceLanguage;

        if (sourceLanguage == null || targetLanguage == null)
            return;

        // Before onCreateView has bound topLanguageBar, nothing is swapped.
        if (this.topLanguageBar != null) {
            topLanguageBar.setUpLeft(this.targetLanguage);
            this.sourceLanguage = this.targetLanguage;
            tvOrigin.setText(sourceLanguage.getName());
            Glide.with(ivSourceLang).load(sourceLanguage.getFlagUrl()).into(ivSourceLang);

            topLanguageBar.setUpRight(temp);

            this.targetLanguage = temp;
            tvDestination.setText(targetLanguage.getName());
            Glide.with(ivDesLang).load(targetLanguage.getFlagUrl()).into(ivDesLang);

            String origin = etOrigin.getText().toString();
            String dest = etDestination.getText().toString();

            // The language order is saved even when the texts are blank and the method returns
            // below.
            LanguageManager.INSTANCE.setLanguage1(this.sourceLanguage);
            LanguageManager.INSTANCE.setLanguage2(this.targetLanguage);

            if (origin.trim().length() <= 0 || dest.trim().length() <= 0)
                return;
            etOrigin.setText(dest);
            etDestination.setText(origin);
            LanguageText leftText = new LanguageText(this.sourceLanguage.getCode(), etOrigin.getText().toString(), new Date());
            LanguageText rightText = new LanguageText(this.targetLanguage.getCode(), etDestination.getText().toString(), new Date());
            HistoryRecord historyRecord = new HistoryRecord(leftText, rightText);
            ArrayList<HistoryItem> historyItems = new ArrayList<>();
            historyItems.add(historyRecord);

            AppApplication.instance.documentRepository.addAllToHistory(historyItems);
            currentPair = historyRecord;
        }
    }

    /**
     * Removes the five receivers added in registerReceivers. onDestroyView calls it before super
     * so that getContext() is still non-null.
     */
    private void unregisterReceivers() {
        if (getContext() == null) {
            return;
        }
        if (this.leftMenuReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.leftMenuReceiver);
        }
        if (this.keyboardReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.keyboardReceiver);
        }
        if (this.databaseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.databaseReceiver);
        }
        if (this.languageReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.languageReceiver);
        }
        if (this.engineChangedReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.engineChangedReceiver);
        }
    }

    /**
     * Uses SpeechManager's speaking state to choose. If it reports speaking, speech stops and the
     * mic icon returns. Otherwise the stop icon is shown and listening starts in the source
     * language's ISO 639 code. Any exception is swallowed.
     */
    private void toggleVoiceInput() {
        try {
            if (SpeechManager.getInstance().isSpeaking()) {
                SpeechManager.getInstance().stopSpeaking();
                ivByVoice.setImageResource(R.drawable.ic_by_voice_home);
            } else {
                Glide.with(ivByVoice).load(R.drawable.ic_volume_stop_in).into(ivByVoice);

                String languageCode = sourceLanguage.getIso639Code();
                SpeechManager.getInstance().startListening(languageCode, new SpeechManager.RecognitionCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String text) {
                        if (etOrigin == null) {
                            return;
                        }
                        // A result identical to the current input returns here without translating
                        // again.
                        if (etOrigin.getText().toString().compareTo(text) == 0) {
                            return;
                        }
                        etOrigin.setText(text);
                        ivByVoice.setImageResource(R.drawable.ic_by_voice_home);
                        // Recognised text is translated right away with the current pair.
                        translate();
                    }

                    @Override
                    public void onError(int errorCode) {
                        ivByVoice.setImageResource(R.drawable.ic_by_voice_home);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }


    /**
     * The ad event fires even for blank input. The flags and the translation box are reset before
     * the blank check, so a blank input still clears the old translation.
     */
    private void translate() {
        AdManager.Companion.get(requireActivity()).onEvent(getActivity(), new AdEvent(TextTranslateFragment.class.getName(), 7));
        dictionaryDone = false;
        translationDone = false;
        etDestination.setText("");
        // Blank or whitespace-only input returns before the progress bar is shown and before
        // either request starts.
        if (etOrigin.getText().toString().trim().length() <= 0)
            return;
        AppApplication.instance.analyticsTracker.trackAction(AnalyticsTracker.actionTranslateText);
        AppApplication.instance.analyticsTracker.saveAction(AnalyticsTracker.actionTranslateText);
        AppApplication.instance.analyticsTracker.trackFirstLanguage(sourceLanguage.getCode(), this.targetLanguage.getCode());
        // Held in a local final so the callback can compare it with the field. For example, if A
        // is translated and then B, A's late answer finds translationRequest pointing at B's
        // fetcher and is dropped.
        final TranslationFetcher request = new TranslationFetcher();
        translationRequest = request;
        translationRequest.translate(etOrigin.getText().toString(), sourceLanguage.getCode(), this.targetLanguage.getCode(), new TranslationCallback() {
            @Override
            public void onTranslated(HistoryRecord result, String errorCode, String errorMessage) {
                // The answer to a request that a newer one has replaced is dropped.
                if (translationRequest != request)
                    return;

                translationDone = true;

                // translationDone was just set, so this waits only on dictionaryDone.
                if (translationDone && dictionaryDone)
                    progressBar.setVisibility(View.GONE);

                if (errorCode == null) {
                    // The history record is built from the input text and languages as they are
                    // when the answer arrives, not as they were when the request was sent.
                    etDestination.setText(String.valueOf(result.getTarget().getText()));
                    LanguageText leftText = new LanguageText(TextTranslateFragment.this.sourceLanguage.getCode(), etOrigin.getText().toString(), new Date());
                    LanguageText rightText = new LanguageText(TextTranslateFragment.this.targetLanguage.getCode(), etDestination.getText().toString(), new Date());
                    HistoryRecord historyRecord = new HistoryRecord(leftText, rightText);
                    ArrayList<HistoryItem> historyItems = new ArrayList<>();
                    historyItems.add(historyRecord);

                    AppApplication.instance.documentRepository.addAllToHistory(historyItems);
                    currentPair = historyRecord;
                    // The prompt appears when the answer carries a non-blank rateMessage and the
                    // user has never rated. IS_CLICK_RATE reads -1 when unset and 1 after any
                    // rating.
                    if (result.rateMessage.trim().length() > 0 && PrefsUtils.getInt("IS_CLICK_RATE", -1) != 1) {
                        rlRate.setVisibility(View.VISIBLE);
                        tvRateMessage.setText(result.rateMessage);
                    } else {
                        rlRate.setVisibility(View.GONE);
                    }


                } else {
                    // On any error code, the box is emptied and a toast asks the user to check the
                    // network.
                    etDestination.setText("");
                    Toast.makeText(getContext(), R.string.please_check_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shown after the translation request has started; the dictionary view is hidden until its
        // own lookup answers.
        progressBar.setVisibility(View.VISIBLE);
        dictionaryLayout.setVisibility(View.GONE);
        // A single DictionaryFetcher is created on first use and reused for every lookup.
        if (dictionaryRequest == null)
            dictionaryRequest = new DictionaryFetcher();
        dictionaryRequest.lookupWord(etOrigin.getText().toString(), this.sourceLanguage.getCode(), this.targetLanguage.getCode(), new DictionaryCallback() {
            @Override
            public void onResult(DictionaryResult lookupResult, String errorCode, String errorMessage) {
                dictionaryDone = true;
                if (translationDone && dictionaryDone)
                    progressBar.setVisibility(View.GONE);

                if (errorCode == null) {

                    // The lookup is stored in the shared AppStateHolder and cleared to null on
                    // error.
                    AppStateHolder.getInstance().setDictionaryResult(lookupResult);
                    try {
                        if (lookupResult != null && lookupResult.data != null) {
                            // The dictionary is shown only when setItems returns true. Null data,
                            // a false return or any exception hides it.
                            if (TextTranslateFragment.this.posTranView.setItems(lookupResult.data.getConcise().getItems())) {
                                TextTranslateFragment.this.dictionaryLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        TextTranslateFragment.this.dictionaryLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        TextTranslateFragment.this.dictionaryLayout.setVisibility(View.GONE);
                    }
                } else {
                    TextTranslateFragment.this.dictionaryLayout.setVisibility(View.GONE);
                    AppStateHolder.getInstance().setDictionaryResult(null);
                }
            }
        });

    }

    /**
     * Resets both speaker icons first: ivOrigin shows the speaker icon or the paste icon depending
     * on the input, and ivDestination shows the speaker icon. A tap while speech plays only stops
     * it. Otherwise SpeakCallback flips the tapped icon to off at start and back to on at stop, on
     * the main thread.
     */
    private void speak(String text, String language, ImageView imageView) {
        if (etOrigin.getText().toString().length() > 0)
            ivOrigin.setImageResource(R.drawable.ic_volume_home_on);
        else
            ivOrigin.setImageResource(R.drawable.ic_paste_home);
        ivDestination.setImageResource(R.drawable.ic_volume_home_on);

        if (SpeechManager.getInstance().isSpeaking()) {
            SpeechManager.getInstance().stopSpeaking();
        } else {
            SpeechManager.getInstance().speak(getActivity(), text, language, new SpeakCallback(this, imageView));
        }
    }

    /**
     * Returns the text of the clip's first item. It returns "" when there is no clip, and "" when
     * reading fails for any reason, such as an item without text.
     */
    private String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String result = "";
        try {
            if (clipboard.getPrimaryClip() == null)
                return "";
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            result = item.getText().toString();
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Posts to the UI thread so it works from any thread; does nothing once the fragment is
     * detached.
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
     * A positive keyboard height grows etOrigin by the gap between itemLine2's top and the
     * keyboard's top. For example, a 2000 px screen with an 800 px keyboard leaves 1200; with
     * itemLine2 at y = 900, the field grows by 300, from 400 to 700. Otherwise it shrinks back to
     * editTextHeight.
     */
    private void animateEditHeight(int keyboardHeight) {
        ValueAnimator anim;
        final int availableHeight = screenHeight - keyboardHeight;
        if (keyboardHeight > 0) {
            // grow the input up to the top of the keyboard
            final int[] location = new int[2];
            itemLine2.getLocationOnScreen(location);

            final int extraHeight = availableHeight - location[1];
            tvTranslate.setVisibility(View.VISIBLE);
            int currentHeight = etOrigin.getLayoutParams().height;
            anim = ValueAnimator.ofInt(currentHeight, currentHeight + extraHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    etOrigin.getLayoutParams().height = value;
                    etOrigin.setLayoutParams(etOrigin.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());
        } else {
            // Already at or below its resting height, so there is nothing to animate.
            if (editTextHeight >= etOrigin.getLayoutParams().height)
                return;
            tvTranslate.setVisibility(View.VISIBLE);
            // The end value is re-read from the same dimension as editTextHeight.
            anim = ValueAnimator.ofInt(etOrigin.getLayoutParams().height, getResources().getDimensionPixelOffset(R.dimen.editTextTranslateHeight));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    etOrigin.getLayoutParams().height = value;
                    etOrigin.setLayoutParams(etOrigin.getLayoutParams());
                }
            });
            anim.setEvaluator(new FloatEvaluator());
            anim.setInterpolator(new DecelerateInterpolator());
        }
        // Both directions use the duration from the integer resource.
        anim.setDuration(getResources().getInteger(R.integer.editTextTranslateDuration));
        anim.start();
    }

    /**
     * The mode tells the picker which side is being chosen; languageReceiver treats an EXTRA equal
     * to leftLangIndex as a source pick.
     */
    private void openLanguagePicker(int mode) {
        if (getContext() == null)
            return;
        LanguageSearchSheet.newInstance(mode).show(getParentFragmentManager(), "fragment");

    }

    /**
     * Does nothing when the translation is empty. Otherwise it toasts either a copied message or
     * an error, depending on ClipboardHelper's boolean result.
     */
    private void copyDestination() {
        if (etDestination.getText().toString().length() > 0) {
            String message;
            if (ClipboardHelper.getInstance(getContext()).copyText(etDestination.getText().toString())) {
                message = getString(R.string.clipboard_copied);
            } else {
                message = getString(R.string.clipboard_copy_error);
            }
            showToast(message);
        }
    }

    /**
     * leftLangIndex is 0 and rightLangIndex is 1; these are the mode values passed to the picker
     * and compared in languageReceiver.
     */
    private int leftLangIndex = 0;
    private int rightLangIndex = 1;

    /**
     * Below API 23 (M), overlay permission has no runtime check, so it reports true. From API 23
     * on, it asks Settings.canDrawOverlays.
     */
    public boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(getContext());
    }


}
