/*
 * Defines the contract between the timed-operation screen and its presenter. The view supplies
 * snapshots and receives the record and update results, while the presenter runs the snapshot
 * timer and the server calls.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;

public interface BaseTimeContinueContract extends BasicsView {
    interface View extends BasicsView {
        /**
         * The presenter's timer calls this every two seconds on an io thread.
         */
        OperateRecordTempModel getTempRecord();

        void setRecord(boolean isSuccess, String recordId);

        void showProgress();

        void closeProgress();

        void updateSuccess();
    }

    interface Presenter extends BasePresenter {
        void interval();

        void insertUser(OperateRecordTempModel model);

        void delTempRecord(String recordId);

        void record(DeviceOperateParamModel model);

        void updateRecord(String strP, String id);
    }
}
