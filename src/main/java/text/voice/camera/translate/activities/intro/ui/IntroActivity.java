/*
 * Shows the first-run intro: a ViewPager of slides, a row of dot indicators built at runtime, and
 * a Start button that appears only on the last page. onCreate sets the adapter before initDots,
 * because initDots sizes the dot array from the adapter's count and onPageSelected indexes into
 * that array. Tapping Start while connected sends an ad event, writes FirstTimeLaunch as false,
 * opens MainActivity and finishes this screen. Offline, the tap shows a dialog that cannot be
 * cancelled and does nothing else, so the user must tap Start again. onCreate ends by calling
 * runIfOnline on SplashActivity.launcher with a callback that does nothing.
 */
package text.voice.camera.translate.activities.intro.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.WindowUtils;

import app.core.AdManager;
import app.core.IntroSlidesAdapter;
import app.core.NetworkMonitor;
import androidx.core.content.ContextCompat;
import app.core.AdEvent;

import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.activities.splash.ui.SplashActivity;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class IntroActivity extends BaseActivity {
    private FrameLayout btnStart;
    private IntroSlidesAdapter introSlidesAdapter;
    private ImageView[] ivArrayDotsPager;
    private LinearLayout llDots;
    private ViewPager viewPager;
    /**
     * These names go to IntroSlidesAdapter, but the number of dots comes from the adapter's
     * getCount, not from this array's length.
     */
    private String[] slides = {"intro_slide_1", "intro_slide_2", "intro_slide_3"};
    /**
     * Set by initDots. onPageSelected loops over this many dots when it resets their images.
     */
    private int dotsCount = 0;

    private void openMainActivity() {
        AdManager.Companion.get(this).onEvent(this, new AdEvent(IntroActivity.class.getName(), 1));
        // Written before leaving, so the flag reads false once the user has passed through Start.
        PrefsUtils.putBoolean("FirstTimeLaunch", false);
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the intro from the back stack, so Back in MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.intro_activity);
        WindowUtils.setLayoutFullscreen(getWindow());
        this.viewPager = findViewById(R.id.vpIntro);
        this.llDots = findViewById(R.id.llDots);
        this.btnStart = findViewById(R.id.btnStart);
        this.introSlidesAdapter = new IntroSlidesAdapter(this, this.slides);
        viewPager.setAdapter(this.introSlidesAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with
        // three slides none is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to inactive, then only the selected one is set active. For
                // example, selecting position 1 leaves dots 0 and 2 inactive.
                for (int dot = 0; dot < IntroActivity.this.dotsCount; dot++) {
                    IntroActivity.this.ivArrayDotsPager[dot].setImageDrawable(ContextCompat.getDrawable(IntroActivity.this.getApplicationContext(), R.drawable.intro_dot_deactive));
                }
                IntroActivity.this.ivArrayDotsPager[position].setImageDrawable(ContextCompat.getDrawable(IntroActivity.this.getApplicationContext(), R.drawable.intro_dot_active));
                // The Start button shows only on the last page; with three slides that is
                // position 2.
                if (position + 1 == IntroActivity.this.dotsCount) {
                    IntroActivity.this.btnStart.setVisibility(View.VISIBLE);
                } else {
                    IntroActivity.this.btnStart.setVisibility(View.GONE);
                }
            }
        });
        // Must come after setAdapter, since it reads the adapter's page count.
        initDots();
        this.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a connected device moves on to the main screen.
                if (NetworkMonitor.INSTANCE.isConnected()) {
                    IntroActivity.this.openMainActivity();
                } else if (!IntroActivity.this.isFinishing() && !IntroActivity.this.isDestroyed()) {
                    // The positive button's handler is empty, so pressing it only dismisses the
                    // dialog.
                    new AlertDialog.Builder(IntroActivity.this).setTitle(R.string.opps).setMessage(R.string.error_check_connection).setCancelable(false).setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });
        SplashActivity.launcher.runIfOnline(this, NoOpOnlineCallback.INSTANCE);
    }

    private void initDots() {
        // Assumes the adapter has at least one page, because the last line of this method indexes
        // dot 0.
        int count = this.introSlidesAdapter.getCount();
        this.dotsCount = count;
        this.ivArrayDotsPager = new ImageView[count];
        for (int i = 0; i < this.dotsCount; i++) {
            // Each dot is an ImageView created in code and added to llDots in page order.
            this.ivArrayDotsPager[i] = new ImageView(this);
            this.ivArrayDotsPager[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_deactive));
            // The margins are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 0, 4, 0);
            this.llDots.addView(this.ivArrayDotsPager[i], layoutParams);
        }
        // onPageSelected does not fire for the initial item, so dot 0 is marked active here to
        // match setCurrentItem(0) in onCreate.
        this.ivArrayDotsPager[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_active));
    }
}
