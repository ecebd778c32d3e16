/*
 * Holds four margin values, one per side, set once in the constructor; with no setters, changing
 * any side needs a new instance.
 */
package org.renvaren.app.lib.common.b;

/**
 * Page margins on each side.
 */
public class Margins {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public Margins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
