/*
 * Pairs the view and presenter roles for the compared-records screen. The presenter runs
 * findPicByCustomerId and getDeviceTypeList; the view receives their data through setRecord and
 * setDeviceTypeList, with showProgress and closeProgress around each request.
 */
package com.dalnetor.sogiot.activity.record.compared;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.List;

public interface CustomerRecordComparesContract extends BasicsView {
    interface View extends BasicsView {

        void setRecord(List<CustomerPicRecordModel> record);

        void setDeviceTypeList(List<DeviceTypeModel> deviceType);

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter passes these arguments to the server request without checking them.
         */
        void findPicByCustomerId(int isVisitor, int customerId, String logDateBegin, String logDateEnd, String tmeStart, String tmeEnd);

        void getDeviceTypeList();
    }
}
