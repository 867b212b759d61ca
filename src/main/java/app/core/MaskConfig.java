/*
 * Immutable description of one Lottie mask: how it combines, its animated shape, an animated
 * integer value held as layer, and whether it is inverted.
 */
package app.core;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

public class MaskConfig
{
    private final Mode mode;
    private final AnimatableShapeValue shape;
    private final AnimatableIntegerValue layer;
    private final boolean inverted;
    
    /**
     * Arguments are stored exactly as given, with no null checks, so any getter may return null.
     */
    public MaskConfig(final Mode mode, final AnimatableShapeValue shape,
                      final AnimatableIntegerValue layer, final boolean inverted) {
        this.mode = mode;
        this.shape = shape;
        this.layer = layer;
        this.inverted = inverted;
    }
    
    public Mode getMode() {
        return this.mode;
    }
    
    public AnimatableShapeValue getShape() {
        return this.shape;
    }
    
    public AnimatableIntegerValue getLayer() {
        return this.layer;
    }
    
    public boolean isInverted() {
        return this.inverted;
    }
    
    /**
     * The ways a mask combines with what lies beneath it. MASK_MODE_NONE is a separate value
     * alongside add, subtract and intersect.
     */
    public enum Mode
    {
        MASK_MODE_ADD,
        MASK_MODE_SUBTRACT,
        MASK_MODE_INTERSECT,
        MASK_MODE_NONE;
    }
}
