/*
 * Holds one device-list row that pairs a display name with a device type key. Both values are
 * given at construction and can be replaced later through the setters.
 */
package com.dalnetor.manage.bean;

/**
 * 设备列表信息
 */

public class DeviceInfo {
    private String deviceName;
    private String seqDeviceType;

    public DeviceInfo(String deviceName, String seqDeviceType) {
        this.deviceName = deviceName;
        this.seqDeviceType = seqDeviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public void setSeqDeviceType(String seqDeviceType) {
        this.seqDeviceType = seqDeviceType;
    }
}
