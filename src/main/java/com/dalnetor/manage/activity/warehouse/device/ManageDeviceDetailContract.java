/*
 * Pairs the device-detail view and presenter: the view shows and closes progress and receives a
 * string map of usage data, and the presenter loads that map by store id and device id.
 */
package com.dalnetor.manage.activity.warehouse.device;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.Map;

public interface ManageDeviceDetailContract extends BasicsView {


    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setDeviceDetail(Map<String, String> detail);
    }

    interface Presenter extends BasePresenter {
        void getWarehouseDeviceDetail(String storeId, String deviceId);
    }
}
