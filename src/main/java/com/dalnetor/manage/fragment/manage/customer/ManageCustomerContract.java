/*
 * Declares the two sides of the customer-list screen: a presenter that fetches customers by search
 * value and store id, and a view that shows and closes progress and receives the result as a map
 * of customer lists.
 */
package com.dalnetor.manage.fragment.manage.customer;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.List;
import java.util.Map;

public interface ManageCustomerContract extends BasicsView {
    interface Presenter extends BasePresenter {
        void getCustomerList(String value, String storeId);
    }

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setCustomerList(Map<String, List<CustomerModel>> resultMap);
    }
}
