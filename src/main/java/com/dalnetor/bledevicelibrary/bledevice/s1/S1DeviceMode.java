/*
 * Mutable value holder for one S1 mode: its type number, allotted time in milliseconds, use count
 * and control flag. S1Device.resetModeControlState builds four of them, and S1DeviceModeControl
 * takes its starting countdown from useTime.
 */
package com.dalnetor.bledevicelibrary.bledevice.s1;

public class S1DeviceMode {
    //1:负压  2：氢泡  3:负压柄消毒  4：氢泡柄消毒
    private int modeType;
    //时间 单位为ms
    private long useTime;
    //使用次数
    private int useNumber;
    //是否受控制
    private boolean isControl;

    /**
     * Stores the values as given, with no range check.
     */
    public S1DeviceMode(int modeType, long useTime, int useNumber, boolean isControl) {
        this.modeType = modeType;
        this.useTime = useTime;
        this.useNumber = useNumber;
        this.isControl = isControl;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public boolean isControl() {
        return isControl;
    }

    public void setControl(boolean control) {
        isControl = control;
    }
}
