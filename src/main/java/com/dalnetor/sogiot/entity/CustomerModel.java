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
    private int sex;//0 男 1 女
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

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreNameAbbreviation() {
        return storeNameAbbreviation;
    }

    public void setStoreNameAbbreviation(String storeNameAbbreviation) {
        this.storeNameAbbreviation = storeNameAbbreviation;
    }

    public String getRecentlyComeDate() {
        return recentlyComeDate;
    }

    public void setRecentlyComeDate(String recentlyComeDate) {
        this.recentlyComeDate = recentlyComeDate;
    }

    public String getRecentlyOper() {
        return recentlyOper;
    }

    public void setRecentlyOper(String recentlyOper) {
        this.recentlyOper = recentlyOper;
    }

    public String getRecentlyProject() {
        return recentlyProject;
    }

    public void setRecentlyProject(String recentlyProject) {
        this.recentlyProject = recentlyProject;
    }

}
