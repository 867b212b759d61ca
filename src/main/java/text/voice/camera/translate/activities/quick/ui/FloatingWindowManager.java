/*
 * Keeps one process-wide instance that owns two overlay windows added through WindowManager: a
 * small bubble and a full panel. The bubble is detached before the panel opens and is only
 * re-added after the panel is removed. init must run first, or show does nothing. show sets the
 * showing flag and adds the bubble unless the panel is open; hide detaches both; release also
 * drops the context, so isInitialized turns false. A bubble tap swaps in the panel, which is
 * filled from the clipboard and the translator; BACK or closeFullscreenView swaps back while
 * showing is still set.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import app.core.BaseClickListener;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.SpeechManager;
import app.core.TranslationCallback;
import app.core.TranslationFetcher;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.quick.bubble.FloatingView;
import text.voice.camera.translate.activities.quick.bubble.FullscreenFloatingView;
import text.voice.camera.translate.activities.quick.bubble.KeyEventListener;
import text.voice.camera.translate.activities.quick.bubble.MiniFloatingView;

import translateallpro.translate.translator.com.R;

/**
 * The quick translator's windows over other apps: the bubble (MiniFloatingView), shown while the
 * app is in the background, and the panel (FullscreenFloatingView in a FloatingView) that a tap
 * on the bubble opens with the clipboard text translated. QuickTranslatorService sets it up and
 * releases it.
 */
public class FloatingWindowManager {
  /**
   * Created lazily by getInstance; the synchronized method makes concurrent first calls share one
   * object.
   */
  private static FloatingWindowManager instance;

  /**
   * Null before init and after release; isInitialized tests only this field.
   */
  private Context context;
  private WindowManager windowManager;
  /**
   * Built on the first addMiniView and reused across show and hide. release drops it, so the next
   * init builds a new bubble with the new context.
   */
  private MiniFloatingView miniView;
  /**
   * Non-null while the panel window is attached. show checks it so the bubble is not added on top
   * of an open panel.
   */
  private FloatingView fullscreenView;
  // The bubble is wanted (the app is in the background); it is out of sight while the panel is open.
  private boolean showing;

  public static synchronized FloatingWindowManager getInstance() {
    if (instance == null) {
      instance = new FloatingWindowManager();
    }
    return instance;
  }

  public void init(Context context) {
    // The theme wrapper lets views built from a non-activity context, such as a service, resolve
    // AppTheme attributes.
    this.context = new ContextThemeWrapper(context, R.style.AppTheme);
    this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public boolean isInitialized() {
    return this.context != null;
  }

  public void show() {
    // Before init, context and windowManager are null, so the call is ignored.
    if (!isInitialized()) {
      return;
    }
    this.showing = true;
    // With the panel open, only the flag is set; closeFullscreenView later re-adds the bubble
    // because of it.
    if (this.fullscreenView == null) {
      addMiniView();
    }
  }

  public void hide() {
    // Clearing the flag before removal keeps a later closeFullscreenView from bringing the bubble
    // back.
    this.showing = false;
    removeMiniView();
    removeFullscreenView();
  }

  public void release() {
    // hide needs windowManager to detach the windows, so the fields are cleared only after it.
    hide();
    this.miniView = null;
    this.context = null;
    this.windowManager = null;
  }

  /**
   * Closes the panel; the bubble comes back while the app is still in the background.
   */
  public void closeFullscreenView() {
    removeFullscreenView();
    // If hide ran while the panel was open, showing is false and the bubble stays away.
    if (this.showing) {
      addMiniView();
    }
  }

  private WindowManager.LayoutParams layoutParams(int size, int flags) {
    // From API 26, overlays over other apps must use TYPE_APPLICATION_OVERLAY; older releases use
    // TYPE_PHONE.
    int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        : WindowManager.LayoutParams.TYPE_PHONE;
    // Width and height share one size: WRAP_CONTENT gives a bubble sized by its content, and
    // MATCH_PARENT gives a full-screen panel.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type, flags, PixelFormat.TRANSLUCENT);
    params.gravity = Gravity.TOP | Gravity.END;
    return params;
  }

  private void addMiniView() {
    if (this.miniView == null) {
      this.miniView = new MiniFloatingView(this.context);
      this.miniView.setOnClickListener(new BaseClickListener() {
        @Override
        public void onViewClick(View view) {
          FloatingWindowManager.this.openFullscreenView();
        }
      });
    }
    // A null parent means the bubble is not attached, so a repeated show does not add the same
    // view twice.
    if (this.miniView.getParent() == null) {
      // The bubble takes no focus, so key presses and typing keep going to the app underneath.
      WindowManager.LayoutParams params = layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      // Moves the bubble down from the top-right corner (gravity TOP|END) by a dimension resource.
      params.y = this.context.getResources().getDimensionPixelSize(R.dimen.quick_bubble_top);
      this.windowManager.addView(this.miniView, params);
    }
  }

  private void removeMiniView() {
    // Both checks make removal a no-op when the bubble was never built or is already detached.
    if (this.miniView != null && this.miniView.getParent() != null) {
      this.windowManager.removeView(this.miniView);
    }
  }

  private void removeFullscreenView() {
    // The null check makes repeated calls harmless. Clearing the field marks the panel closed for
    // show.
    if (this.fullscreenView != null) {
      this.windowManager.removeView(this.fullscreenView);
      this.fullscreenView = null;
    }
  }

  /**
   * The panel window takes focus, so its edit texts can be typed in and BACK closes it.
   */
  private void openFullscreenView() {
    // Detaching the bubble first leaves only the panel on screen.
    removeMiniView();
    final FullscreenFloatingView panel = new FullscreenFloatingView(this.context);
    FloatingView container = new FloatingView(this.context);
    container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Only the ACTION_UP of BACK closes the panel, so one press closes it once, not on both down
    // and up.
    container.setEventListener(new KeyEventListener() {
      @Override
      public void onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          FloatingWindowManager.this.closeFullscreenView();
        }
      }
    });
    // The language pair is read once, when the panel opens; a change in LanguageManager reaches
    // the panel only when it is reopened.
    final Language source = LanguageManager.INSTANCE.getLanguage1();
    final Language target = LanguageManager.INSTANCE.getLanguage2();
    // Each volume icon reads its own field, in the language captured above.
    panel.getSourceVolumeView().setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        FloatingWindowManager.this.speak(panel.getEditTextSourceView(), source);
      }
    });
    panel.getTargetVolumeView().setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        FloatingWindowManager.this.speak(panel.getEditTextTargetView(), target);
      }
    });
    this.fullscreenView = container;
    // Attached before translateClipboard fills the fields. The translation result is written later
    // into this panel's target field through the callback.
    this.windowManager.addView(container, layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    translateClipboard(panel, source, target);
  }

  private void speak(EditText editText, Language language) {
    // One tap both starts and stops. A tap while anything is being spoken only stops it, even if
    // the other field was speaking.
    if (SpeechManager.getInstance().isSpeaking()) {
      SpeechManager.getInstance().stopSpeaking();
    } else {
      // Reads the field's current text, so edits made in the panel are spoken, with the language's
      // ISO 639 code.
      SpeechManager.getInstance().speak(this.context, editText.getText().toString(), language.getIso639Code(), null);
    }
  }

  /**
   * Puts the clipboard's text in the source and its translation in the target; a clip without
   * text leaves both empty.
   */
  private void translateClipboard(FullscreenFloatingView panel, Language source, Language target) {
    ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the first item of the primary clip is used; getText is null for an item without text,
    // such as a URI-only clip.
    CharSequence clipText = clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    String text = clipText != null ? clipText.toString() : "";
    panel.getEditTextSourceView().setText(text);
    final EditText targetText = panel.getEditTextTargetView();
    targetText.setText("");
    // Whitespace-only text such as "  " trims to length 0 and is not sent for translation.
    if (text.trim().length() > 0) {
      new TranslationFetcher().translate(text, source.getCode(), target.getCode(), new TranslationCallback() {
        @Override
        public void onTranslated(HistoryRecord historyRecord, String errorCode, String errorMessage) {
          // On error the target field stays empty, and errorMessage is not shown.
          if (errorCode == null) {
            targetText.setText(historyRecord.getTarget().getText());
          }
        }
      });
    }
  }
}
