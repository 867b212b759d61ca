package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * The wiki section's picture, loaded from its address.
 */
public class WikiThumbView extends AppCompatImageView {

    public WikiThumbView(Context context) {
        super(context);
        // The height follows the picture's aspect ratio instead of leaving blank space.
        setAdjustViewBounds(true);
    }

    /** False without an address, so no empty picture row is added. */
    public boolean bind(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // Glide loads asynchronously and ties the request to the context's lifecycle; the view
        // stays empty until then.
        Glide.with(getContext()).load(url).into(this);
        return true;
    }
}
