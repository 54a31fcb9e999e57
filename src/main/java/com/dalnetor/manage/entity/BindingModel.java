/*
 * Read-only record pairing a device number with its store name, device type name and an image URL;
 * there are no setters.
 */
package com.dalnetor.manage.entity;

/**
 * 设备与门店的绑定.
 */
public class BindingModel {
    private String deviceNum;
    private String storeName;
    private String typeName;
    private String urlImg;

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrlImg() {
        return urlImg;
    }

}
