package text.voice.camera.translate.activities.newcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.b0;
import androidx.lifecycle.c0;
import androidx.lifecycle.d0;
import androidx.lifecycle.u;

import java.io.File;
import java.util.HashMap;

import app.core.AdManager;
import app.core.LanguageManager;
import app.core.LanguageResolver;
import app.core.LanguageSearchSheet;
import app.core.TranslationResult;
import app.core.ValueHolder;
import app.core.a6;
import app.core.c8;
import app.core.fy0;
import app.core.g01;
import app.core.m21;
import app.core.p11;
import app.core.r01;
import app.core.sx0;
import app.core.tx0;
import app.core.u11;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.language.CameraLanguageBar;

import translateallpro.translate.translator.com.R;

/**
 * Shows a photo's text result and keeps re-analyzing and re-translating it. Moves the view model
 * on from each state it reports, and returns the text to the caller when saved.
 */
public final class ResultActivity extends BaseActivity implements CameraLanguageBar.CameraLanguageListener {
    private HashMap viewCache;
    /**
     * Index 0 backs myViewModel and index 1 backs broadcastReceiver; the getters below read these
     * same slots.
     */
    static final m21[] $$delegatedProperties = new m21[2];

    static {
        p11 myViewModelProperty = new p11(u11.a(ResultActivity.class), "myViewModel", "getMyViewModel()Ltext/voice/camera/translate/activities/newcamera/PhotoScanningViewModel;");
        u11.a(myViewModelProperty);
        $$delegatedProperties[0] = myViewModelProperty;
        p11 broadcastReceiverProperty = new p11(u11.a(ResultActivity.class), "broadcastReceiver", "getBroadcastReceiver()Landroid/content/BroadcastReceiver;");
        u11.a(broadcastReceiverProperty);
        $$delegatedProperties[1] = broadcastReceiverProperty;
    }

    /**
     * Set on TRANSLATE_DONE and cleared on RUNNING. While true, back asks for confirmation before
     * leaving.
     */
    private boolean hasUnsavedChanges;
    private final sx0 myViewModel$delegate = new b0(u11.a(CameraTranslateViewModel.class), new g01<d0>() {
        @Override
        public d0 invoke() {
            return ResultActivity.this.o();
        }
    }, new g01<c0.b>() {
        @Override
        public c0.b invoke() {
            return ResultActivity.this.q();
        }
    });
    /**
     * onCreate registers the receiver and onDestroy unregisters it, both through
     * getBroadcastReceiver. Both must get the same instance from this delegate.
     */
    private final sx0 broadcastReceiver$delegate = tx0.a(new g01<BroadcastReceiver>() {
        @Override
        public BroadcastReceiver invoke() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast with no action is ignored.
                    if (intent.getAction() == null) {
                        return;
                    }
                    if ("LANGUAGE_BROADCAST".equals(intent.getAction())) {
                        Language language = (Language) intent.getParcelableExtra("LANGUAGE");
                        int extra = intent.getIntExtra("EXTRA", 0);
                        // The language bar must exist, the language must be present and EXTRA must
                        // be non-zero. Otherwise the broadcast changes nothing, so an EXTRA of 0
                        // or a missing one is a no-op.
                        if (findCachedViewById(R.id.botLangBar) != null && language != null && extra != 0) {
                            ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpRight(language);
                            // Re-translate only when a result is already there
                            if (getMyViewModel().getResult() != null) {
                                CameraTranslateViewModel.translate$default(getMyViewModel(), language, false, 2, null);
                            }
                        }
                    }
                }
            };
        }
    });

    private final BroadcastReceiver getBroadcastReceiver() {
        sx0 lazy = broadcastReceiver$delegate;
        m21 kProperty = $$delegatedProperties[1];
        return (BroadcastReceiver) lazy.getValue();
    }

    private final CameraTranslateViewModel getMyViewModel() {
        sx0 lazy = myViewModel$delegate;
        m21 kProperty = $$delegatedProperties[0];
        return (CameraTranslateViewModel) lazy.getValue();
    }

    private final void startAnalysis() {
        CameraTranslateViewModel.analyze$default(getMyViewModel(), false, 1, null);
    }

    private final void markUnsavedChanges() {
        this.hasUnsavedChanges = true;
    }

    /**
     * Dialogs are skipped on a finishing or destroyed activity, where showing a window can fail.
     * Retrying uses the stored second language from LanguageManager.
     */
    private final void showTranslateError() {
        if (!isFinishing() && !isDestroyed()) {
            c8 dialog = new c8(this, null, 2, null);
            c8.a(dialog, null, "Opps", 1, null);
            c8.a(dialog, null, "An error occurred during translation.\nPlease try again!", null, 5, null);
            c8.c(dialog, null, "Translate again", new r01() {
                @Override
                public Object a(Object it) {
                    CameraTranslateViewModel.translate$default(getMyViewModel(), LanguageManager.instance.getLanguage2(), false, 2, null);
                    return fy0.a;
                }
            }, 1, null);
            c8.b(dialog, Integer.valueOf(17039360), null, new r01() {
                @Override
                public Object a(Object it) {
                    // Goes through this activity's back handling, so the confirm dialog may appear
                    // if a translation is already done.
                    onBackPressed();
                    return fy0.a;
                }
            }, 2, null);
            dialog.a(false);
            dialog.show();
        }
    }

    private final void clearUnsavedChanges() {
        this.hasUnsavedChanges = false;
    }

    private final void startTranslation() {
        CameraTranslateViewModel.translate$default(getMyViewModel(), LanguageManager.instance.getLanguage2(), false, 2, null);
    }

    /**
     * Same guard as showTranslateError. Retrying starts the analysis again from the current
     * bitmap.
     */
    private final void showAnalyzeError() {
        if (!isFinishing() && !isDestroyed()) {
            c8 dialog = new c8(this, null, 2, null);
            c8.a(dialog, null, "Opps", 1, null);
            c8.a(dialog, null, "An error occurred during analysis.\nPlease try again!", null, 5, null);
            c8.c(dialog, null, "Analyze again", new r01() {
                @Override
                public Object a(Object it) {
                    CameraTranslateViewModel.analyze$default(getMyViewModel(), false, 1, null);
                    return fy0.a;
                }
            }, 1, null);
            c8.b(dialog, Integer.valueOf(17039360), null, new r01() {
                @Override
                public Object a(Object it) {
                    onBackPressed();
                    return fy0.a;
                }
            }, 2, null);
            dialog.a(false);
            dialog.show();
        }
    }

    /**
     * The map is created on first use. A null lookup is stored but never counts as a hit, so
     * missing ids are searched again on every call. Lookups are only valid after setContentView.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override // text.voice.camera.translate.modules.language.CameraLanguageBar.CameraLanguageListener
    public void onOriginClicked() {
    }

    @Override // text.voice.camera.translate.modules.language.CameraLanguageBar.CameraLanguageListener
    public void onDestinationClicked() {
        LanguageSearchSheet.newInstance(1).a(s(), "fragment");
    }

    @Override // text.voice.camera.translate.modules.language.CameraLanguageBar.CameraLanguageListener
    public void onSwapClicked() {
    }

    @Override
    public void onBackPressed() {
        // With a finished translation, leaving needs confirmation. The dialog's close button calls
        // the base back handling directly, so it skips this check and the ad event below.
        if (this.hasUnsavedChanges) {
            c8 dialog = new c8(this, null, 2, null);
            c8.a(dialog, null, "Confirm", 1, null);
            c8.a(dialog, null, "Your translate will be lost if you close now", null, 5, null);
            c8.c(dialog, null, "CLOSE(don't save)", new r01() {
                @Override
                public Object a(Object it) {
                    ResultActivity.super.onBackPressed();
                    return fy0.a;
                }
            }, 1, null);
            c8.b(dialog, Integer.valueOf(R.string.label_cancel), null, NoOpDialogAction.INSTANCE, 2, null);
            dialog.show();
            return;
        }
        super.onBackPressed();
        // The ad event fires only on a direct back with nothing unsaved.
        AdManager.Companion.getInstance(this).onEvent(this, new ValueHolder(toString(), 5));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LanguageResolver.Companion.init("goo");

        setContentView(R.layout.activity_result2);
        // The image comes in as a Uri under the "base64Image" key, and its path is read as a local
        // file.
        Uri uri = (Uri) getIntent().getParcelableExtra("base64Image");
        String path = uri.getPath();
        File file = new File(path);
        // If the file is missing, no observer is attached and no bitmap is set, so no analysis or
        // translation starts. The language bar and buttons are still set up.
        if (file.exists()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Each state of the view model moves the screen to its next step
            getMyViewModel().observeState(this, new u<CameraTranslateViewModel.State>() {
                @Override
                public void a(CameraTranslateViewModel.State state) {
                    // States that arrive after the activity starts finishing, and null states, are
                    // dropped.
                    if (!isDestroyed() && !isFinishing() && state != null) {
                        switch (state) {
                            // The steps chain READY → analyze → ANALYZE_DONE → translate →
                            // TRANSLATE_DONE. RUNNING clears the unsaved flag, so a new run cannot
                            // leave a stale confirmation.
                            case READY:
                                startAnalysis();
                                break;
                            case RUNNING:
                                clearUnsavedChanges();
                                break;
                            case ANALYZE_DONE:
                                startTranslation();
                                break;
                            case ANALYZE_ERROR:
                                showAnalyzeError();
                                break;
                            case TRANSLATE_DONE:
                                markUnsavedChanges();
                                break;
                            case TRANSLATE_ERROR:
                                showTranslateError();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // The observer is attached before the bitmap is handed over, so any state that
            // setBitmap triggers is seen.
            getMyViewModel().setBitmap(decodeFile);
        }
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpLeft(new Language("auto", "Auto Detect", "auto", "auto"));
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpRight(LanguageManager.instance.getLanguage2());
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setListener(this);
        // Language picks come back as LANGUAGE_BROADCAST and are handled by the receiver above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_BROADCAST");
        a6.a(this).a(getBroadcastReceiver(), intentFilter);
        ((ImageView) findCachedViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((ImageView) findCachedViewById(R.id.btnSaved)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a result exists. The detected language code is resolved and
                // stored as selected and in slot 0. Then the text is returned with RESULT_OK (-1),
                // without the unsaved-changes prompt.
                TranslationResult result = getMyViewModel().getResult();
                if (result != null) {
                    Language language = LanguageResolver.Companion.resolve(result.getLanguageCode(), "goo");
                    LanguageManager.instance.selectLanguage(language);
                    LanguageManager.instance.putLanguage(0, language);
                    Intent intent = new Intent();
                    intent.putExtra("TextRecognitionResultString", result.getText());
                    setResult(-1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, matching the registration in
        // onCreate.
        a6.a(this).a(getBroadcastReceiver());
        getMyViewModel().addLifecycleObserver(this);
        super.onDestroy();
    }
}
