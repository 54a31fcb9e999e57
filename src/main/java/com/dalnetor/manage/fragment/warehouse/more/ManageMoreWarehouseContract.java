/*
 * Pairs the store-list screen with its data source. The presenter fetches one page of stores and
 * reports back through the View's progress and setWarehouseStores callbacks.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.WarehouseStoresModel;

import java.util.List;

public interface ManageMoreWarehouseContract extends BasicsView {

    interface View extends BasicsView {

        void showProgress();

        void closeProgress();

        void setWarehouseStores(List<WarehouseStoresModel> warehouseStoresModel);
    }

    interface Presenter extends BasePresenter {

        void getWarehouseStores(int limit, int page, String orgId, String searchContent);
    }
}
