/*
 * Pairs the management screen with its presenter: the presenter is asked for stores, the view
 * receives them in setStoreList, and the view can show or close a progress indicator.
 */
package com.dalnetor.manage.fragment.manage;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageContract extends BasicsView {
    interface Presenter extends BasePresenter {
        void getStoreList();
    }

    interface View extends BasicsView {
        void setStoreList(List<StoreModel> storeList);

        void showProgress();

        void closeProgress();
    }
}
