/*
 * Compound round button that inflates its layout into this RelativeLayout and exposes the inner
 * icon, so callers can set its image, tint or click handling. Every constructor runs the same
 * inflation, so the icon is ready however the view is created, from code or from XML.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import translateallpro.translate.translator.com.R;

public class CircleButtonView extends RelativeLayout {
    private ImageView icon;

    public CircleButtonView(Context context) {
        super(context);
        initView(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, which
     * is why findViewById right after it finds the ivIcon child.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_circle_button_view, this);
        icon = findViewById(R.id.ivIcon);
    }

    public ImageView getIcon() {
        return icon;
    }
}
