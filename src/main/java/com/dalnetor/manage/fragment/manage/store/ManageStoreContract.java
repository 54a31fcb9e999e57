/*
 * Pairs the store-list screen with its loader: the fragment implements View to end progress and
 * receive stores, and the presenter implements Presenter to fetch them by search text and store
 * id.
 */
package com.dalnetor.manage.fragment.manage.store;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageStoreContract extends BasicsView {

    interface View extends BasicsView {
        void closeProgress();
        void setStoreList(List<StoreModel> mSupplierList);
        void showProgress();
    }

    interface Presenter extends BasePresenter {
        void getStoreList(String searchContent, String searchStoreId);
    }
}
