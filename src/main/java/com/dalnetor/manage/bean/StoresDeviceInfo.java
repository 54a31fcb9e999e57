/*
 * Holds one device or consumable type at a store together with its count. compareTo orders items
 * by count alone, so a caller can sort a list or pick the largest item. The max flag is only
 * stored here; nothing in this class sets it from the counts, so a caller must set it.
 */
package com.dalnetor.manage.bean;

/**
 * 门店里一种设备(或耗材)的数量; 按数量比较, max 标记数量最多的一项.
 */
public class StoresDeviceInfo implements Comparable<StoresDeviceInfo> {
    private String typeCode;//设备类型code

    private String deviceName;//设备(耗材)名称

    private int deviceNumber;//数量

    private boolean max;//是否数量最多

    public StoresDeviceInfo() {
    }

    public StoresDeviceInfo(String deviceName, int deviceNumber) {
        this.deviceName = deviceName;
        this.deviceNumber = deviceNumber;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    /**
     * Gson 把 JSON 数字读成 Double, 数量取整数部分.
     */
    public void setDeviceNumber(double deviceNumber) {
        // The cast truncates toward zero, so 3.9 becomes 3 and -1.5 becomes -1. Values beyond int
        // range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
        this.deviceNumber = (int) deviceNumber;
    }

    public boolean isMax() {
        return max;
    }

    public void setMax(boolean max) {
        this.max = max;
    }

    @Override
    public int compareTo(StoresDeviceInfo o) {
        return Integer.compare(deviceNumber, o.deviceNumber);
    }
}
