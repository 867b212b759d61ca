/*
 * Measures the TextureView to the largest box of the ratioWidth:ratioHeight shape that fits inside
 * the space its parent offers, and uses the offered size unchanged until a ratio is set.
 */
package text.voice.camera.translate.activities.camera.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView co giãn kích thước đo theo tỉ lệ ratioWidth:ratioHeight khi cả hai khác 0.
*/
public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;

    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero in either part also keeps the divisions below from dividing by zero.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Width-bound if the offered width is narrower than the ratio needs. E.g. offered
            // 1080x1920 at 3:4 needs 1440 wide, so the result is 1080x1440; offered 1080x1200
            // needs 900, so it is 900x1200. Integer division truncates.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight,height );
            }
        }
    }
}
