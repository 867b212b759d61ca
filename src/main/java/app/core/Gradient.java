/*
 * Holds parallel arrays of color stops and their positions, and can overwrite them with a blend of
 * two other gradients. interpolate writes into this gradient's own arrays, so the target must have
 * at least as many stops as gradient1.
 */
package app.core;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

public class Gradient {
    private final int[] colors;
    private final float[] positions;

    public Gradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public void interpolate(Gradient gradient1, Gradient gradient2, float progress) {
        if (gradient1.colors.length != gradient2.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + gradient1.colors.length + " vs " + gradient2.colors.length + ")");
        }
        for (int i = 0; i < gradient1.colors.length; i++) {
            // Positions are blended linearly and colors through GammaEvaluator; for example,
            // positions 0.2 and 0.6 at progress 0.5 give 0.4.
            this.positions[i] = MiscUtils.lerp(gradient1.positions[i], gradient2.positions[i], progress);
            this.colors[i] = GammaEvaluator.evaluate(progress, gradient1.colors[i], gradient2.colors[i]);
        }
    }

    /**
     * Returns the internal array itself, so a later interpolate on this gradient changes what the
     * caller holds.
     */
    public int[] getColors() {
        return this.colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public int getColorCount() {
        return this.colors.length;
    }
}
