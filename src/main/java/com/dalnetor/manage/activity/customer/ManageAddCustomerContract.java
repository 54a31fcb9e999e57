/*
 * Declares the contract between the add-customer screen and its presenter, namely the presenter's
 * three operations and the view callbacks through which results come back.
 */
package com.dalnetor.manage.activity.customer;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageAddCustomerContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void addSuccess();

        /**
         * isSuccess chooses between closing the screen and showing resultMsg.
         */
        void delSuccess(boolean isSuccess,String resultMsg);

        void setStoreList(List<StoreModel> storeList);
    }

    interface Presenter extends BasePresenter {
        /**
         * The activity passes a null id when adding and a null file when no photo was picked.
         */
        void saveHead(String file, String name, String birthday, String phone, int sex, String remark, String storeId, String id);

        void delCustomer(String customerId);

        void getStoreList();
    }
}
