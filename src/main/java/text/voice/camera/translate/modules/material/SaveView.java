/*
 * Transient saved-item banner. showWithType picks one of two content layouts, slides the banner up
 * into place and schedules it to hide after two seconds. A Handler and one reusable hideRunnable
 * carry that timer. Each showWithType first removes any pending run, so back-to-back calls restart
 * the countdown instead of stacking hides. Callers fill in wording and click actions through the
 * getters.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import translateallpro.translate.translator.com.R;

public class SaveView extends RelativeLayout {
    private LinearLayout saveType1Layout;
    private LinearLayout saveType2Layout;
    private RelativeLayout buttonSeeAll;
    private CircleButtonView buttonSaved;
    private ImageView iconSeeAll;
    private TextView textSaved;
    private TextView textSeeAll;
    private TextView textMessage;

    private Handler handler;
    /**
     * Kept as a single field so removeCallbacks can cancel exactly the run posted earlier.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public SaveView(Context context) {
        super(context);
        initView(context);
    }

    public SaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_save_view, this);

        saveType1Layout = findViewById(R.id.itemSaveType1);
        saveType2Layout = findViewById(R.id.itemSaveType2);
        buttonSeeAll = findViewById(R.id.itemRight);
        buttonSaved = findViewById(R.id.btnSaved);
        iconSeeAll = findViewById(R.id.ivSeeAll);
        textSaved = findViewById(R.id.tvSaved);
        textSeeAll = findViewById(R.id.tvSeeAll);
        textMessage = findViewById(R.id.tvMessage);

        // The type 1 layout is the default until showWithType chooses otherwise.
        saveType1Layout.setVisibility(VISIBLE);
        saveType2Layout.setVisibility(GONE);

        // The no-argument Handler binds to the Looper of the thread constructing the view, so the
        // delayed hide runs on that thread.
        handler = new Handler();
        hide();
    }

    /**
     * Fades from opaque to transparent over 350 ms on an accelerating curve, then clears the
     * finished animation from the view.
     */
    public void fadeOut() {
        Animation anim = new AlphaAnimation(1.0F, 0.0F);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(350L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    public void slideIn() {
        // Starts below its resting spot by the view's height plus the saveViewBottom margin and
        // moves up to zero offset. For example, a 120 px banner with a 40 px margin starts 160 px
        // lower. Multiplying by 1.0F makes the sum a float.
        TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight() + getResources().getDimensionPixelOffset(R.dimen.saveViewBottom) * 1.0F, 0);
        slide.setDuration(350L);
        // Fill-after holds the end position until onAnimationEnd clears the animation.
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(slide);
    }

    /**
     * Any type other than 2, including 0 or negatives, falls back to the type 1 layout. Returns
     * this so callers can chain getters after showing.
     */
    public SaveView showWithType(int type) {
        // Cancels a hide still pending from an earlier call so it cannot cut this display short.
        handler.removeCallbacks(hideRunnable);
        this.setVisibility(VISIBLE);

        if (type == 2) {
            saveType2Layout.setVisibility(VISIBLE);
            saveType1Layout.setVisibility(GONE);
        } else {
            saveType1Layout.setVisibility(VISIBLE);
            saveType2Layout.setVisibility(GONE);
        }

        slideIn();

        // auto-close after two seconds
        handler.postDelayed(hideRunnable, 2000L);

        return this;
    }

    /**
     * Run by the timer, at construction and by callers. It does not cancel a pending hideRunnable.
     */
    public void hide() {
        fadeOut();
        setVisibility(GONE);
    }

    public CircleButtonView getButtonSaved() {
        return buttonSaved;
    }

    public RelativeLayout getButtonSeeAll() {
        return buttonSeeAll;
    }

    public ImageView getIconSeeAll() {
        return iconSeeAll;
    }

    public TextView getTextMessage() {
        return textMessage;
    }

    public TextView getTextSaved() {
        return textSaved;
    }

    public TextView getTextSeeAll() {
        return textSeeAll;
    }
}
