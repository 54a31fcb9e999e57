/*
 * Holds one immutable point of an operation curve: a colour resource, a strength or
 * negative-pressure value, a mode name and a time. All values are fixed by the constructor, which
 * does no checks, and the class has only getters.
 */
package com.dalnetor.sogiot.entity;

/**
 * 操作曲线上的一个点: 颜色资源, 强度(或负压), 模式名称, 时间.
 */
public class DeviceOperaLineModel {
    private int colorInt;//颜色资源id

    private int power;//强度/负压

    private String type;//模式名称, 同一模式的点连成一段

    private String time;//时间(秒)

    public DeviceOperaLineModel(int colorInt, int power, String type, String time) {
        this.colorInt = colorInt;
        this.power = power;
        this.type = type;
        this.time = time;
    }

    public int getColorInt() {
        return colorInt;
    }

    public int getPower() {
        return power;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
