/*
 * Language bar for the camera screen that shows origin and destination names with flag images
 * loaded by Glide from each Language's flag URL. Taps on the origin item, the destination item and
 * the swap button go to one listener. It keeps no language state; it only displays what it is
 * given.
 */
package text.voice.camera.translate.modules.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.modules.material.CircleImageView;

import translateallpro.translate.translator.com.R;

public class CameraLanguageBar extends LinearLayout {
    private CameraLanguageListener listener;

    public interface CameraLanguageListener {
        void onOriginClicked();

        void onDestinationClicked();

        void onSwapClicked();
    }

    private RelativeLayout originItem;

    private RelativeLayout destinationItem;

    private ImageView changeButton;

    private CircleImageView originImage;

    private CircleImageView destinationImage;

    private TextView originText;

    private TextView destinationText;

    public CameraLanguageBar(Context context) {
        super(context);
        initViews(context);
    }

    public CameraLanguageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraLanguageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the views and click handlers exist right after
     * construction.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_camera_language_bar_view, this);
        originItem = findViewById(R.id.itemOriginLang);
        originImage = findViewById(R.id.ivOriginLang);
        originText = findViewById(R.id.tvOriginLang);

        destinationItem = findViewById(R.id.itemDestinationLang);
        destinationImage = findViewById(R.id.ivDestinationLang);
        destinationText = findViewById(R.id.tvDestinationLang);

        changeButton = findViewById(R.id.ivChangeLang);

        // Each handler reads listener when the click happens, so setListener can be called at any
        // time, and with no listener a click does nothing.
        originItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOriginClicked();
                }
            }
        });
        destinationItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDestinationClicked();
                }
            }
        });
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSwapClicked();
                }
            }
        });
    }

    public void setListener(CameraLanguageListener listener) {
        this.listener = listener;
    }

    /**
     * origin must be non-null, since nothing here catches an exception. Glide.with(view) ties the
     * load to that view, and into() replaces any earlier request on the same ImageView.
     */
    public void setUpLeft(Language origin) {
        originText.setText(origin.getName());
         String imageUrl = origin.getFlagUrl();
        Glide.with(originImage)
                .load(imageUrl)
                .into(originImage);
    }

    /**
     * Same as setUpLeft but for the destination name and flag.
     */
    public void setUpRight(Language destination) {
        destinationText.setText(destination.getName());
        String imageUrl = destination.getFlagUrl();
        Glide.with(destinationImage)
                .load(imageUrl)
                .into(destinationImage);
    }
}
