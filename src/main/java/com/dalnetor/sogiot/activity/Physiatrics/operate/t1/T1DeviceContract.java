/*
 * Defines how the T1 treatment screen and its presenter talk to each other. The presenter creates
 * a treatment record and later uploads its update as a JSON string. The view shows progress, gets
 * the results and supplies the temporary record for local caching.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.t1;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;

public interface T1DeviceContract extends BasicsView {

    interface View extends BasicsView {
        void setRecord(boolean isSuccess,String id);

        OperateRecordTempModel getTempRecord();

        void showProgress();

        void closeProgress();

        void updateSuccess();

        void deviceCancelUpdate();

        void deviceUpdateSuccess();

    }

    interface Presenter extends BasePresenter {

        /**
         * 记录此次治疗
         * @param operateRecordRequestModel 治疗项
         */
        void record(DeviceOperateParamModel operateRecordRequestModel);

        void updateRecord(String mapStr,String id);
    }

}
