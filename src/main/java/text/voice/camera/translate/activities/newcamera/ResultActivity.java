/*
 * Shows a picture taken earlier, drives its text recognition and translation through an
 * activity-scoped view model, and returns the recognised text to the caller. onCreate decodes the
 * image file named by the intent's Uri, attaches a state observer, then hands the bitmap to the
 * view model; the observer turns each known state into the next step: start analysis, start
 * translation, update the unsaved flag or open a retry dialog. A local broadcast receiver picks up
 * target-language choices and re-translates when a result exists. hasUnsavedChanges is shared
 * between the observer and onBackPressed, and onDestroy undoes the receiver registration and
 * observers added in onCreate.
 */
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

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.HashMap;

import app.core.AdManager;
import app.core.LanguageManager;
import app.core.LanguageResolver;
import app.core.LanguageSearchSheet;
import app.core.TranslationResult;
import app.core.AdEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.language.CameraLanguageBar;

import translateallpro.translate.translator.com.R;

public final class ResultActivity extends BaseActivity implements CameraLanguageBar.CameraLanguageListener {
    /**
     * Lazily created map from view id to view, filled by findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Kotlin property metadata: index 0 describes myViewModel and index 1 broadcastReceiver.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[2];

    static {
        // Both entries are built the same way: a property reference on this class with the
        // getter's JVM signature, passed through Reflection.property1 before being stored in the
        // array.
        PropertyReference1Impl myViewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultActivity.class), "myViewModel", "getMyViewModel()Ltext/voice/camera/translate/activities/newcamera/PhotoScanningViewModel;");
        Reflection.property1(myViewModelProperty);
        $$delegatedProperties[0] = myViewModelProperty;
        PropertyReference1Impl broadcastReceiverProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultActivity.class), "broadcastReceiver", "getBroadcastReceiver()Landroid/content/BroadcastReceiver;");
        Reflection.property1(broadcastReceiverProperty);
        $$delegatedProperties[1] = broadcastReceiverProperty;
    }

    /**
     * Set when a translation finishes and cleared when a run starts; while it is true,
     * onBackPressed asks for confirmation before leaving.
     */
    private boolean hasUnsavedChanges;
    /**
     * The view model is created on the first getMyViewModel call by the default factory and kept
     * in this activity's ViewModelStore, so later calls get the same instance.
     */
    private final Lazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CameraTranslateViewModel.class), new Function0<ViewModelStore>() {
        @Override
        public ViewModelStore invoke() {
            return ResultActivity.this.getViewModelStore();
        }
    }, new Function0<ViewModelProvider.Factory>() {
        @Override
        public ViewModelProvider.Factory invoke() {
            return ResultActivity.this.getDefaultViewModelProviderFactory();
        }
    });
    /**
     * Lazy so that the register call in onCreate and the unregister call in onDestroy use one
     * receiver instance; unregistering a different instance would leave this one registered.
     */
    private final Lazy broadcastReceiverDelegate = LazyKt.lazy(new Function0<BroadcastReceiver>() {
        @Override
        public BroadcastReceiver invoke() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() == null) {
                        return;
                    }
                    if ("LANGUAGE_BROADCAST".equals(intent.getAction())) {
                        Language language = intent.getParcelableExtra("LANGUAGE");
                        // A missing EXTRA reads as 0, and 0 is rejected below; for example EXTRA 1
                        // with a language updates the right side of the bar, while EXTRA 0 is
                        // ignored.
                        int extra = intent.getIntExtra("EXTRA", 0);
                        if (findCachedViewById(R.id.botLangBar) != null && language != null && extra != 0) {
                            ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpRight(language);
                            // Re-translate only when a result is already there
                            if (getMyViewModel().getResult() != null) {
                                // Re-translates the existing result into the newly chosen
                                // language.
                                getMyViewModel().translate(language, true);
                            }
                        }
                    }
                }
            };
        }
    });

    private final BroadcastReceiver getBroadcastReceiver() {
        return (BroadcastReceiver) broadcastReceiverDelegate.getValue();
    }

    private final CameraTranslateViewModel getMyViewModel() {
        return (CameraTranslateViewModel) viewModelDelegate.getValue();
    }

    /**
     * Called when the view model reports READY.
     */
    private final void startAnalysis() {
        getMyViewModel().analyze(true);
    }

    /**
     * Called on TRANSLATE_DONE, so a back press after a finished translation prompts.
     */
    private final void markUnsavedChanges() {
        this.hasUnsavedChanges = true;
    }

    /**
     * Skipped when the activity is finishing or destroyed, so no dialog is opened for a closing
     * screen. Retry translates again into LanguageManager's second language; cancel goes through
     * onBackPressed.
     */
    private final void showTranslateError() {
        if (!isFinishing() && !isDestroyed()) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Opps");
            dialog.message(null, "An error occurred during translation.\nPlease try again!", null);
            dialog.positiveButton(null, "Translate again", new Function1<MaterialDialog, Unit>() {
                @Override
                public Unit invoke(MaterialDialog it) {
                    getMyViewModel().translate(LanguageManager.INSTANCE.getLanguage2(), true);
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(Integer.valueOf(android.R.string.cancel), null, new Function1<MaterialDialog, Unit>() {
                @Override
                public Unit invoke(MaterialDialog it) {
                    onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            // The dialog cannot be dismissed by tapping outside or back; one of the two buttons
            // must be chosen.
            dialog.cancelable(false);
            dialog.show();
        }
    }

    private final void clearUnsavedChanges() {
        this.hasUnsavedChanges = false;
    }

    /**
     * Translates into LanguageManager's second language, the same one shown on the right side of
     * the language bar in onCreate.
     */
    private final void startTranslation() {
        getMyViewModel().translate(LanguageManager.INSTANCE.getLanguage2(), true);
    }

    /**
     * Same guard and layout as showTranslateError, but the retry button runs analysis again
     * instead of translation.
     */
    private final void showAnalyzeError() {
        if (!isFinishing() && !isDestroyed()) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Opps");
            dialog.message(null, "An error occurred during analysis.\nPlease try again!", null);
            dialog.positiveButton(null, "Analyze again", new Function1<MaterialDialog, Unit>() {
                @Override
                public Unit invoke(MaterialDialog it) {
                    getMyViewModel().analyze(true);
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(Integer.valueOf(android.R.string.cancel), null, new Function1<MaterialDialog, Unit>() {
                @Override
                public Unit invoke(MaterialDialog it) {
                    onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            dialog.cancelable(false);
            dialog.show();
        }
    }

    /**
     * Looks a view up once and then serves it from the map. Example: the first call for botLangBar
     * runs findViewById and stores the view; later calls return the stored view. A null lookup
     * result is stored too, but get then returns null, so the lookup runs again on every call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    @Override
    public void onOriginClicked() {
    }

    @Override
    public void onDestinationClicked() {
        LanguageSearchSheet.newInstance(1).show(getSupportFragmentManager(), "fragment");
    }

    @Override
    public void onSwapClicked() {
    }

    @Override
    public void onBackPressed() {
        // With a finished translation on screen, the activity stays open until CLOSE is tapped;
        // that button calls the superclass directly, so the ad event below is not sent on that
        // path.
        if (this.hasUnsavedChanges) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Confirm");
            dialog.message(null, "Your translate will be lost if you close now", null);
            dialog.positiveButton(null, "CLOSE(don't save)", new Function1<MaterialDialog, Unit>() {
                @Override
                public Unit invoke(MaterialDialog it) {
                    ResultActivity.super.onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            // Cancel only dismisses the dialog and leaves the activity open.
            dialog.negativeButton(Integer.valueOf(R.string.label_cancel), null, NoOpDialogAction.INSTANCE);
            dialog.show();
            return;
        }
        super.onBackPressed();
        // The ad event is sent only after leaving without the prompt.
        AdManager.Companion.get(this).onEvent(this, new AdEvent(toString(), 5));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the save button's resolve call, which passes the same key.
        LanguageResolver.Companion.init("goo");

        setContentView(R.layout.activity_result2);
        // The intent must carry a Uri under "base64Image" whose path names a local file; if no
        // file exists there, nothing is decoded or analyzed, but the language bar and buttons are
        // still set up.
        Uri uri = getIntent().getParcelableExtra("base64Image");
        String path = uri.getPath();
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Each state of the view model moves the screen to its next step
            getMyViewModel().observeState(this, new Observer<CameraTranslateViewModel.TranslateState>() {
                @Override
                public void onChanged(CameraTranslateViewModel.TranslateState state) {
                    // States that arrive while the activity is finishing or destroyed, and null
                    // states, are dropped so no work or dialog starts on a closing screen.
                    if (!isDestroyed() && !isFinishing() && state != null) {
                        switch (state) {
                            // READY starts analysis, and its success (ANALYZE_DONE) starts
                            // translation; RUNNING clears and TRANSLATE_DONE sets the unsaved
                            // flag.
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
            // updateBitmap triggers is seen.
            getMyViewModel().updateBitmap(bitmap);
        }
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpLeft(new Language("auto", "Auto Detect", "auto", "auto"));
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setUpRight(LanguageManager.INSTANCE.getLanguage2());
        ((CameraLanguageBar) findCachedViewById(R.id.botLangBar)).setListener(this);
        // The receiver is registered with the local broadcast manager for LANGUAGE_BROADCAST only,
        // so only broadcasts sent within this app reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(getBroadcastReceiver(), intentFilter);
        ((ImageView) findCachedViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes through onBackPressed so the unsaved-changes prompt still applies.
                onBackPressed();
            }
        });
        ((ImageView) findCachedViewById(R.id.btnSaved)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a result exists. The detected language code is resolved and
                // stored as selected and in slot 0. Then the text is returned with RESULT_OK,
                // without the unsaved-changes prompt.
                TranslationResult result = getMyViewModel().getResult();
                if (result != null) {
                    // The detected code is resolved with the same key passed to init in onCreate.
                    Language language = LanguageResolver.Companion.resolve(result.getLanguageCode(), "goo");
                    LanguageManager.INSTANCE.setLanguage1(language);
                    LanguageManager.INSTANCE.sendLanguageBroadcast(0, language);
                    Intent intent = new Intent();
                    intent.putExtra("TextRecognitionResultString", result.getReturnPhrase());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same lazily created receiver that onCreate registered and removes this
        // activity's state observers before the superclass teardown runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getBroadcastReceiver());
        getMyViewModel().removeStateObservers(this);
        super.onDestroy();
    }
}
