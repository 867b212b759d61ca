package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

/**
 * A layer whose paint color and optional color filter come from animations. A hidden layer draws
 * nothing at all.
 */
public class FillLayer extends BaseLayer {
  private final LayerModel2 layer;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  @Nullable
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  private final String layerName;
  private final boolean hidden;

  public FillLayer(com.airbnb.lottie.f drawable, LayerModel2 LayerModel2, StrokeEnums layer) {
    super(drawable, LayerModel2, layer.getColor().getKeyframes(), layer.getOpacity().getKeyframes(), layer.getOffset(), layer.getShadow(), layer.getGlow(), layer.getBlur(), layer.getMatteMode());

    this.layer = LayerModel2;
    this.layerName = layer.getName();
    this.hidden = layer.isHidden();
    opacityAnimation = layer.getStrokeColor().getKeyframes();
    // Registering this layer as listener is what lets value changes reach it, and the layer model
    // also has to hold the animation.
    opacityAnimation.addUpdateListener(this);
    LayerModel2.addAnimation(opacityAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    // The paint color and filter are refreshed on every draw, before the base class paints with
    // them.
    paint.setColor(((IntegerKeyframeAnimation) opacityAnimation).getIntValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValueForProgress());
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // The base class sees every callback first. Only these two properties are also handled here.
    if (property == com.airbnb.lottie.k.b) {
      opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == com.airbnb.lottie.k.C) {
      // The previous filter animation is removed from the layer before it is replaced, and a null
      // callback just clears the filter.
      if (colorFilterAnimation != null) {
        layer.removeAnimation(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
      }
    }
  }

  @Override
  public String getName() {
    return layerName;
  }
}
