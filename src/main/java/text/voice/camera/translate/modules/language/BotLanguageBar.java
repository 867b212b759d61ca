/*
 * Bottom language bar that shows the source and destination language names, each with an optional
 * looping sound animation. Taps on four areas go to a single BotLanguageListener. The last
 * Language passed for each side is kept and returned by the getters. setUpLeft and setUpRight are
 * the no-animation forms of showLeftLanguage and showRightLanguage.
 */
package text.voice.camera.translate.modules.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import text.voice.camera.translate.activities.language.model.Language;

import translateallpro.translate.translator.com.R;

public class BotLanguageBar extends RelativeLayout implements OnClickListener {
    private BotLanguageListener listener;

    /**
     * One callback per clickable area: frLeft, frRight, rlDes and rlSource.
     */
    public interface BotLanguageListener {
        void onLeftClicked();

        void onDestinationClicked();

        void onRightClicked();

        void onSourceClicked();
    }

    private FrameLayout frLeft;

    private FrameLayout frRight;

    RelativeLayout rlSource;

    RelativeLayout rlDes;

    private TextView tvSourceLang;

    private TextView tvDesLang;

    private LottieAnimationView ivSourceLang;

    private LottieAnimationView ivDesLang;

    public BotLanguageBar(Context context) {
        super(context);
        initViews(context);
    }

    public BotLanguageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BotLanguageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the child views are bound before any setter runs; the
     * inflated layout must contain each of these ids.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_bot_language_bar_view, this);

        ImageView ivDropdown = findViewById(R.id.ivDropdown);
        ImageView ivDropdown2 = findViewById(R.id.ivDropdown2);

        ivSourceLang = findViewById(R.id.ivSourceLang);
        tvSourceLang = findViewById(R.id.tvSourceLang);
        frLeft = findViewById(R.id.frLeft);
        frRight = findViewById(R.id.frRight);
        ivDesLang = findViewById(R.id.ivDesLang);
        tvDesLang = findViewById(R.id.tvDesLang);
        RelativeLayout leftLayout = findViewById(R.id.leftLayout);
        RelativeLayout centerLayout = findViewById(R.id.centerLayout);
        RelativeLayout rightLayout = findViewById(R.id.rightLayout);
        rlSource = findViewById(R.id.rlSource);
        rlDes = findViewById(R.id.rlDes);
        // This view is the click listener for all four areas, and onClick tells them apart by view
        // id.
        rlSource.setOnClickListener(this);
        rlDes.setOnClickListener(this);
        frLeft.setOnClickListener(this);
        frRight.setOnClickListener(this);

    }


    /**
     * These hold the last Language passed to each side, and a getter returns each one.
     */
    private Language leftLang;
    private Language rightLang;

    public void showLeftLanguage(Language source, boolean anim) {
        try {
            // The field is assigned before the text, so a null source is still stored even though
            // the getName() call that follows throws.
            this.leftLang = source;
            tvSourceLang.setText(source.getName());

            // true shows the animation and loops it forever; false hides it and cancels any
            // animation that is playing.
            if (anim) {
                ivSourceLang.setVisibility(VISIBLE);
                ivSourceLang.setAnimation(R.raw.soundrecognization);
                ivSourceLang.setRepeatCount(LottieDrawable.INFINITE);
                ivSourceLang.playAnimation();
            } else {
                ivSourceLang.setVisibility(GONE);
                ivSourceLang.cancelAnimation();
            }
        } catch (Exception e) {
            // Failed
        }

    }

    /**
     * Same flow as showLeftLanguage, applied to the destination label and animation.
     */
    public void showRightLanguage(Language source, boolean anim) {

        try {

            this.rightLang = source;
            tvDesLang.setText(source.getName());

            if (anim) {

                ivDesLang.setVisibility(VISIBLE);
                ivDesLang.setAnimation(R.raw.soundrecognization);
                ivDesLang.setRepeatCount(LottieDrawable.INFINITE);
                ivDesLang.playAnimation();

            } else {
                ivDesLang.setVisibility(GONE);
                ivDesLang.cancelAnimation();

            }
        }catch (Exception e){

        }

    }

    public Language getLeftLang() {
        return leftLang;
    }

    public Language getRightLang() {
        return rightLang;
    }

    @Override
    public void onClick(View view) {
        // A click while no listener is set is ignored.
        switch (view.getId()) {

            case R.id.frLeft:
                if (listener != null) {
                    listener.onLeftClicked();
                }
                break;

            case R.id.frRight:
                if (listener != null) {
                    listener.onRightClicked();
                }
                break;

            case R.id.rlDes:
                if (listener != null) {
                    listener.onDestinationClicked();
                }
                break;

            case R.id.rlSource:
                if (listener != null) {
                    listener.onSourceClicked();
                }
                break;
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null turns clicks off.
     */
    public void setListener(BotLanguageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the language without animation and stops any animation already running on that side.
     */
    public void setUpLeft(Language sourceLang) {
        showLeftLanguage(sourceLang, false);
    }

    public void setUpRight(Language destLang) {
        showRightLanguage(destLang, false);
    }
}
