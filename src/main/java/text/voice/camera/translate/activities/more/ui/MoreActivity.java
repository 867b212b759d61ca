/*
 * Builds the "More" menu screen: onCreate inflates the layout, wires each row to a handler, fills
 * in the version label, and hides the subscription row for subscribed users. Several rows open
 * another activity. The invite row builds a share chooser, and the rate and update-TTS rows open
 * store pages. The quick translator row checks the overlay permission before choosing which screen
 * to open. State comes from the application singleton: its analytics tracker and its subscription
 * flag. Leaving the screen sends an analytics event on pause and, after a back press, an ad event.
 */
package text.voice.camera.translate.activities.more.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.util.Utils;

import app.core.AdManager;
import app.core.BaseClickListener;
import app.core.AdEvent;

import text.voice.camera.translate.activities.quick.ui.QuickTranslatorPermission;
import text.voice.camera.translate.activities.quick.ui.QuickTranslatorSettingActivity;
import text.voice.camera.translate.activities.subscription.SubsActivity;
import text.voice.camera.translate.activities.translateengine.TranslateEngineActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class MoreActivity extends BaseActivity {
    /**
     * View references bound in onCreate. They are null until setContentView and the lookups have
     * run, so no listener may touch them earlier.
     */
    private ToolbarView toolbar;
    private RelativeLayout quickTranslatorItem;
    private RelativeLayout aboutItem;
    private RelativeLayout termsOfUseItem;
    private RelativeLayout inviteFriendsItem;
    private RelativeLayout rateItem;
    private RelativeLayout subsItem;
    private TextView versionText;
    private RelativeLayout translateEngineItem;
    private RelativeLayout updateTtsItem;

    /**
     * Reports the "more" event every time the screen leaves the foreground, not when it opens, so
     * one visit can be counted more than once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("more");
    }

    /**
     * Before API 23 (M), overlay permission is granted at install time, so the first test
     * short-circuits to true and canDrawOverlays, which does not exist on those versions, is never
     * called.
     */
    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    /**
     * The superclass handles the back press first, which normally finishes the activity. The ad
     * event with code 5 is then raised, tagged with this class name.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.Companion.get(this).onEvent(this, new AdEvent(MoreActivity.class.getName(), 5));
    }

    /**
     * Every lookup must follow setContentView, because findViewById searches the inflated
     * activity_more layout. An id missing from that layout returns null, and the setup calls below
     * would then throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        this.toolbar = findViewById(R.id.toolbarView);
        this.aboutItem = findViewById(R.id.itemAbout);
        this.termsOfUseItem = findViewById(R.id.itemTermOfUse);
        this.inviteFriendsItem = findViewById(R.id.itemInviteFriends);
        this.rateItem = findViewById(R.id.itemRate);
        this.subsItem = findViewById(R.id.itemSubs);
        this.versionText = findViewById(R.id.tvVersion);
        this.quickTranslatorItem = findViewById(R.id.itemQuickTranslator);
        this.translateEngineItem = findViewById(R.id.itemTranslateEngine);
        this.updateTtsItem = findViewById(R.id.rlUpdateTTS);
        this.toolbar.getBackView().setVisibility(View.VISIBLE);
        this.toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.this.onBackPressed();
            }
        });
        this.toolbar.getTitleView().setText(getString(R.string.more));
        // Without overlay permission the user is sent to the permission screen first; with it,
        // straight to the quick translator settings. The check runs on each click, so granting the
        // permission and returning changes the target.
        this.quickTranslatorItem.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!MoreActivity.this.hasOverlayPermission()) {
                    MoreActivity.this.openQuickTranslatorPermission();
                } else {
                    MoreActivity.this.openQuickTranslatorSetting();
                }
            }
        });
        this.aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.termsOfUseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, TOUActivity.class);
                MoreActivity.this.startActivity(intent);
            }
        });
        this.inviteFriendsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the share_content string, the app name and the store address
                // for this package, joined by single spaces in that order. NEW_TASK is set on the
                // chooser intent itself.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String appUrl = "https://play.google.com/store/apps/details?id=" + MoreActivity.this.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s %s", MoreActivity.this.getApplicationContext().getResources().getString(R.string.share_content), MoreActivity.this.getString(R.string.app_name), appUrl));
                MoreActivity.this.startActivity(Intent.createChooser(shareIntent, MoreActivity.this.getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        this.rateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page opens after a 50 ms delay on the main looper, and this screen
                // then finishes. As a result, returning from the store lands on the previous
                // screen, not on this menu.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MoreActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MoreActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MoreActivity.this.getPackageName())));
                                MoreActivity.this.finish();
                            }
                        });
                    }
                }, 50);
            }
        });
        this.subsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.this.startActivity(new Intent(MoreActivity.this, SubsActivity.class));
            }
        });
        // Utils.getAppVersionName supplies the label text after the literal "Version: " prefix.
        this.versionText.setText("Version: " + Utils.getAppVersionName(this));
        // The subscription flag is read only here, when the screen is created, so the row's
        // visibility does not follow later changes while the screen stays open.
        this.subsItem.setVisibility(AppApplication.instance.subscribed ? View.GONE : View.VISIBLE);
        this.translateEngineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.this.startActivity(new Intent(MoreActivity.this, TranslateEngineActivity.class));
            }
        });
        this.updateTtsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs an app that can handle it. If none exists,
                // startActivity throws, and the catch retries with the https store page for the
                // same text-to-speech package. That second call is not guarded.
                try {
                    MoreActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.tts")));
                } catch (Exception e) {
                    MoreActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts")));
                }
            }
        });
    }

    private void openQuickTranslatorSetting() {
        startActivity(new Intent(this, QuickTranslatorSettingActivity.class));
    }

    private void openQuickTranslatorPermission() {
        startActivity(new Intent(this, QuickTranslatorPermission.class));
    }
}
