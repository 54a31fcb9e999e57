/*
 * Declares the calls between the material list screen and its presenter. The view shows and closes
 * progress and receives each fetched page. The presenter fetches one page of a store's stock
 * materials.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;

import java.util.List;

public interface ManageMaltContract extends BasicsView {

    interface View extends BasicsView {
        /**
         * 显示进度框
         */
        void showProgress();

        /**
         * 关闭进度框
         */
        void closeProgress();

        /**
         * Called once for each successful response, with that page's items.
         */
        void setMaltList(List<WarehouseStoresMaltModel> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取仓库中的库存物料
         *
         * @param storeId 仓库id
         * @param limit 每页数量
         * @param page 页数
         * @param searchContent 搜索内容
         */
        void getWarehouseStoreMalt(String storeId, int limit, int page, String searchContent);
    }
}
