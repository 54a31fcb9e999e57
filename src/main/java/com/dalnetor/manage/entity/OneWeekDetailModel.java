/*
 * Holds one profits and performance pair for a single tme label, with the same fields as
 * DeviceProfitPerformance but as a separate type. Both numbers are 0.0 until set, and nothing is
 * computed here.
 */
package com.dalnetor.manage.entity;

public class OneWeekDetailModel {
    private double profits;
    private double performance;
    private String tme;

    public double getProfits() {
        return profits;
    }

    public void setProfits(double profits) {
        this.profits = profits;
    }

    public double getPerformance() {
        return performance;
    }

    public void setPerformance(double performance) {
        this.performance = performance;
    }

    public String getTme() {
        return tme;
    }

    public void setTme(String tme) {
        this.tme = tme;
    }
}
