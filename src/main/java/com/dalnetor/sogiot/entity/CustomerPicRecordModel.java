/*
 * Carries one customer picture record as a serializable bean of customer, operator and treatment
 * details, start and end times, a problem analysis, before and after pictures, and two date
 * strings. Every field except sex is a String and is stored exactly as passed, with no parsing or
 * checks, so any formats come from the code that fills it. Because the class is Serializable and
 * all its fields are String or int, an instance can pass through Java object serialization as a
 * whole.
 */
package com.dalnetor.sogiot.entity;

import java.io.Serializable;

public class CustomerPicRecordModel implements Serializable {
    /**
     * Unlike the int id of the version record, this id is a String and stays null until setId is
     * called.
     */
    private String id;
    private String seqCustomer;
    private String customerName;
    private String phone;
    /**
     * Stored as an int rather than a String, so it reads as 0 until setSex is called, and an unset
     * record cannot be told apart from one explicitly set to 0.
     */
    private int sex;
    private String operUser;
    private String project;
    private String material;
    private String headImg;
    private String devParam;
    /**
     * tmeStart and tmeEnd are independent strings; nothing here checks that the end comes after
     * the start.
     */
    private String tmeStart;
    private String tmeEnd;
    private String problemAnalysis;
    private String picBefore;
    private String picAfter;
    private String logDate;

    public String getTmeEnd() {
        return tmeEnd;
    }

    public void setTmeEnd(String tmeEnd) {
        this.tmeEnd = tmeEnd;
    }

    /**
     * Declared among the accessors but still an ordinary instance field, so it is serialized along
     * with the others.
     */
    private String opDate;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getSeqCustomer() {
        return seqCustomer;
    }

    public void setSeqCustomer(String seqCustomer) {
        this.seqCustomer = seqCustomer;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicBefore() {
        return picBefore;
    }

    public void setPicBefore(String picBefore) {
        this.picBefore = picBefore;
    }

    public String getPicAfter() {
        return picAfter;
    }

    public String getProblemAnalysis() {
        return problemAnalysis;
    }

    public void setProblemAnalysis(String problemAnalysis) {
        this.problemAnalysis = problemAnalysis;
    }

    public void setPicAfter(String picAfter) {
        this.picAfter = picAfter;
    }

    public String getTmeStart() {
        return tmeStart;
    }

    public void setTmeStart(String tmeStart) {
        this.tmeStart = tmeStart;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDevParam() {
        return devParam;
    }

    public void setDevParam(String devParam) {
        this.devParam = devParam;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getOpDate() {
        return opDate;
    }

    public void setOpDate(String opDate) {
        this.opDate = opDate;
    }

    public String getOperUser() {
        return operUser;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
