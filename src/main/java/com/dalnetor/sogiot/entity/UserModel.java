/*
 * Holds the logged-in user's profile, organisation and store fields, all read-only through getters
 * with no setters. It carries both a single-store form, storeId and storeName, and a multi-store
 * form, storeIds and storeCount. Nothing in this class checks that storeCount matches the number
 * of ids in storeIds.
 */
package com.dalnetor.sogiot.entity;

/**
 * 登录用户信息. 员工端 storeId/storeName 是当前服务门店; 管理端 storeIds (逗号分隔)/storeCount 是机构的门店.
 */
public class UserModel {
    private String id;
    private String username;//登录账号
    private String nickname;
    private String phone;
    private int sex;//0 男 1 女
    private String headImgUrl;
    private String orgId;
    private String orgName;
    private String orgAcronym;
    private String storeId;
    private String storeName;
    /**
     * A single string rather than a list; this class never splits or validates it.
     */
    private String storeIds;
    /**
     * Primitive, so it reads as 0 when never set.
     */
    private int storeCount;
    /**
     * Primitive, so an absent value reads as 0.
     */
    private int special;//非0: 可每天选择服务门店

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgAcronym() {
        return orgAcronym;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIds() {
        return storeIds;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getSpecial() {
        return special;
    }

}
