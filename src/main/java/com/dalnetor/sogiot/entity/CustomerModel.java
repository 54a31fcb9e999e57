/*
 * Describes one customer. It has no setters and no constructor that takes values, so its fields
 * are filled only from outside the class's own methods, such as by deserialisation. It implements
 * Serializable, so it can be put into a Bundle or an Intent extra.
 */
package com.dalnetor.sogiot.entity;

import java.io.Serializable;

/**
 * 顾客信息.
 */
public class CustomerModel implements Serializable {
    private String id;
    private String customerName;
    private String headImg;
    private String phone;
    /**
     * An unset value reads as 0, which the comment maps to male.
     */
    private int sex;//0 男 1 女
    /**
     * The date is kept as text and is not parsed or checked here.
     */
    private String birthdate;//yyyy-MM-dd
    private String remark;
    private String storeId;
    private String storeNameAbbreviation;
    private String recentlyComeDate;//最近到店
    private String recentlyOper;//最近服务人
    private String recentlyProject;//最近项目

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getRemark() {
        return remark;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreNameAbbreviation() {
        return storeNameAbbreviation;
    }

    public String getRecentlyComeDate() {
        return recentlyComeDate;
    }

    public String getRecentlyOper() {
        return recentlyOper;
    }

    public String getRecentlyProject() {
        return recentlyProject;
    }

}
