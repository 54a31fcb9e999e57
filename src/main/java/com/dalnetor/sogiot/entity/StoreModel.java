/*
 * Carries one store's details as read-only fields; the only mutable one is the sel flag, which
 * setSel flips to mark the store as chosen. Implementing Serializable lets an instance go through
 * Java serialization, and every field is a String or a boolean, so all of it serializes along with
 * the object.
 */
package com.dalnetor.sogiot.entity;

import java.io.Serializable;

/**
 * 门店信息. sel 只在客户端选择列表里用.
 */
public class StoreModel implements Serializable {
    private String id;
    private String storeName;
    private String storeAbbreviation;//门店简称
    private String storeAddress;
    private String linkman;//负责人
    private String serviceTel;//联系电话
    private String licenseImgs;//营业执照图片
    private String licenseCode;//统一社会信用代码
    private String licenseAddress;//注册地址
    private String schemeName;//已归属的提成方案名称（提成方案的门店列表返回），没有时为空
    /**
     * Defaults to false; nothing in this class resets it, so an instance that is reused keeps its
     * last selection state.
     */
    private boolean sel;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAbbreviation() {
        return storeAbbreviation;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getLicenseImgs() {
        return licenseImgs;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

}
