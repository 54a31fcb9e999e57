/*
 * A mutable record of a skin type, a tdA value and a selection flag. The constructor sets all
 * three, and each has a plain getter and setter.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

public class SeyoSkinInformation {
    private int skinType;
    private int tdA;
    private boolean isSelect;

    /**
     * Values are stored as given, with no range check.
     */
    public SeyoSkinInformation(int skinType, int tdA, boolean isSelect) {
        this.skinType = skinType;
        this.tdA = tdA;
        this.isSelect = isSelect;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public int getTdA() {
        return tdA;
    }

    public void setTdA(int tdA) {
        this.tdA = tdA;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
