/*
 * Pairs the operator's customer-record screen with its presenter. The presenter loads a page of
 * records filtered by customer name, store id and a time range, and it loads the stores for the
 * filter. The view gets progress calls, each page of records and the store list.
 */
package com.dalnetor.manage.fragment.record;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TimeRecordModel;

import java.util.List;

public interface ManageRecordContract extends BasicsView {
    interface Presenter extends BasePresenter {

        void findCustomerRecordByOperaterId(int limit, int page, String endTime, String customerName, String storeId, String startTime);

        void getStoreList();
    }

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setRecordList(List<TimeRecordModel> mDataModelList);

        void setStoreList(List<StoreModel> list);
    }
}
