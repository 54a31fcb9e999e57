/*
 * Mutable state for one calendar cell: year, month in parentPos, day of month, and a type code.
 * DateAdapter reads the type for colouring and resets it through setType.
 */
package com.dalnetor.manage.view.calendar.entity;

/**
 * 日历的一格。type：0 当月日期，4 非当月日期，7 选中一周的第一天，5 中间几天，6 最后一天。
 * parentPos 为该日期所在月份（1-12）。
 */
public class DateEntity {
    private int year;
    private int parentPos;
    private int date;
    private int type;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
