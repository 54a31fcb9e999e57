/*
 * Holds one selectable mode option: its display name, position, mode air pressure and whether it
 * is currently chosen.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

public class SeyoModeBean {
    private String modeName;

    /**
     * Position of this mode in its list, set by the caller.
     */
    private int index;

    /**
     * 模式气压值
     */
    private int airPress;

    /**
     * 标记此模式是否被选定
     */
    private boolean isSelect;

    /**
     * The selection flag is not a constructor argument and starts false until setSelect is called.
     */
    public SeyoModeBean(String modeName, int index,int airPress) {
        this.modeName = modeName;
        this.index = index;
        this.airPress = airPress;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getAirPress() {
        return airPress;
    }

    public void setAirPress(int airPress) {
        this.airPress = airPress;
    }

    /**
     * Includes all four fields, which is useful when logging the mode list.
     */
    @Override
    public String toString() {
        return "SeyoModeBean{" +
                "modeName='" + modeName + '\'' +
                ", index=" + index +
                ", airPress=" + airPress +
                ", isSelect=" + isSelect +
                '}';
    }
}
