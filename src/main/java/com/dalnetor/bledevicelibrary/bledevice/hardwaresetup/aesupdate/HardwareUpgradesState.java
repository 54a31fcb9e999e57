/*
 * Holds the AES upgrade driver's current stage as one of four int constants; -1 means no stage,
 * both at creation and after reSetState, and matches none of writeUpdate's cases.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.aesupdate;

public class HardwareUpgradesState {
    public final static int UPGRADES_START = 1;
    public final static int UPDATING = 2;
    public final static int UPGRADES_END = 3;
    public final static int UPGRADES_ERROR = 4;
    private int upgradesState = -1;


    public int getUpgradesState() {
        return upgradesState;
    }

    public void setUpgradesState(int upgradesState) {
        this.upgradesState = upgradesState;
    }

    public void reSetState() {
        upgradesState = -1;
    }
}
