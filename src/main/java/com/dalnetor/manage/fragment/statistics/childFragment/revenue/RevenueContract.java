/*
 * Declares the revenue screen's contract as two nested interfaces. View has ten setters, each
 * taking one kind of result model. Presenter has ten requests, some taking store ids and date
 * ranges as strings. Both the contract and its View extend BasicsView.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.entity.RevenueModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.manage.entity.TotalRevenueModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.List;

public interface RevenueContract extends BasicsView {
    interface View extends BasicsView {

        void setTotal(TotalRevenueModel bean);

        void setOneWeek(List<OneWeekModel> data);

        void setOneWeekDetail(List<OneWeekDetailModel> data);

        void setStores(List<ProfitMonthModel> data);

        void setDevices(List<RevenueModel> data);

        /**
         * setRevenueTotal and setStatistics take the same StoresDeviceTypeModel list type, so the
         * list type does not tell their data apart.
         */
        void setRevenueTotal(List<StoresDeviceTypeModel> data);

        void setDeviceOneWeek(List<DeviceProfitPerformance> data);

        void setStatistics(List<StoresDeviceTypeModel> data);

        void setDeviceOneWeekProportion(List<DeviceOneWeekProportion> data);

        void setDeviceTypeList(List<DeviceTypeModel> data);
    }

    interface Presenter extends BasePresenter {
        void getTotal();

        /**
         * The date range is passed as two strings. The contract fixes no format.
         */
        void getOneWeek(String expireStart, String expireEnd);

        /**
         * Takes a single storeId, while the device queries below take a storeIds string.
         */
        void getOneWeekDetail(String expireStart, String expireEnd, String storeId);

        void getStores();

        /**
         * The one store-scoped request that takes no date range.
         */
        void getDevices(String storeId);

        void getRevenueTotal();

        /**
         * seqDeviceType and storeIds narrow the query to one device type in the given stores.
         */
        void getDeviceOneWeek(String seqDeviceType, String storeIds, String startTime, String endTime);

        void getStatistics();

        /**
         * Unlike getDeviceOneWeek, this takes no device type, only the stores and the date range.
         */
        void getDeviceOneWeekProportion(String storeIds, String startTime, String endTime);

        /**
         * Takes no arguments, and its result type DeviceTypeModel comes from a different package
         * than the other models.
         */
        void getDeviceTypeList();
    }
}
