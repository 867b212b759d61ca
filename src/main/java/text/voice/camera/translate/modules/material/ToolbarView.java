/*
 * Custom app toolbar that inflates its own layout with back, left-menu, title, premium and edit
 * views and exposes each through a getter. Screens decide which views to show and what clicks do.
 * applyPremiumDrawable decorates the title when the shared application instance reports an active
 * subscription.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

public class ToolbarView extends Toolbar {
    private RelativeLayout itemToolbar;
    private ImageView backView;
    private ImageView leftMenuView;
    private TextView titleView;
    private ImageView premiumView;
    private ImageView editView;

    public ToolbarView(Context context) {
        super(context);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the parent, inflate attaches the layout and returns this toolbar, so
        // view.findViewById searches the toolbar's own children.
        View view = inflate(context, R.layout.layout_toolbar_view, this);
        itemToolbar = view.findViewById(R.id.itemToolbar);
        backView = view.findViewById(R.id.ivBack);
        leftMenuView = view.findViewById(R.id.ivLeftMenu);
        titleView = view.findViewById(R.id.tvTitle);
        premiumView = view.findViewById(R.id.ivPremium);
        editView = view.findViewById(R.id.ivEdit);
        // Clearing both absolute and relative content insets removes Toolbar's default start and
        // end padding, letting the inflated layout reach the edges.
        setContentInsetsAbsolute(0, 0);
        setContentInsetsRelative(0, 0);
    }

    public ImageView getBackView() {
        return backView;
    }

    public ImageView getEditView() {
        return editView;
    }

    public RelativeLayout getItemToolbar() {
        return itemToolbar;
    }

    public ImageView getLeftMenuView() {
        return leftMenuView;
    }

    public ImageView getPremiumView() {
        return premiumView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Puts the same premium image on both sides of the title. When not subscribed nothing changes,
     * so drawables set earlier stay. It reads AppApplication.instance, so that instance must exist
     * before the call.
     */
    public void applyPremiumDrawable() {
        if (AppApplication.instance.subscribed) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.premium);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable, null);
        }
    }
}
