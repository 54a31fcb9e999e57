/*
 * Holds one device type as read-only fields: an id, a type name, a display name, an effect text
 * and an image URL, exposed through getters only.
 */
package com.dalnetor.sogiot.entity;

/**
 * 设备类型.
 */
public class DeviceTypeModel {
    private String id;
    private String typeName;
    private String showName;
    private String effect;
    private String urlImg;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getShowName() {
        return showName;
    }

    public String getEffect() {
        return effect;
    }

    public String getUrlImg() {
        return urlImg;
    }

}
