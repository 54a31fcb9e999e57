/*
 * Declares the two roles of the device-binding screen. The presenter fetches paged device bindings
 * and the store list, and submits a device-to-store binding. The view receives those lists and the
 * binding outcome, and opens and closes a progress indicator around requests. Each fetch or
 * binding method has a 2-suffixed twin with the same parameters.
 */
package com.dalnetor.manage.activity.mine.binding;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.BindingModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageBindingContract extends BasicsView {

    interface View extends BasicsView {

        void setBindingList(List<BindingModel> data);

        void setStoreList(List<StoreModel> data);

        void bandingSuccess(String message, boolean result, String typeName);

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void getBindingList(int page, int pageSize, String searchName, String storeId);

        void getStoreList();

        void storeBanding(String deviceNum, String storeName, String deviceTypeName, String storeId, String changeStoreName);

        void getBindingList2(int page, int pageSize, String searchName, String storeId);

        void getStoreList2();

        void storeBanding2(String deviceNum, String storeName, String deviceTypeName, String storeId, String changeStoreName);
    }

}
