/*
 * Contract for the add-percentage screen: the Presenter methods start the save request and the two
 * list requests, and the View methods receive their results and show or hide progress.
 */
package com.dalnetor.manage.activity.percentage.add;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.DeviceTypeDemo;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

public interface ManageAddPercentageContract extends BasicsView {
    interface View extends BasicsView {

        void showProgress();

        void closeProgress();

        void setDeviceTypeList(List<DeviceTypeDemo> data);

        void setStoreList(List<StoreModel> data);

        /**
         * Called only when the save request reports success.
         */
        void addSuccess();
    }

    interface Presenter extends BasePresenter {

        void savePercentage(RequestBody body);

        void getDevTypeList();

        void getPercentageStoreList();
    }

}
