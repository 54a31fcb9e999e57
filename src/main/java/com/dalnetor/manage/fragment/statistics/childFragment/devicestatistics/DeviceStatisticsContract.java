/*
 * Pairs a device statistics view with its presenter. The presenter fetches by device type, per day
 * for one store, and over a time range, and the view has a setter for each kind of result.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.devicestatistics;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.project.core.net.BaseResult;
import com.dalnetor.manage.entity.DevUseCountDayModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;

import java.util.List;

public interface DeviceStatisticsContract extends BasicsView {

    interface View extends BasicsView {
        /**
         * Takes the whole BaseResult rather than just its data, so checking success is left to the
         * view.
         */
        void setDevUseCountDays(BaseResult<List<DevUseCountDayModel>> result);

        void setDevUseCountMany(List<StoresDeviceTypeModel> result);

        void setDevTypeCountMany(List<StoresDeviceTypeModel> result);

    }

    interface Presenter extends BasePresenter {
        void getDevTypeCountMany();

        void getDevUseCountDays(String storeId, String startTime, String endTime);

        void getDevUseCountMany(String startTime, String endTime);
    }
}
