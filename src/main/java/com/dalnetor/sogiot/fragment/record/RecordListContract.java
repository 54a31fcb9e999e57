/*
 * Declares the view and presenter roles for the visit-record list. The presenter fetches one page,
 * either by operator or by store, filtered by a key. It hands the result to the view's
 * setRecordList and closes the view's progress.
 */
package com.dalnetor.sogiot.fragment.record;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.TimeRecordModel;

import java.util.List;

public interface RecordListContract extends BasicsView {

    interface View extends BasicsView{
        void setRecordList(List<TimeRecordModel> list);
        void showProgress();
        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        //通过员工ID获取个人做客记录列表
        void findByOperaterId(int limit, int page, String key);

        //通过门店ID获取做客记录列表
        void findByStoreId(int limit, int page, String storeId, String key);
    }
}
