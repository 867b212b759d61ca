package app.core;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A {@link CornerSize} that offsets the output of another corner size
 * by a given amount.
 * <p>
 * The result returned by {@link #getCornerSize(RectF)} is never less than zero.
 * Nested offset values are collapsed into one.
 */
public final class OffsetValue implements CornerSize {

    private final CornerSize inner;
    private final float offset;

    public OffsetValue(float offset, CornerSize inner) {
        // Nested offsets collapse, e.g. offset 2 over offset 3 over x becomes offset 5 over x.
        // equals then compares the flattened form.
        while (inner instanceof OffsetValue) {
            offset += ((OffsetValue) inner).offset;
            inner = ((OffsetValue) inner).inner;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF forRect) {
        // Never negative: an inner value of 4 with offset -6 gives 0, not -2.
        return Math.max(0, inner.getCornerSize(forRect) + offset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OffsetValue)) {
            return false;
        }
        OffsetValue otherOffsetCornerSize = (OffsetValue) other;
        return inner.equals(otherOffsetCornerSize.inner) && offset == otherOffsetCornerSize.offset;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; offset is boxed to Float.
        return Arrays.hashCode(new Object[]{inner, offset});
    }
}
