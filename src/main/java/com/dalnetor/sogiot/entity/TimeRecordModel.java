/*
 * Holds one usage record as read-only fields, plus two writable display fields, day and yearMonth,
 * which start null and stay null until their setters are called.
 */
package com.dalnetor.sogiot.entity;

/**
 * 使用记录列表的一行; day/yearMonth 由客户端按 devLogDate 分组时填写.
 */
public class TimeRecordModel {
    private String devLogId;
    /**
     * Kept as text, so any grouping or comparison by date has to split or parse this string first.
     */
    private String devLogDate;//yyyy-MM-dd
    private String customerName;
    private String headImg;
    /**
     * A plain int code whose meaning is not defined in this class; it reads as 0 if never set.
     */
    private int sex;
    private String recentlyComeDate;
    private String recentlyOper;
    private String recentlyProject;
    private String storeNames;
    /**
     * Empty until setDay is called; the getter returns null before that.
     */
    private String day;
    /**
     * Empty until setYearMonth is called; the getter returns null before that.
     */
    private String yearMonth;

    public String getDevLogId() {
        return devLogId;
    }

    public String getDevLogDate() {
        return devLogDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public String getRecentlyComeDate() {
        return recentlyComeDate;
    }

    public String getRecentlyOper() {
        return recentlyOper;
    }

    public String getRecentlyProject() {
        return recentlyProject;
    }

    public String getStoreNames() {
        return storeNames;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

}
