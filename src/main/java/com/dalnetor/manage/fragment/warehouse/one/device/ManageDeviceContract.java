/*
 * Pairs the device page's view callbacks with its presenter request. The presenter fetches one
 * page of a store's devices, given page size, page number and search text, and the view receives
 * the results through setDeviceList.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;

import java.util.List;

public interface ManageDeviceContract extends BasicsView {
    interface View extends BasicsView {
        void setDeviceList(List<WarehouseStoresDevicesModel> list);
        void showProgress();
        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void getWarehouseStoreDevices(String storeIds,int numLimit,int numPages,String searShareName);
    }
}
