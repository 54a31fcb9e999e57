/*
 * Serializable data holder for one device entry, with ten private fields that are each read and
 * written only through a matching getter and setter, with no checks or derived values. numRemain,
 * numRemainDay, tmeExpire and deviceNum are kept as strings, so any parsing into numbers or dates
 * is left to callers.
 */
package com.dalnetor.manage.entity;

import java.io.Serializable;

public class WarehouseStoresDevicesModel implements Serializable {

    /**
     * Holds the identifier as a string, and nothing here requires it to be set or unique.
     */
    private String id;
    private String deviceName;
    private String deviceTypeName;
    /**
     * Int fields default to 0 when never set, so a saleType or useType of 0 looks the same as one
     * that was never assigned.
     */
    private int saleType;
    private String numRemain;
    private String tmeExpire;
    private int useType;
    private String urlImg;
    private String numRemainDay;
    private String deviceNum;

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getNumRemainDay() {
        return numRemainDay;
    }

    public void setNumRemainDay(String numRemainDay) {
        this.numRemainDay = numRemainDay;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumRemain() {
        return numRemain;
    }

    public void setNumRemain(String numRemain) {
        this.numRemain = numRemain;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getTmeExpire() {
        return tmeExpire;
    }

    public void setTmeExpire(String tmeExpire) {
        this.tmeExpire = tmeExpire;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }
}
