/*
 * Holds one group of customers that share an initial, for a list grouped by initials. It has plain
 * getters and setters with no checks, so both fields stay null until they are set.
 */
package com.dalnetor.sogiot.entity;

import java.util.List;

/**
 * 按首字母分组的顾客列表.
 */
public class CustomerListModel {
    private String initials;
    private List<CustomerModel> customerModelList;

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public List<CustomerModel> getCustomerModelList() {
        return customerModelList;
    }

    public void setCustomerModelList(List<CustomerModel> customerModelList) {
        this.customerModelList = customerModelList;
    }

}
