package com.dalnetor.manage.entity;

/**
 * 提成方案可选的设备类型.
 */
public class DeviceTypeDemo {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
