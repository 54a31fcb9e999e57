/*
 * Stand-in for com.clj.fastble.scan.BleScanRuleConfig (FastBle, not served): which devices a scan
 * accepts (name, exact or contained; MAC, empty for any) and the scan time-out.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String deviceName;
    private boolean fuzzy;
    private String deviceMac;
    private long scanTimeOut = 10000;

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String name) {
            config.fuzzy = fuzzy;
            config.deviceName = name;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
