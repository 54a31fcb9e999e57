/*
 * Stand-in for the unserved Huawei HMS Scan Kit (com.huawei.hms:scan): one decoded code,
 * holding the text that the code carries.
 */
package com.huawei.hms.ml.scan;

public class HmsScan {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The text carried by the code, as decoded. */
    public String getOriginalValue() {
        return originalValue;
    }
}
