/*
 * Fullscreen overlay that inflates its own layout and caches the close icon, two edit texts and
 * two volume icons, which it hands out through getters. A tap on the close icon closes the view
 * through the FloatingWindowManager singleton. A tap on this view outside the content box does the
 * same, while taps on the content box stay inside it.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.BaseClickListener;

import text.voice.camera.translate.activities.quick.ui.FloatingWindowManager;

import translateallpro.translate.translator.com.R;

public class FullscreenFloatingView extends ConstraintLayout {
  private ConstraintLayout boxContent;
  private AppCompatImageView closeIcon;
  private EditText sourceEditText;
  private AppCompatImageView sourceVolumeIcon;
  private EditText targetEditText;
  private AppCompatImageView targetVolumeIcon;

  /**
   * Every constructor inflates after super, so the children exist by the time construction
   * returns.
   */
  public FullscreenFloatingView(Context context) {
    super(context);
    initViews(context);
  }

  public FullscreenFloatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public FullscreenFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Inflates into this view and caches the children. The child views must have the types declared
   * here, or construction throws.
   */
  private void initViews(Context context) {
    inflate(context, R.layout.layout_quick_translator_fullscreen_floating_view, this);
    this.boxContent = findViewById(R.id.boxContent);
    this.closeIcon = findViewById(R.id.ivClose);
    this.sourceVolumeIcon = findViewById(R.id.ivSourceVolume);
    this.sourceEditText = findViewById(R.id.etSource);
    this.targetVolumeIcon = findViewById(R.id.ivTargetVolume);
    this.targetEditText = findViewById(R.id.etTarget);
    // Closing is left to FloatingWindowManager; this view never removes itself from its parent.
    this.closeIcon.setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        FloatingWindowManager.getInstance().closeFullscreenView();
      }
    });
    // Consumes clicks on the content so they don't reach the outer view.
    this.boxContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    // A click that lands on this view itself, outside the content box, closes it the same way the
    // close icon does.
    setOnClickListener(new BaseClickListener() {
      @Override
      public void onViewClick(View view) {
        FloatingWindowManager.getInstance().closeFullscreenView();
      }
    });
  }

  /**
   * Each getter returns the child cached at inflation, the same instance for the whole life of the
   * view.
   */
  public AppCompatImageView getCloseView() {
    return this.closeIcon;
  }

  public EditText getEditTextSourceView() {
    return this.sourceEditText;
  }

  public EditText getEditTextTargetView() {
    return this.targetEditText;
  }

  public AppCompatImageView getSourceVolumeView() {
    return this.sourceVolumeIcon;
  }

  public AppCompatImageView getTargetVolumeView() {
    return this.targetVolumeIcon;
  }
}
