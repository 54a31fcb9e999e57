/*
 * Describes one device: a numeric database key, a string id, naming, status, usage counters,
 * ownership by organization, store and agent, expiry, display data and a list of teaching videos.
 * Beyond its accessors it defines identity: two instances are equal exactly when their typeCode
 * values are equal, and the hash is built from typeCode alone. Sets and maps therefore treat
 * devices with the same typeCode as one entry, whatever their other fields hold. toString prints
 * every field.
 */
package com.dalnetor.sogiot.entity;

import java.util.List;
import java.util.Objects;

public class DeviceModel {
    /**
     * A boxed Long, so unlike the primitive fields it can be null; it is separate from the String
     * id below and plays no part in equals or hashCode.
     */
    private Long id_;//数据库数据ID

    /**
     * A string id kept apart from id_; neither id takes part in equality.
     */
    private String id;

    private String deviceMac;/* 设备mac序列号 */

    private String deviceName;/* 设备名称 */

    private String deviceNum;/*  设备编号 */

    private int deviceStatus;/* 设备状态 */

    private String deviceTypeName;/* 设备类型名称 */

    private String effect;/* 设备作用/功能*/

    /**
     * numTotal and numUsed are stored as given; this class does no arithmetic on them and never
     * compares one with the other.
     */
    private int numTotal;/* 总使用次数 */

    private int numUsed;/* 已使用次数 */

    private String orgName;/* 机构名称 */

    private String seqDeviceTypeId;/* 设备类型ID */

    private String seqOrgId;/* 机构ID */

    private String seqStoreId;/* 连锁门店ID */

    private String storeName;/* 连锁门店名称 */

    private String tmeExpire;/* 过期日期 */

    private int useType;/* 设备使用类型 */

    /**
     * deviceTime is an int while useTime below is a long; the two are set and read independently.
     */
    private int deviceTime;/* 设备使用时长 */

    private String seqAgentId;/* 分销商ID */

    private String agentName;/* 分销商名称 */

    private String urlImg;/*设备图标  */

    private String userId;/*用户id*/

    private String teachUrl;

    private String typeCode;/* 设备类型code .设备唯一标识*/

    private int deviceFrom;/* 设备来源 */
    /*  设备使用的时长 */
    private long useTime;

    /**
     * needMatl and expireDay are not parameters of the full constructor, so they stay 0 after it
     * runs and must be set through their setters.
     */
    private int needMatl;//是否需要耗材
    private int expireDay;

    /**
     * Both the constructor and the setter store the caller's list reference itself, so later
     * changes to that list show here. The field is null when it was never set.
     */
    private List<TeachVideo> teachVideoList;

    /**
     * Sets only the type name, device name and image. Every other reference field is null and
     * every number is 0, typeCode included, so all instances built this way are equal to one
     * another under equals.
     */
    public DeviceModel(String deviceTypeName, String deviceName, String urlImg) {
        this.deviceTypeName = deviceTypeName;
        this.deviceName = deviceName;
        this.urlImg = urlImg;
    }

    /**
     * Assigns every field except needMatl and expireDay. The parameter order differs from the
     * declaration order around useTime, teachUrl, typeCode and deviceFrom, so positional calls
     * must follow this signature.
     */
    public DeviceModel(Long id_, String id, String deviceMac, String deviceName,
            String deviceNum, int deviceStatus, String deviceTypeName, String effect,
            int numTotal, int numUsed, String orgName, String seqDeviceTypeId,
            String seqOrgId, String seqStoreId, String storeName, String tmeExpire,
            int useType, int deviceTime, String seqAgentId, String agentName,
            String urlImg, String userId, long useTime, String teachUrl,
            String typeCode, int deviceFrom, List<TeachVideo> teachVideoList) {
        this.id_ = id_;
        this.id = id;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceNum = deviceNum;
        this.deviceStatus = deviceStatus;
        this.deviceTypeName = deviceTypeName;
        this.effect = effect;
        this.numTotal = numTotal;
        this.numUsed = numUsed;
        this.orgName = orgName;
        this.seqDeviceTypeId = seqDeviceTypeId;
        this.seqOrgId = seqOrgId;
        this.seqStoreId = seqStoreId;
        this.storeName = storeName;
        this.tmeExpire = tmeExpire;
        this.useType = useType;
        this.deviceTime = deviceTime;
        this.seqAgentId = seqAgentId;
        this.agentName = agentName;
        this.urlImg = urlImg;
        this.userId = userId;
        this.useTime = useTime;
        this.teachUrl = teachUrl;
        this.typeCode = typeCode;
        this.deviceFrom = deviceFrom;
        this.teachVideoList = teachVideoList;
    }

    /**
     * Leaves every field at its default, so typeCode is null until it is set.
     */
    public DeviceModel() {
    }


    public List<TeachVideo> getTeachVideoList() {
        return teachVideoList;
    }

    public void setTeachVideoList(List<TeachVideo> teachVideoList) {
        this.teachVideoList = teachVideoList;
    }


    public int getDeviceFrom() {
        return deviceFrom;
    }

    public void setDeviceFrom(int deviceFrom) {
        this.deviceFrom = deviceFrom;
    }


    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Changing typeCode changes both equality and the hash code, so an instance changed while it
     * sits in a HashSet or serves as a HashMap key can no longer be found by lookup.
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }


    public String getTeachUrl() {
        return teachUrl;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public String getSeqAgentId() {
        return seqAgentId;
    }

    public void setSeqAgentId(String seqAgentId) {
        this.seqAgentId = seqAgentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Long getId_() {
        return id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(int deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public void setNumTotal(int numTotal) {
        this.numTotal = numTotal;
    }

    public int getNumUsed() {
        return numUsed;
    }

    public void setNumUsed(int numUsed) {
        this.numUsed = numUsed;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSeqDeviceTypeId() {
        return seqDeviceTypeId;
    }

    public void setSeqDeviceTypeId(String seqDeviceTypeId) {
        this.seqDeviceTypeId = seqDeviceTypeId;
    }

    public String getSeqOrgId() {
        return seqOrgId;
    }

    public void setSeqOrgId(String seqOrgId) {
        this.seqOrgId = seqOrgId;
    }

    public String getSeqStoreId() {
        return seqStoreId;
    }

    public void setSeqStoreId(String seqStoreId) {
        this.seqStoreId = seqStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTmeExpire() {
        return tmeExpire;
    }

    public void setTmeExpire(String tmeExpire) {
        this.tmeExpire = tmeExpire;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public int getNeedMatl() {
        return needMatl;
    }

    public void setNeedMatl(int needMatl) {
        this.needMatl = needMatl;
    }

    public int getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(int expireDay) {
        this.expireDay = expireDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The identity shortcut comes first, then an exact class check, so an instance of a
        // subclass never equals a DeviceModel even when the typeCode matches.
        if (o == null || getClass() != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        // Only typeCode decides equality. Objects.equals treats two nulls as equal, so two devices
        // that both lack a typeCode match, while a null code and a non-null code do not.
        return Objects.equals(typeCode, that.typeCode);
    }

    @Override
    public int hashCode() {

        // Objects.hash with one argument yields 31 plus the value's hashCode, or exactly 31 for a
        // null typeCode, so equal objects always get equal hashes.
        return Objects.hash(typeCode);
    }

    @Override
    public String toString() {
        // Concatenates all fields, including needMatl and expireDay. The list part uses the List's
        // own toString, which prints each TeachVideo through that type's toString, and an unset
        // list prints as null.
        return "DeviceModel{" +
                "id_=" + id_ +
                ", id='" + id + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", deviceTypeName='" + deviceTypeName + '\'' +
                ", effect='" + effect + '\'' +
                ", numTotal=" + numTotal +
                ", numUsed=" + numUsed +
                ", orgName='" + orgName + '\'' +
                ", seqDeviceTypeId='" + seqDeviceTypeId + '\'' +
                ", seqOrgId='" + seqOrgId + '\'' +
                ", seqStoreId='" + seqStoreId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", tmeExpire='" + tmeExpire + '\'' +
                ", useType=" + useType +
                ", deviceTime=" + deviceTime +
                ", seqAgentId='" + seqAgentId + '\'' +
                ", agentName='" + agentName + '\'' +
                ", urlImg='" + urlImg + '\'' +
                ", userId='" + userId + '\'' +
                ", useTime=" + useTime +
                ", teachUrl='" + teachUrl + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", deviceFrom=" + deviceFrom +
                ", needMatl=" + needMatl +
                ", expireDay=" + expireDay +
                ", teachVideoList=" + teachVideoList +
                '}';
    }
}
