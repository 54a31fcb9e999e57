/*
 * Holds one audit record: an int audit flag, audit and apply dates, id, phone, store and
 * organization names and pname, all Strings except the flag. Accessors store and return values
 * unchanged, so flgAudit reads 0 and the Strings read null until set.
 */
package com.dalnetor.manage.entity;

public class ReviewModel {
    /**
     * flgAudit is a primitive int, so an unset record reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int flgAudit;

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getTemApplyDate() {
        return temApplyDate;
    }

    public void setTemApplyDate(String temApplyDate) {
        this.temApplyDate = temApplyDate;
    }

    private String auditDate;
    private String temApplyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;

    public String getSeqStoreName() {
        return seqStoreName;
    }

    public void setSeqStoreName(String seqStoreName) {
        this.seqStoreName = seqStoreName;
    }

    public String getSeqOrgName() {
        return seqOrgName;
    }

    public void setSeqOrgName(String seqOrgName) {
        this.seqOrgName = seqOrgName;
    }

    private String seqStoreName;
    private String seqOrgName;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    private String pname;

    public int getFlgAudit() {
        return flgAudit;
    }

    public void setFlgAudit(int flgAudit) {
        this.flgAudit = flgAudit;
    }

}
