/*
 * Full-size overlay shown while a menu is open; a tap during that time broadcasts a menu-closed
 * notice through LocalBroadcastManager. setMenuOpen keeps the open flag and the visibility in
 * step, and the view starts hidden. A tap only sends the broadcast, and visibility changes only
 * through setMenuOpen, show or hide.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import translateallpro.translate.translator.com.R;

public class OverlayView extends RelativeLayout {
    private Context context;
    private boolean menuOpen = false;

    public OverlayView(Context context) {
        super(context);
        initView(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        RelativeLayout view = (RelativeLayout) inflate(getContext(), R.layout.layout_overlay_view, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the flag is false are ignored, so an overlay made visible through
                // show() alone sends nothing.
                if (!menuOpen)
                    return;

                sendMenuClosedBroadcast();
            }
        });

        hide();
    }

    private void sendMenuClosedBroadcast() {
        // Receivers must register for this exact action string, since LocalBroadcastManager
        // delivers only inside the app's own process.
        Intent intent = new Intent("NOTIFY_LEFT_MENU_CLOSED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Ties state to visibility: true shows the overlay and arms tap handling, and false hides it.
     */
    public void setMenuOpen(boolean menuOpen) {
        this.menuOpen = menuOpen;
        if (menuOpen)
            show();
        else
            hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
