/*
 * Serializable staff record for list, detail and onboarding-application screens. It exposes only
 * getters, so its values come from whatever populates the fields directly, not from setters in
 * this class. Sex and audit state are int codes, as the field comments describe.
 */
package com.dalnetor.manage.entity;

import java.io.Serializable;

/**
 * 员工信息 (列表, 详情和入职申请).
 */
public class StaffModel implements Serializable {
    /**
     * id, personnelId and seqSysuserId are three separate identifiers. This class never relates
     * them to one another, so do not use one in place of another without checking where each comes
     * from.
     */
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
    /**
     * enabled is an int flag whose values are not interpreted anywhere in this class.
     */
    private int enabled;
    private int flgAudit;//0 待审核 1 通过 2 拒绝
    private String remark;
    private String storeId;
    private String storeNameAbbreviation;

    public String getId() {
        return id;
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

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPosition() {
        return position;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getFlgAudit() {
        return flgAudit;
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

}
