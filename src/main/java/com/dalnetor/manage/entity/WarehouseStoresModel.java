/*
 * Read-only summary of one store for a warehouse view: identity, address, contact, and totals of
 * devices and of consumable types.
 */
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
    /**
     * Both totals arrive as strings, so callers must parse them before doing any arithmetic.
     */
    private String numTotalDev;
    private String numTotalMatlType;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLicensePhone() {
        return licensePhone;
    }

    public String getNumTotalDev() {
        return numTotalDev;
    }

    public String getNumTotalMatlType() {
        return numTotalMatlType;
    }

}
