/*
 * Holds one application version record as plain mutable fields with a getter and a setter for
 * each, and no validation, defaults or derived values. The version appears both as the appVersion
 * string and as three separate ints. Each setter writes only its own field, so code that changes
 * one form must set the other itself. isForced and versionType are plain ints whose meaning is
 * left to the code that reads them.
 */
package com.dalnetor.sogiot.entity;

public class AppVersionModel {
    private int id;
    private String appName;
    private String appNum;
    private String appVersion;
    /**
     * These three parts read as 0 until they are set, and nothing here parses them out of
     * appVersion.
     */
    private int appVersionFront;
    private int appVersionMid;
    private int appVersionBack;
    private String country;
    private int versionType;
    private int isForced;
    private String url;
    private String updateIns;
    /**
     * Kept as a raw String; no date parsing or format check happens in this class.
     */
    private String tmeCreate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppNum() {
        return appNum;
    }

    public void setAppNum(String appNum) {
        this.appNum = appNum;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersionFront() {
        return appVersionFront;
    }

    public void setAppVersionFront(int appVersionFront) {
        this.appVersionFront = appVersionFront;
    }

    public int getAppVersionMid() {
        return appVersionMid;
    }

    public void setAppVersionMid(int appVersionMid) {
        this.appVersionMid = appVersionMid;
    }

    public int getAppVersionBack() {
        return appVersionBack;
    }

    public void setAppVersionBack(int appVersionBack) {
        this.appVersionBack = appVersionBack;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateIns() {
        return updateIns;
    }

    public void setUpdateIns(String updateIns) {
        this.updateIns = updateIns;
    }

    public String getTmeCreate() {
        return tmeCreate;
    }

    public void setTmeCreate(String tmeCreate) {
        this.tmeCreate = tmeCreate;
    }
}
