/*
 * Declares the two sides of the customer screen: a presenter that saves a customer (with an
 * optional photo file) or deletes one, and a view that shows progress and receives the add and
 * delete results.
 */
package com.dalnetor.sogiot.activity.customer;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

/**
 * <p>Description: 客户详情</p>
 */
public interface AddCustomerContract extends BasicsView {
    interface Presenter extends BasePresenter {

        void saveHead(String file, String customerName, String birthdate, String phone, int sex, String remark, String storeId, String id);

        void delCustomer(String id);
    }

    interface View extends BasicsView {

        void showProgress();

        void closeProgress();

        /**
         * 添加成功回调
         */
        void addSuccess();

        /**
         * 删除结果回调
         */
        void delSuccess(boolean result, String message);
    }
}
