/*
 * Groups one store's revenue figures for three periods: the current month, last month, and a third
 * bean named for today last month. Each period bean holds performance and profits as Strings. The
 * outer class keeps the store id, the store name and an untyped abbreviation alongside references
 * to the three beans. Those references start null and are set independently. The three nested
 * classes have identical fields and accessors but are separate types, so one cannot be passed
 * where another is expected.
 */
package com.dalnetor.manage.entity;

public class ProfitMonthModel{

    /**
     * storeAbbreviation is typed Object, so any value type is stored and callers must cast or
     * convert it when reading.
     */
    private Object storeAbbreviation;
    private String storeId;
    private String storeName;
    /**
     * Each period bean is held by reference, and its getter returns null until its setter is
     * called. Readers therefore need a null check before reading profits or performance.
     */
    private CurMonthStoreRevenueBean curMonthStoreRevenue;
    private LastMonthStoreRevenueBean lastMonthStoreRevenue;
    private TodayLastMonthStoreRevenueBean todayLastMonthStoreRevenue;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Object getStoreAbbreviation() {
        return storeAbbreviation;
    }

    public void setStoreAbbreviation(Object storeAbbreviation) {
        this.storeAbbreviation = storeAbbreviation;
    }

    public TodayLastMonthStoreRevenueBean getTodayLastMonthStoreRevenue() {
        return todayLastMonthStoreRevenue;
    }

    public void setTodayLastMonthStoreRevenue(TodayLastMonthStoreRevenueBean todayLastMonthStoreRevenue) {
        this.todayLastMonthStoreRevenue = todayLastMonthStoreRevenue;
    }

    public CurMonthStoreRevenueBean getCurMonthStoreRevenue() {
        return curMonthStoreRevenue;
    }

    public void setCurMonthStoreRevenue(CurMonthStoreRevenueBean curMonthStoreRevenue) {
        this.curMonthStoreRevenue = curMonthStoreRevenue;
    }
    public LastMonthStoreRevenueBean getLastMonthStoreRevenue() {
        return lastMonthStoreRevenue;
    }

    public void setLastMonthStoreRevenue(LastMonthStoreRevenueBean lastMonthStoreRevenue) {
        this.lastMonthStoreRevenue = lastMonthStoreRevenue;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Performance and profits are text, so no arithmetic or formatting happens in these beans.
     */
    public static class TodayLastMonthStoreRevenueBean {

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

    public static class CurMonthStoreRevenueBean {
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
     * Field order differs from the other two beans, which has no effect on the accessors.
     */
    public static class LastMonthStoreRevenueBean {

        private String profits;
        private String  performance;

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
