/*
 * Carries one device type's profits and performance figures, labelled by its display name,
 * sequence key and type code. Every member only reads or writes its field, and the doubles stay
 * 0.0 until set.
 */
package com.dalnetor.manage.entity;

public class DeviceOneWeekProportion {
    private double profits;
    private double performance;

    /**
     * These three strings only label the figures; nothing here links them or checks them against
     * each other.
     */
    private String deviceTypeName;
    private String seqDeviceType;
    private String typeCode;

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

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public void setSeqDeviceType(String seqDeviceType) {
        this.seqDeviceType = seqDeviceType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
