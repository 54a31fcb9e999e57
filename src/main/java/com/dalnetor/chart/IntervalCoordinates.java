/*
 * Immutable start and end points of a chart segment or area, optionally carrying shadow settings
 * for the paint that draws it.
 */
package com.dalnetor.chart;

/**
 * 一段线段（或一个区域）的起点 (x1,y1) 与终点 (x2,y2)，可带阴影参数
 */
public class IntervalCoordinates {
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    /**
     * Null when the four-argument constructor is used, so readers must check before applying a
     * shadow.
     */
    private ShadowLayer shadowLayer;

    public IntervalCoordinates(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public IntervalCoordinates(float x1, float y1, float x2, float y2, ShadowLayer shadowLayer) {
        this(x1, y1, x2, y2);
        this.shadowLayer = shadowLayer;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public ShadowLayer getShadowLayer() {
        return shadowLayer;
    }
}
