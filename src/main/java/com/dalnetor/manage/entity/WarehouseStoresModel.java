package com.dalnetor.manage.entity;

/**
 * 仓库里一个门店的汇总.
 */
public class WarehouseStoresModel {
    private String id;
    private String storeName;
    private String storeAddress;
    private String linkman;
    private String licensePhone;
    private String numTotalDev;
    private String numTotalMatlType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLicensePhone() {
        return licensePhone;
    }

    public void setLicensePhone(String licensePhone) {
        this.licensePhone = licensePhone;
    }

    public String getNumTotalDev() {
        return numTotalDev;
    }

    public String getNumTotalMatlType() {
        return numTotalMatlType;
    }

}
