package app.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Rectangle shape data.
 */
public class RectangleShape implements ContentModel {
  private final String name;
  private final PositionAnimation<PointF, PointF> position;
  private final PointAnimation size;
  private final FloatAnimation cornerRadius;
  private final boolean reversed;

  /**
   * Immutable holder. Every field is set once here and only read through the getters.
   */
  public RectangleShape(String name, PositionAnimation<PointF, PointF> position, PointAnimation size,
                        FloatAnimation cornerRadius, boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.reversed = reversed;
  }

  @Nullable
  @Override
  public Content toContent(com.airbnb.lottie.f drawable, LayerModel2 LayerModel2) {
    // A new RectangleContent is built on every call, so each layer gets its own instance.
    return new RectangleContent(drawable, LayerModel2, this);
  }

  public FloatAnimation getCornerRadius() {
    return cornerRadius;
  }

  public String getName() {
    return name;
  }

  public PositionAnimation<PointF, PointF> getPosition() {
    return position;
  }

  public PointAnimation getSize() {
    return size;
  }

  public boolean isReversed() {
    return reversed;
  }

  @Override
  public String toString() {
    // Only position and size are printed. Name, corner radius and direction are left out.
    return "RectangleShape{" +
      "position=" + position +
      ", size=" + size +
      '}';
  }
}
