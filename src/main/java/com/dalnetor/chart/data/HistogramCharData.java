/*
 * One histogram bar holding its value, name and int color; compareTo orders bars by value only,
 * ignoring name and color.
 */
package com.dalnetor.chart.data;

/**
 * 柱状图中的一根柱子：数值、名称、颜色；按数值比较大小
 */
public class HistogramCharData implements Comparable<HistogramCharData> {
    private int number;
    private String name;
    private int color;

    public HistogramCharData(int number, String name, int color) {
        this.number = number;
        this.name = name;
        this.color = color;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int compareTo(HistogramCharData o) {
        return Integer.compare(number, o.number);
    }
}
