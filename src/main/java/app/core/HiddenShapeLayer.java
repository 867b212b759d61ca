package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

/**
 * Layer kept in the tree that never draws and reports empty bounds.
 */
public class HiddenShapeLayer extends LayerModel2 {
    HiddenShapeLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Overwrites what the parent computed, so this layer adds no area to the overall bounds.
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}
