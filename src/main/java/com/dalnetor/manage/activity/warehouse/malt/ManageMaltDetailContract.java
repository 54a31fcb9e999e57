/*
 * Pairs the malt-detail presenter, which starts a request for a store and material type, with a
 * view that shows progress and receives the result map.
 */
package com.dalnetor.manage.activity.warehouse.malt;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.Map;

public interface ManageMaltDetailContract extends BasicsView {
    interface Presenter extends BasePresenter {
        /**
         * Implementations report the outcome through the View's progress and setMaltDetail calls.
         */
        void getWarehouseMaltDetail(String storeId, String matlTypeId);
    }

    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        /**
         * The map is keyed by field name; values are strings.
         */
        void setMaltDetail(Map<String, String> data);
    }
}
