/*
 * Carries one store's profits and performance figures together with its name, id and short name.
 */
package com.dalnetor.manage.entity;

public class OneWeekModel {
    private double profits;
    /**
     * Typed as Object, so it accepts any value, and callers must cast or convert it before
     * treating it as text, unlike the String storeName.
     */
    private Object storeAbbreviation;
    private double performance;
    private String storeName;
    private String storeId;
    public double getProfits() {
        return profits;
    }
    public void setProfits(double profits) {
        this.profits = profits;
    }
    public Object getStoreAbbreviation() {
        return storeAbbreviation;
    }
    public void setStoreAbbreviation(Object storeAbbreviation) {
        this.storeAbbreviation = storeAbbreviation;
    }
    public double getPerformance() {
        return performance;
    }
    public void setPerformance(double performance) {
        this.performance = performance;
    }
    public String getStoreName() {
        return storeName;
    }
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
    public String getStoreId() {
        return storeId;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
