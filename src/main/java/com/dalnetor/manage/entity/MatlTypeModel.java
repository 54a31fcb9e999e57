/*
 * Describes one material type: its name and short name, effect text, unit, image, a use duration,
 * a usage count and a selection flag. Every member simply reads or writes its field, and nothing
 * is derived.
 */
package com.dalnetor.manage.entity;

/**
 * 商品信息
 */

public class MatlTypeModel {
    /**
     * matlEffect : 止咳润肺，化痰平喘等功效。
     * matlTypeName : 冰柠咖啡
     * matlUnit : 百克
     * seqMatlType : 6dcba1b7b79b4f1c8bb904c871a6bdce
     * shortName : 冰柠咖啡
     * useDuration : 0
     */
    private String matlEffect;
    private String matlTypeName;
    private String matlUnit;
    /**
     * The key shared with the other material models, including MaltStockModel, whose equality
     * depends only on this value.
     */
    private String seqMatlType;
    private String shortName;
    private String urlImg;
    /**
     * An int that is 0 until set; this class does not state its unit.
     */
    private int useDuration;

    /**
     * Read through isSel and written through setSel; it starts false, so a newly created item is
     * unselected.
     */
    private boolean isSel;
    //使用次数
    private int freqUse;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public int getFreqUse() {
        return freqUse;
    }

    public void setFreqUse(int freqUse) {
        this.freqUse = freqUse;
    }

    public String getMatlEffect() {
        return matlEffect;
    }

    public void setMatlEffect(String matlEffect) {
        this.matlEffect = matlEffect;
    }

    public String getMatlTypeName() {
        return matlTypeName;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public String getMatlUnit() {
        return matlUnit;
    }

    public void setMatlUnit(String matlUnit) {
        this.matlUnit = matlUnit;
    }

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public int getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(int useDuration) {
        this.useDuration = useDuration;
    }
}
