/*
 * Describes one firmware release together with the store devices that still need it. All fields
 * are read-only through getters, with no setters, so values come from whatever writes the fields
 * directly. The version appears both as one full string and split into a head string and two
 * integers. The nested VersionDeviceVos lists each device to upgrade by id, number and MAC
 * address.
 */
package com.dalnetor.sogiot.entity;

import java.util.List;

/**
 * 固件版本信息; versionDeviceVos 是门店里需要升级的设备.
 */
public class HwVersionModel {
    private String hardVersion;//例如 K1_1.2
    private String hardVersionHead;
    /**
     * The two parts of the version are ints, so two releases can be ordered numerically by
     * comparing front and then back, rather than comparing text.
     */
    private int hardVersionFront;
    private int hardVersionBack;
    /**
     * A primitive int, so it reads as 0 when no value was ever set.
     */
    private int isForced;//1 强制升级
    private String url;//固件下载地址
    private String updateIns;//升级说明
    private String deviceTypeName;
    private String seqDeviceType;
    private String typeCode;
    /**
     * Null until populated; the getter hands back this same list object, so changes a caller makes
     * to it show up here too.
     */
    private List<VersionDeviceVos> versionDeviceVos;

    public String getHardVersion() {
        return hardVersion;
    }

    public String getHardVersionHead() {
        return hardVersionHead;
    }

    public int getHardVersionFront() {
        return hardVersionFront;
    }

    public int getHardVersionBack() {
        return hardVersionBack;
    }

    public int getIsForced() {
        return isForced;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateIns() {
        return updateIns;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public List<VersionDeviceVos> getVersionDeviceVos() {
        return versionDeviceVos;
    }

    /**
     * 门店里需要升级的一台设备.
     */
    public static class VersionDeviceVos {
        private String id;
        private String deviceNum;
        private String deviceMac;

        public String getId() {
            return id;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public String getDeviceMac() {
            return deviceMac;
        }
    }
}
