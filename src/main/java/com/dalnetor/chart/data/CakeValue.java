/*
 * One pie slice: the name, value and color string are fixed at construction, while the angles,
 * selection flag and hit region are mutable and filled in later by code that draws the chart or
 * handles taps.
 */
package com.dalnetor.chart.data;

import android.graphics.Region;

/**
 * 饼状图的一块：名称、数值、颜色（如 "#FABD3B"），以及绘制时算出的角度和点击区域
 */
public class CakeValue {
    private String itemType;
    private double itemValue;
    private String colors;
    /**
     * Both angles stay 0 until set, so a slice read before drawing covers nothing.
     */
    private float startAngle;
    private float sweepAngle;
    private boolean select;
    /**
     * Null until a region is set, so hit testing must handle a slice without one.
     */
    private Region region;

    public CakeValue(String itemType, double itemValue, String colors) {
        this.itemType = itemType;
        this.itemValue = itemValue;
        this.colors = colors;
    }

    public String getItemType() {
        return itemType;
    }

    public double getItemValue() {
        return itemValue;
    }

    public String getColors() {
        return colors;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "CakeValue{itemType='" + itemType + "', itemValue=" + itemValue + ", colors='" + colors
                + "', startAngle=" + startAngle + ", sweepAngle=" + sweepAngle + ", select=" + select + "}";
    }
}
