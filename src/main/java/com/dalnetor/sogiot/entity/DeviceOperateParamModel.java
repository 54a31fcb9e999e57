/*
 * Carries everything about one device operation: the device, its first and optional second
 * consumable, the customer with a before-photo and an analysis, the operator, store and
 * organisation, and the location. It is a plain bean with no logic or validation. Many fields have
 * a setter but no getter, so Java code writes them and never reads them back through this class,
 * yet they still form part of the serialised object. It is Serializable with a fixed
 * serialVersionUID, so saved copies can be read back by this class.
 */
package com.dalnetor.sogiot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次设备操作的全部信息 (设备, 耗材, 顾客, 操作人和位置); 以 JSON 发给 /api-app/physiatrics/record.
 */
public class DeviceOperateParamModel implements Serializable {
    /**
     * The value is fixed at 1 so that saved copies stay readable after compatible field changes;
     * changing it makes older copies fail to deserialise.
     */
    private static final long serialVersionUID = 1L;

    private String seqDevice;//设备id
    private String deviceNum;
    private String deviceMac;
    private String deviceTypeName;
    private String seqDeviceType;
    private String typeCode;
    /**
     * These int fields read 0 until they are set, so an unset value cannot be told apart from a
     * real zero.
     */
    private int useType;
    private int needMatl;
    private int deviceTime;
    private int deviceFrom;
    private String seqDevAgent;
    private String devAgentName;
    private String teachUrl;
    /**
     * The list is stored as given and not copied, so later changes made through the caller's
     * reference show up here.
     */
    private List<TeachVideo> teachVideoList;
    private String version;//固件版本
    private String seqMatl;//耗材
    private String seqMatlType;
    private String matlCode;
    private String matlTypeName;
    /**
     * The duration is in minutes, per the comment, and reads 0 when not set.
     */
    private int useDuration;//可用时长(分钟)
    private String seqAgent;
    private String agentName;
    private String flgComm;
    /**
     * These fields describe a second consumable and stay null or 0 when only one consumable is
     * used.
     */
    private String seqMatlTwo;
    private String matlCodeTwo;
    private int useDurationTwo;
    /**
     * Held separately from the single-consumable fields above; there is a setter but no getter.
     */
    private List<Matl> matl;
    private String seqCustomer;//顾客
    private String customerName;
    /**
     * picBefore has only a setter, while localBeforeImg below has both a getter and a setter.
     */
    private String picBefore;
    private String problemAnalysis;
    private String localBeforeImg;
    private String seqOperator;//操作人和门店
    private String operatorName;
    private String seqStore;
    private String storeName;
    private String seqOrg;
    private String orgName;
    /**
     * The address and region fields are plain text with no format checks.
     */
    private String address;
    private String city;
    private String country;
    private String district;
    private String province;
    /**
     * Latitude and longitude are kept as strings and are not parsed or range-checked.
     */
    private String latitude;
    private String longitude;

    public String getSeqDevice() {
        return seqDevice;
    }

    public void setSeqDevice(String seqDevice) {
        this.seqDevice = seqDevice;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public void setSeqDeviceType(String seqDeviceType) {
        this.seqDeviceType = seqDeviceType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setNeedMatl(int needMatl) {
        this.needMatl = needMatl;
    }

    public void setDeviceTime(int deviceTime) {
        this.deviceTime = deviceTime;
    }

    public int getDeviceFrom() {
        return deviceFrom;
    }

    public void setDeviceFrom(int deviceFrom) {
        this.deviceFrom = deviceFrom;
    }

    public void setSeqDevAgent(String seqDevAgent) {
        this.seqDevAgent = seqDevAgent;
    }

    public void setDevAgentName(String devAgentName) {
        this.devAgentName = devAgentName;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public List<TeachVideo> getTeachVideoList() {
        return teachVideoList;
    }

    public void setTeachVideoList(List<TeachVideo> teachVideoList) {
        this.teachVideoList = teachVideoList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSeqMatl() {
        return seqMatl;
    }

    public void setSeqMatl(String seqMatl) {
        this.seqMatl = seqMatl;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getMatlCode() {
        return matlCode;
    }

    public void setMatlCode(String matlCode) {
        this.matlCode = matlCode;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public int getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(int useDuration) {
        this.useDuration = useDuration;
    }

    public void setSeqAgent(String seqAgent) {
        this.seqAgent = seqAgent;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setFlgComm(String flgComm) {
        this.flgComm = flgComm;
    }

    public void setSeqMatlTwo(String seqMatlTwo) {
        this.seqMatlTwo = seqMatlTwo;
    }

    public String getMatlCodeTwo() {
        return matlCodeTwo;
    }

    public void setMatlCodeTwo(String matlCodeTwo) {
        this.matlCodeTwo = matlCodeTwo;
    }

    public int getUseDurationTwo() {
        return useDurationTwo;
    }

    public void setUseDurationTwo(int useDurationTwo) {
        this.useDurationTwo = useDurationTwo;
    }

    public void setMatl(List<Matl> matl) {
        this.matl = matl;
    }

    public String getSeqCustomer() {
        return seqCustomer;
    }

    public void setSeqCustomer(String seqCustomer) {
        this.seqCustomer = seqCustomer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPicBefore(String picBefore) {
        this.picBefore = picBefore;
    }

    public void setProblemAnalysis(String problemAnalysis) {
        this.problemAnalysis = problemAnalysis;
    }

    public String getLocalBeforeImg() {
        return localBeforeImg;
    }

    public void setLocalBeforeImg(String localBeforeImg) {
        this.localBeforeImg = localBeforeImg;
    }

    public String getSeqOperator() {
        return seqOperator;
    }

    public void setSeqOperator(String seqOperator) {
        this.seqOperator = seqOperator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSeqStore() {
        return seqStore;
    }

    public void setSeqStore(String seqStore) {
        this.seqStore = seqStore;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSeqOrg(String seqOrg) {
        this.seqOrg = seqOrg;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Stored exactly as given; the value is not checked to be numeric.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Like the latitude, this is stored exactly as given and is not validated.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
