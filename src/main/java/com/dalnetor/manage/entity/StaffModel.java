package com.dalnetor.manage.entity;

import java.io.Serializable;

/**
 * 员工信息 (列表, 详情和入职申请).
 */
public class StaffModel implements Serializable {
    private String id;
    private String personnelId;
    private String seqSysuserId;
    private String username;//登录手机号
    private String nickName;
    private String phone;
    private int sex;//0 男 1 女
    private String birthday;
    private String headImg;
    private String position;
    private int enabled;
    private int flgAudit;//0 待审核 1 通过 2 拒绝
    private String remark;
    private String storeId;
    private String storeNameAbbreviation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public String getSeqSysuserId() {
        return seqSysuserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getBirthday() {
        return birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getFlgAudit() {
        return flgAudit;
    }

    public void setFlgAudit(int flgAudit) {
        this.flgAudit = flgAudit;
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

}
