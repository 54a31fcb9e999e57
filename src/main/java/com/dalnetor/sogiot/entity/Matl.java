/*
 * Holds a material code and a mode, both write-only: there are setters but no getters, so nothing
 * in this class reads the values back.
 */
package com.dalnetor.sogiot.entity;

/**
 * S1 操作记录里的一条耗材.
 */
public class Matl {
    private String matlCode;
    private String mode;

    public void setMatlCode(String matlCode) {
        this.matlCode = matlCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
