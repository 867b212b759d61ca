/*
 * Immutable holder of a list of shape groups, a kind character, a ratio and two strings, whose
 * hash folds the character and both strings together with a multiplier of 31.
 */
package app.core;

import com.airbnb.lottie.model.content.ShapeGroup;
import java.util.List;

public class CompositeKey {
    private final List<ShapeGroup> items;

    private final char kind;

    private final double ratio;

    private final String label;

    private final String tag;

    // The third argument is accepted but not stored.
    public CompositeKey(final List<ShapeGroup> items,
                        final char kind, final double comparison, final double ratio, final String label,
                        final String tag)
    {
        this.items = items;
        this.kind = kind;
        this.ratio = ratio;
        this.label = label;
        this.tag = tag;
    }

    /**
     * Starts at 0 and applies hash = 31 * hash + part for each part, so kind 'a' gives 97 after
     * the first step. A null label or tag throws NullPointerException.
     */
    public static int hashOf(final char kind, final String label, final String tag) {
        int hash = 0;
        hash = 31 * hash + kind;
        hash = 31 * hash + label.hashCode();
        hash = 31 * hash + tag.hashCode();
        return hash;
    }

    public List<ShapeGroup> getItems() {
        return this.items;
    }

    public double getRatio() {
        return this.ratio;
    }

    @Override
    public int hashCode() {
        return hashOf(this.kind, this.tag, this.label);
    }
}
