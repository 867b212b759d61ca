package app.core;

/**
 * Immutable holder: every field is final and set once in the constructor, and the getters return
 * the stored references.
 */
public class MaskConfig
{
    private final Mode mode;
    private final ShapeAnimation shape;
    private final OpacityAnimation layer;
    private final boolean inverted;
    
    public MaskConfig(final Mode mode, final ShapeAnimation shape,
                      final OpacityAnimation layer, final boolean inverted) {
        this.mode = mode;
        this.shape = shape;
        this.layer = layer;
        this.inverted = inverted;
    }
    
    public Mode getMode() {
        return this.mode;
    }
    
    public ShapeAnimation getShape() {
        return this.shape;
    }
    
    public OpacityAnimation getLayer() {
        return this.layer;
    }
    
    public boolean isInverted() {
        return this.inverted;
    }
    
    public enum Mode
    {
        MASK_MODE_ADD,
        MASK_MODE_SUBTRACT,
        MASK_MODE_INTERSECT,
        MASK_MODE_NONE;
    }
}
