/*
 * One chart point: an x-axis label with a single value, optionally with a type name, or a label
 * with a list of histogram bars. compareTo uses only number, so sorting or max() ranks points by
 * value.
 */
package com.dalnetor.chart.data;

import java.util.List;

/**
 * 图表中的一个数据点：日期（x 轴标签）与数值，或一组柱状图数据；按数值比较大小
 */
public class ChartData implements Comparable<ChartData> {
    private String date;
    private int number;
    private String typeName;
    /**
     * Only the list constructor sets this; the others leave it null, and the list constructor
     * leaves number at 0 and typeName null.
     */
    private List<HistogramCharData> numberList;

    public ChartData(String date, int number) {
        this.date = date;
        this.number = number;
    }

    public ChartData(String date, String typeName, int number) {
        this(date, number);
        this.typeName = typeName;
    }

    public ChartData(String date, List<HistogramCharData> numberList) {
        this.date = date;
        this.numberList = numberList;
    }

    public String getDate() {
        return date;
    }

    public int getNumber() {
        return number;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<HistogramCharData> getNumberList() {
        return numberList;
    }

    @Override
    public int compareTo(ChartData o) {
        // Integer.compare avoids the overflow that subtracting two large values could cause.
        return Integer.compare(number, o.number);
    }

    @Override
    public String toString() {
        return "ChartData{date='" + date + "', number=" + number + ", typeName='" + typeName + "'}";
    }
}
