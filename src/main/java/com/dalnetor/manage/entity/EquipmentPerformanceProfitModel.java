/*
 * Gathers revenue figures for one device type across three periods: the current month, last month
 * up to today, and all of last month. Each period has its own nested bean holding a performance
 * and a profits value. The outer object stores only the type key, the type name and references to
 * the three beans, and each reference stays null until set. The beans share the same two fields
 * but are separate types, so one period cannot be passed where another is expected.
 */
package com.dalnetor.manage.entity;

public class EquipmentPerformanceProfitModel {
    private String seqDeviceType;
    private String deviceTypeName;
    private CurMonthDeviceRevenueBean curMonthDeviceRevenue;
    private TodayLastMonthDeviceRevenueBean todayLastMonthDeviceRevenue;
    private LastMonthDeviceRevenueBean lastMonthDeviceRevenue;

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public void setSeqDeviceType(String seqDeviceType) {
        this.seqDeviceType = seqDeviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public CurMonthDeviceRevenueBean getCurMonthDeviceRevenue() {
        return curMonthDeviceRevenue;
    }

    public void setCurMonthDeviceRevenue(CurMonthDeviceRevenueBean curMonthDeviceRevenue) {
        this.curMonthDeviceRevenue = curMonthDeviceRevenue;
    }

    public TodayLastMonthDeviceRevenueBean getTodayLastMonthDeviceRevenue() {
        return todayLastMonthDeviceRevenue;
    }

    public void setTodayLastMonthDeviceRevenue(TodayLastMonthDeviceRevenueBean todayLastMonthDeviceRevenue) {
        this.todayLastMonthDeviceRevenue = todayLastMonthDeviceRevenue;
    }

    public LastMonthDeviceRevenueBean getLastMonthDeviceRevenue() {
        return lastMonthDeviceRevenue;
    }

    public void setLastMonthDeviceRevenue(LastMonthDeviceRevenueBean lastMonthDeviceRevenue) {
        this.lastMonthDeviceRevenue = lastMonthDeviceRevenue;
    }

    /**
     * Both values start at 0.0 through the implicit no-argument constructor.
     */
    public static class CurMonthDeviceRevenueBean {
        private double performance;
        private double profits;

        public double getPerformance() {
            return performance;
        }

        public void setPerformance(double performance) {
            this.performance = performance;
        }

        public double getProfits() {
            return profits;
        }

        public void setProfits(double profits) {
            this.profits = profits;
        }
    }

    /**
     * Same shape as the current-month bean, and it also starts at 0.0 until its setters run.
     */
    public static class TodayLastMonthDeviceRevenueBean {
        private double performance;
        private double profits;

        public double getPerformance() {
            return performance;
        }

        public void setPerformance(double performance) {
            this.performance = performance;
        }

        public double getProfits() {
            return profits;
        }

        public void setProfits(double profits) {
            this.profits = profits;
        }
    }

    public static class LastMonthDeviceRevenueBean {
        private double performance;
        private double profits;

        /**
         * Declaring this constructor removes the implicit no-argument one. Unlike the other two
         * beans, this one can only be created with both values supplied, as in new
         * LastMonthDeviceRevenueBean(1200.0, 300.0).
         */
        public LastMonthDeviceRevenueBean(double performance, double profits) {
            this.performance = performance;
            this.profits = profits;
        }

        public double getPerformance() {
            return performance;
        }

        public void setPerformance(double performance) {
            this.performance = performance;
        }

        public double getProfits() {
            return profits;
        }

        public void setProfits(double profits) {
            this.profits = profits;
        }
    }

}
