/*
 * Holds one operation record as plain text. It covers the device, device type, material and
 * material type, agents, organization, store, operator and customer, several of them as an id
 * field with a matching name field. It also keeps start, pause and end times, used time, location,
 * parameters, before and after pictures, a normal flag, problem analysis and a version. Every
 * field is a String that starts null, and every accessor stores or returns the value unchanged,
 * with no parsing, trimming or checks. Nothing links one field to another, so callers may fill and
 * read them in any order.
 */
package com.dalnetor.manage.entity;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and are filled
 * through setters.
 */
public class OperateLogModel {
    private String deviceTypeName;//设备类型名称
    private String seqMatl;
    private String seqDeviceType;
    private String tmeEnd;//工单结束时间
    private String seqAgent;
    /**
     * Longitude and latitude are Strings, so a value like "121.5" is kept as text and any numeric
     * conversion is left to the reader.
     */
    private String longitude;
    private String tmePause;//暂停时间点
    private String seqDevAgent;
    private String seqStore;//门店Id
    private String latitude;
    /**
     * Start, pause and end times are kept as text in whatever format the setter receives. No date
     * parsing or ordering check happens here, so an end time earlier than the start is stored as
     * given.
     */
    private String tmeStart;
    /**
     * totalUsedTime is stored on its own and is not computed from tmeStart, tmePause or tmeEnd, so
     * changing a time leaves it as it was.
     */
    private String totalUsedTime;
    /**
     * flgComm and isNormal hold Strings, not booleans, so any text is accepted and callers must
     * agree on the values.
     */
    private String flgComm;
    private String address;
    private String id;//订单ID
    private String seqOperator;//操作员ID
    private String seqDevice;
    private String devParam;
    /**
     * picBefore and picAfter hold whatever String the caller passes; this class neither loads nor
     * checks them.
     */
    private String picBefore;
    private String picAfter;
    private String isNormal;
    private String problemAnalysis;
    /**
     * version is plain data here; no accessor compares or increments it.
     */
    private String version;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeqDevice() {
        return seqDevice;
    }

    public void setSeqDevice(String seqDevice) {
        this.seqDevice = seqDevice;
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

    /**
     * These fields sit between accessors. Their placement has no effect because none has an
     * initializer, so all start null.
     */
    private String deviceNum;
    private String deviceTypeCode;
    private String seqMatlType;
    private String matlCode;
    private String matlTypeName;

    public String getSeqAgent() {
        return seqAgent;
    }

    public void setSeqAgent(String seqAgent) {
        this.seqAgent = seqAgent;
    }

    /**
     * Name fields such as agentName are independent of their id fields. Setting seqAgent does not
     * change agentName, so both must be set together to stay consistent.
     */
    private String agentName;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getSeqDevAgent() {
        return seqDevAgent;
    }

    public void setSeqDevAgent(String seqDevAgent) {
        this.seqDevAgent = seqDevAgent;
    }

    public String getDevAgentName() {
        return devAgentName;
    }

    public void setDevAgentName(String devAgentName) {
        this.devAgentName = devAgentName;
    }

    /**
     * Declared after the accessors that use it, which Java allows because fields are visible
     * throughout the class.
     */
    private String devAgentName;
    public String getMatlTypeName() {
        return matlTypeName;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String orgName;
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSeqOrg() {
        return seqOrg;
    }

    public void setSeqOrg(String seqOrg) {
        this.seqOrg = seqOrg;
    }

    private String seqOrg;
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    private String storeName;
    public String getSeqStore() {
        return seqStore;
    }

    public void setSeqStore(String seqStore) {
        this.seqStore = seqStore;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    private String operatorName;

    public String getSeqOperator() {
        return seqOperator;
    }

    public void setSeqOperator(String seqOperator) {
        this.seqOperator = seqOperator;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSeqCustomer() {
        return seqCustomer;
    }

    public void setSeqCustomer(String seqCustomer) {
        this.seqCustomer = seqCustomer;
    }

    private String customerName;
    private String seqCustomer;
    public String getDevParam() {
        return devParam;
    }

    public void setDevParam(String devParam) {
        this.devParam = devParam;
    }

    public String getPicBefore() {
        return picBefore;
    }

    public void setPicBefore(String picBefore) {
        this.picBefore = picBefore;
    }

    public String getProblemAnalysis() {
        return problemAnalysis;
    }

    public void setProblemAnalysis(String problemAnalysis) {
        this.problemAnalysis = problemAnalysis;
    }

    public String getPicAfter() {
        return picAfter;
    }

    public void setPicAfter(String picAfter) {
        this.picAfter = picAfter;
    }

    public String getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getSeqMatl() {
        return seqMatl;
    }

    public void setSeqMatl(String seqMatl) {
        this.seqMatl = seqMatl;
    }

    public String getMatlCode() {
        return matlCode;
    }

    public void setMatlCode(String matlCode) {
        this.matlCode = matlCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTmeStart() {
        return tmeStart;
    }

    public void setTmeStart(String tmeStart) {
        this.tmeStart = tmeStart;
    }

    public String getTmeEnd() {
        return tmeEnd;
    }

    public void setTmeEnd(String tmeEnd) {
        this.tmeEnd = tmeEnd;
    }

    public String getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setTotalUsedTime(String totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

    public String getTmePause() {
        return tmePause;
    }

    public void setTmePause(String tmePause) {
        this.tmePause =tmePause;
    }

    public String getFlgComm() {
        return flgComm;
    }

    public void setFlgComm(String flgComm) {
        this.flgComm = flgComm;
    }



}
