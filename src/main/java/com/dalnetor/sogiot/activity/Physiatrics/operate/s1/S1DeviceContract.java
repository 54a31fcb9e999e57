/*
 * Defines the contract between the S1 device screen and its presenter. The view shows and hides
 * progress, receives the result of recording an operation, supplies the temporary record, and is
 * told about update outcomes. The presenter records an operation from a parameter model and
 * updates a record's success flag for a device serial number.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;

public interface S1DeviceContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setRecord(boolean result, String info);

        OperateRecordTempModel getTempRecord();

        void updateSuccess();

        void deviceUpdateSuccess();

        void deviceCancelUpdate();
    }

    interface Presenter extends BasePresenter {
        void record(DeviceOperateParamModel paramModel);

        void updateRecord(String is_success, String deviceSn);
    }
}
