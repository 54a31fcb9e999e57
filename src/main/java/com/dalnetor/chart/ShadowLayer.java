/*
 * Immutable paint shadow settings: blur radius, x and y offsets and color, read back through
 * getters.
 */
package com.dalnetor.chart;

/**
 * 画笔阴影参数：半径、x/y 偏移、阴影颜色
 */
public class ShadowLayer {
    private float radius;
    private float dx;
    private float dy;
    private int shadowColor;

    public ShadowLayer(float radius, float dx, float dy, int shadowColor) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.shadowColor = shadowColor;
    }

    public float getRadius() {
        return radius;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public int getShadowColor() {
        return shadowColor;
    }
}
