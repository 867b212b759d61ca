/*
 * RelativeLayout that fills itself with the mini quick-translator layout when it is built and adds
 * no behavior of its own. Every constructor inflates, so it works when created from code or from
 * XML.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import translateallpro.translate.translator.com.R;

public class MiniFloatingView extends RelativeLayout {
  public MiniFloatingView(Context context) {
    super(context);
    initViews(context);
  }

  public MiniFloatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public MiniFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * The inflated children are attached directly to this view, which acts as their root.
   */
  private void initViews(Context context) {
    inflate(context, R.layout.layout_quick_translator_mini_floating_view, this);
  }
}
