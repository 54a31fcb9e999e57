/*
 * Read-only pair of an id and a type name for one selectable device type.
 */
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

    public String getTypeName() {
        return typeName;
    }

}
