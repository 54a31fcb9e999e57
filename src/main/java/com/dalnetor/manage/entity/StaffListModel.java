/*
 * One section of a staff list keyed by initials. Both fields are set by callers and returned as
 * given, with no sorting or checking.
 */
package com.dalnetor.manage.entity;

import java.util.List;

/**
 * 按首字母分组的员工列表.
 */
public class StaffListModel {
    private String initials;
    private List<StaffModel> staffModelList;

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public List<StaffModel> getStaffModelList() {
        return staffModelList;
    }

    public void setStaffModelList(List<StaffModel> staffModelList) {
        this.staffModelList = staffModelList;
    }

}
