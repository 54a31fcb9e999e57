/*
 * Mutable row type for an unfinished operation, mapped column for column by
 * OperateRecordTempModelDao. Every field has a getter and a setter, so the DAO can fill a fresh
 * instance from a cursor and bind it back for insert or update. The boxed id_ is the primary key:
 * null means the row is not stored yet, and the DAO writes the generated row id into it after
 * insert. Timing is kept three ways: total and used durations as ints, the start moment in
 * milliseconds, and the seconds elapsed since start.
 */
package com.dalnetor.sogiot.entity;

/**
 * 未结束的操作 (greenDAO 表 OPERATE_RECORD_TEMP_MODEL), 每隔几秒保存一次, 用于中断后继续操作.
 */
public class OperateRecordTempModel {
    /**
     * Null until the first insert; the DAO's hasKey tests exactly this to decide whether the
     * entity already has a row.
     */
    private Long id_;
    private String recordId;//服务器记录id
    private String userId;//顾客id
    private String userName;//顾客名称
    private String operateId;//操作人id
    private String operateName;
    private String deviceId;
    private String deviceNum;
    private String deviceMac;
    private String maltId;//耗材id
    private String storeId;
    /**
     * Primitive, so it can never be null and fits its NOT NULL column; a value that was never set
     * is stored and read back as 0.
     */
    private int totalTime;//总时长
    private int useTime;//已用时长
    /**
     * Milliseconds, while totalUseTime counts seconds; mixing the two units gives results off by a
     * factor of 1000.
     */
    private long startTime;//开始时间(毫秒)
    private long totalUseTime;//开始以来的秒数
    /**
     * Kept as raw text; this class neither parses nor checks the JSON.
     */
    private String operateRecordStr;//操作参数 JSON

    public Long getId_() {
        return id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getMaltId() {
        return maltId;
    }

    public void setMaltId(String maltId) {
        this.maltId = maltId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTotalUseTime() {
        return totalUseTime;
    }

    public void setTotalUseTime(long totalUseTime) {
        this.totalUseTime = totalUseTime;
    }

    public String getOperateRecordStr() {
        return operateRecordStr;
    }

    public void setOperateRecordStr(String operateRecordStr) {
        this.operateRecordStr = operateRecordStr;
    }

}
