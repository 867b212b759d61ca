package app.core;

import java.util.List;

/**
 * Stroke model. All values are stored exactly as passed, and nothing is validated or defaulted.
 */
public class ShapeStroke implements ContentModel {
    private final String name;
    private final FillType fillType;
    private final ColorAnimation color;
    private final OpacityAnimation opacity;
    private final PointAnimation position;
    private final PointAnimation size;
    private final FloatAnimation width;

    private final StrokeEnums.LineCap capType;
    private final StrokeEnums.LineJoin joinType;
    private final float miterLimit;

    private final List<FloatAnimation> dashPattern;
    private final FloatAnimation dashOffset;

    private final boolean hidden;

    /**
     * Null arguments are accepted and returned unchanged by the getters.
     */
    public ShapeStroke(String name, FillType fillType,
                       ColorAnimation color,
                       OpacityAnimation opacity,
                       PointAnimation position,
                       PointAnimation size,
                       FloatAnimation width,

                       StrokeEnums.LineCap capType, StrokeEnums.LineJoin joinType, float miterLimit,

                       List<FloatAnimation> lineDashPattern, FloatAnimation dashOffset,

                       boolean hidden) {
        this.name = name;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.position = position;
        this.size = size;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        // The list reference is kept. getDashPattern returns that same list, so changing it
        // changes this model.
        this.dashPattern = lineDashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(com.airbnb.lottie.f drawable, LayerModel2 layer) {
        // Each call builds a new StrokeContent for the given drawable and layer. The model itself
        // is shared between them.
        return new StrokeContent(drawable, layer, this);
    }

    public StrokeEnums.LineCap getCapType() {
        return capType;
    }

    public FloatAnimation getDashOffset() {
        return dashOffset;
    }

    public PointAnimation getSize() {
        return size;
    }

    public ColorAnimation getColor() {
        return color;
    }

    public FillType getFillType() {
        return fillType;
    }

    public StrokeEnums.LineJoin getJoinType() {
        return joinType;
    }

    public List<FloatAnimation> getDashPattern() {
        return dashPattern;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public String getName() {
        return name;
    }

    public OpacityAnimation getOpacity() {
        return opacity;
    }

    public PointAnimation getPosition() {
        return position;
    }

    public FloatAnimation getWidth() {
        return width;
    }

    public boolean isHidden() {
        return hidden;
    }
}
