/*
 * Tab item made of an icon and a label. setActive and setInactive switch both to the primary or
 * the disabled tint. Callers set the image and text through the getters, and the state methods
 * only recolor, so they never change content.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import translateallpro.translate.translator.com.R;

public class TabBarIconView extends RelativeLayout {
    private ImageView icon;
    private TextView text;

    public TabBarIconView(Context context) {
        super(context);
        initView(context);
    }

    public TabBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Unlike the other views here, this one has no four-argument constructor, so creation always
     * goes through one of these three.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_tabbar_icon_view, this);
        icon = findViewById(R.id.ivIcon);
        text = findViewById(R.id.tvText);
    }

    public void setActive() {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint, so any
        // icon becomes a solid single-color glyph.
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.tintColorPrimary), PorterDuff.Mode.SRC_IN);
        text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.tintColorPrimary));
    }

    public void setInactive() {
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.tintColorDisable), PorterDuff.Mode.SRC_IN);
        text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.tintColorDisable));
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }
}
