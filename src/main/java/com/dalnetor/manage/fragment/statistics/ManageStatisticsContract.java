/*
 * Declares the View and Presenter pair for the statistics screen: the presenter's getStoreList
 * fetches stores and hands them to the view's setStoreList.
 */
package com.dalnetor.manage.fragment.statistics;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageStatisticsContract extends BasicsView {
    //view层回调
    interface View extends BasicsView {
        void setStoreList(List<StoreModel> list);
    }

    //Presenter（相当于中间人）
    interface Presenter extends BasePresenter {

        void getStoreList();

    }
}
