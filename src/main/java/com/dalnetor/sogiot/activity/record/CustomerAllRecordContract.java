/*
 * Pairs a view that receives a customer's records and shows or hides progress with a presenter
 * that fetches those records by customer id, page and page size.
 */
package com.dalnetor.sogiot.activity.record;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.TimeRecordModel;

import java.util.List;

public interface CustomerAllRecordContract extends BasicsView {

    interface View extends BasicsView {

        void setRecord(List<TimeRecordModel> list);

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void findByCustomerId(String customerId, int page, int limit);
    }
}
