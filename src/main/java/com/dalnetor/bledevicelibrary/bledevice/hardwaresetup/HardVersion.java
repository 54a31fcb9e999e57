/*
 * Plain holder for three version strings: the full version text, a hardware part and a software
 * part. It can be built empty and filled through the setters, or built in one call. S5Device
 * builds it with only the software part filled and the other two set to empty strings.
 */
package com.dalnetor.bledevicelibrary.bledevice.hardwaresetup;

/**
 * 设备版本：完整版本串、硬件版本、软件版本
 */
public class HardVersion {
    private String hardVersion;
    private String hwVersion;
    private String swVersion;

    public HardVersion() {
    }

    public HardVersion(String hardVersion, String hwVersion, String swVersion) {
        this.hardVersion = hardVersion;
        this.hwVersion = hwVersion;
        this.swVersion = swVersion;
    }

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }
}
