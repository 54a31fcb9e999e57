/*
 * Bean holding an organization's name, address, contact person, service phone and business-license
 * details, plus an approval flag. The text fields use plain setters and getters with no checks.
 */
package com.dalnetor.manage.entity;

/**
 * 机构认证信息; flgApprove 1 表示已认证.
 */
public class MachanaismAttModel {
    private String id;
    private String orgName;
    private String address;
    private String linkman;
    private String serviceTel;
    private String licensePhone;
    private String licenseAddress;
    private String licenseCode;
    /**
     * All license image references are held as a single string, and this class does no splitting
     * or parsing of it.
     */
    private String licenseImgs;
    /**
     * Approval state as an int; the class note gives 1 as approved. There is no setter, so it
     * keeps the value the object was populated with, and 0 by default.
     */
    private int flgApprove;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setLicensePhone(String licensePhone) {
        this.licensePhone = licensePhone;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLicenseImgs() {
        return licenseImgs;
    }

    public void setLicenseImgs(String licenseImgs) {
        this.licenseImgs = licenseImgs;
    }

    public int getFlgApprove() {
        return flgApprove;
    }

}
