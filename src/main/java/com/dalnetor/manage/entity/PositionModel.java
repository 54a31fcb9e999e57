/*
 * Dictionary entry for a staff position, pairing a display label with its stored value.
 */
package com.dalnetor.manage.entity;

/**
 * 字典项: 员工职位.
 */
public class PositionModel {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

}
