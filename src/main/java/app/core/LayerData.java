/*
 * Mutable holder for a layer's bounds, size, position, offsets, visibility and tree links; only
 * size and offsets have getters.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class LayerData {
    final List<LayerNode> children;

    /**
     * Null until a caller assigns points.
     */
    int[] points = null;

    int left;
    int right;
    int top;
    LayerNode parent;
    int width;
    int height;
    boolean visible;
    int x;
    int y;

    /**
     * Offsets start at zero until set by package code.
     */
    int offsetX = 0;
    int offsetY = 0;

    public LayerData() {
        super();
        children = new ArrayList<>();
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getWidth() {
        return width;
    }
}
