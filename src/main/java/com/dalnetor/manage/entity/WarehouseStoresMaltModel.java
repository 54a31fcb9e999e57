/*
 * Serializable data holder for one material-type entry, with five string fields exposed through
 * plain getters and setters. Nothing is validated or derived, so each field stays null until its
 * setter runs and may hold any string, including an empty one.
 */
package com.dalnetor.manage.entity;

import java.io.Serializable;

public class WarehouseStoresMaltModel implements Serializable {

    private String seqMatlType;
    private String matlTypeName;
    private String matlEffect;
    private String matlUnit;
    private String urlImg;

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getMatlTypeName() {
        return matlTypeName;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public String getMatlEffect() {
        return matlEffect;
    }

    public void setMatlEffect(String matlEffect) {
        this.matlEffect = matlEffect;
    }

    public String getMatlUnit() {
        return matlUnit;
    }

    public void setMatlUnit(String matlUnit) {
        this.matlUnit = matlUnit;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }
}
