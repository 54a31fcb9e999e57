/*
 * Bundles overall revenue figures for three scopes: the current year, the current quarter and a
 * total. Each scope is its own nested bean with performance and profits as Strings. The outer
 * object only holds the three references, which start null and are set independently, so a reader
 * must check each one before use. The nested classes share the same fields but are distinct types
 * and cannot be swapped.
 */
package com.dalnetor.manage.entity;

public class TotalRevenueModel {

    private CurYearRevenueBean curYearRevenue;
    private CurQuarterRevenueBean curQuarterRevenue;
    private TotalRevenueBean totalRevenue;

    public CurYearRevenueBean getCurYearRevenue() {
        return curYearRevenue;
    }

    public void setCurYearRevenue(CurYearRevenueBean curYearRevenue) {
        this.curYearRevenue = curYearRevenue;
    }

    public CurQuarterRevenueBean getCurQuarterRevenue() {
        return curQuarterRevenue;
    }

    public void setCurQuarterRevenue(CurQuarterRevenueBean curQuarterRevenue) {
        this.curQuarterRevenue = curQuarterRevenue;
    }

    public TotalRevenueBean getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(TotalRevenueBean totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    /**
     * Values are kept as text exactly as set. No sum, rounding or conversion happens here, so the
     * total is not computed from the year or quarter beans.
     */
    public static class CurYearRevenueBean {
        private String performance;
        private String profits;

        public String getProfits() {
            return profits;
        }

        public void setProfits(String profits) {
            this.profits = profits;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }
    }

    public static class CurQuarterRevenueBean {
        private String performance;
        private String profits;

        public String getProfits() {
            return profits;
        }

        public void setProfits(String profits) {
            this.profits = profits;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }
    }

    /**
     * Field order here is the reverse of the other two beans, which does not affect the accessors.
     */
    public static class TotalRevenueBean {

        private String profits;
        private String performance;

        public String getProfits() {
            return profits;
        }

        public void setProfits(String profits) {
            this.profits = profits;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }
    }
}
