/*
 * A mutable record describing one organization: its identity, name and short name, address,
 * business licence details, contact numbers, audit and approval flags, creation and modification
 * stamps, and the linked organization account. Each field is private and is exposed through a
 * matching getter and setter pair that stores the value exactly as given, with no validation,
 * trimming or null check. Dates and timestamps are kept as plain strings and are never parsed
 * here, so their format is whatever the caller supplies.
 */
package com.dalnetor.sogiot.entity;

public class MechanismModel {
    /**
     * Kept as a String rather than a number, so an unset record has a null id.
     */
    private String id; //主键ID
    private String orgNumber; //机构编码
    private String orgName; //机构名称
    private String orgAcronym; //机构简称
    private String address; //机构地址
    private String licenseCode; //营业执照编码
    private String licenseAddress;//执照地址
    /**
     * Stored as free text; nothing in this class checks it against a date format or compares it
     * with the current date.
     */
    private String licenseDate;//执照期限，营业执照有效日期
    private String licenseOwner;//执照持有人
    private String licensePhone;//持证人电话
    private String serviceTel;//客服电话
    /**
     * A primitive int, so an object built without calling the setter reports 0; the meaning of
     * each status value is not defined in this class.
     */
    private int flgAudit;//审核状态
    /**
     * Spelled with a lower-case "audit", unlike the other time fields; the getter and setter keep
     * the same spelling, so any code that maps fields by name must use it too.
     */
    private String tmeauditDate;//审核日期
    private String tmeCreateDate;//创建时间
    private String seqCreateUserId;//创建人
    private String tmeModifyDate;//修改时间
    private String seqModifyUserId;//修改人
    /**
     * Has no matching comment and is only read and written through its accessor pair.
     */
    private String createRole;

    /**
     * Held apart from flgAudit, so audit and approval can have different values; it also defaults
     * to 0 when never set.
     */
    private int flgApprove;//审批状态
    /**
     * One String holds every licence image id; how several ids are joined into it is left to the
     * code that fills it.
     */
    private String licenseImgs;//上传的执照照片Id

    /**
     * These three fields describe the account tied to the organization and are set independently
     * of the organization fields above.
     */
    private String orgUserId;//机构用户id
    private String orgUserName;//机构用户名
    private String orgUserNickName;//机构用户昵称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAcronym() {
        return orgAcronym;
    }

    public void setOrgAcronym(String orgAcronym) {
        this.orgAcronym = orgAcronym;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getLicenseOwner() {
        return licenseOwner;
    }

    public void setLicenseOwner(String licenseOwner) {
        this.licenseOwner = licenseOwner;
    }

    public String getLicensePhone() {
        return licensePhone;
    }

    public void setLicensePhone(String licensePhone) {
        this.licensePhone = licensePhone;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public int getFlgAudit() {
        return flgAudit;
    }

    /**
     * Any int is accepted, including negatives, because no range check is made.
     */
    public void setFlgAudit(int flgAudit) {
        this.flgAudit = flgAudit;
    }

    public String getTmeauditDate() {
        return tmeauditDate;
    }

    /**
     * The accessor names follow the field's lower-case "audit" spelling, so getTmeauditDate is the
     * name to call.
     */
    public void setTmeauditDate(String tmeauditDate) {
        this.tmeauditDate = tmeauditDate;
    }

    public String getTmeCreateDate() {
        return tmeCreateDate;
    }

    public void setTmeCreateDate(String tmeCreateDate) {
        this.tmeCreateDate = tmeCreateDate;
    }

    public String getSeqCreateUserId() {
        return seqCreateUserId;
    }

    public void setSeqCreateUserId(String seqCreateUserId) {
        this.seqCreateUserId = seqCreateUserId;
    }

    public String getTmeModifyDate() {
        return tmeModifyDate;
    }

    public void setTmeModifyDate(String tmeModifyDate) {
        this.tmeModifyDate = tmeModifyDate;
    }

    public String getSeqModifyUserId() {
        return seqModifyUserId;
    }

    public void setSeqModifyUserId(String seqModifyUserId) {
        this.seqModifyUserId = seqModifyUserId;
    }

    public String getCreateRole() {
        return createRole;
    }

    public void setCreateRole(String createRole) {
        this.createRole = createRole;
    }

    public int getFlgApprove() {
        return flgApprove;
    }

    public void setFlgApprove(int flgApprove) {
        this.flgApprove = flgApprove;
    }

    public String getLicenseImgs() {
        return licenseImgs;
    }

    public void setLicenseImgs(String licenseImgs) {
        this.licenseImgs = licenseImgs;
    }

    public String getOrgUserId() {
        return orgUserId;
    }

    public void setOrgUserId(String orgUserId) {
        this.orgUserId = orgUserId;
    }

    public String getOrgUserName() {
        return orgUserName;
    }

    public void setOrgUserName(String orgUserName) {
        this.orgUserName = orgUserName;
    }

    public String getOrgUserNickName() {
        return orgUserNickName;
    }

    public void setOrgUserNickName(String orgUserNickName) {
        this.orgUserNickName = orgUserNickName;
    }
}
