/*
 * Declares the two sides of the scan screen: the requests the presenter makes and the callbacks it
 * uses to report back to the view. devAvailability answers to devAvailability, availability to
 * available, matlAvailability to isMatlSuccess, and materialsAvailability to isSuccess. Failures
 * go to netFail or closeProgress.
 */
package com.dalnetor.sogiot.activity.scandevice;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.MatlModel;

public interface ScanQrDeviceContract extends BasicsView {

    interface View extends BasicsView {
        void isSuccess(boolean b, MatlModel data);

        void isMatlSuccess(boolean b, MatlModel data);

        void showProgress();

        void closeProgress();

        void netFail();

        void devAvailability(DeviceModel deviceModel);

        void available(DeviceModel data);

    }

    interface Presenter extends BasePresenter {

        /**
         * In the activity's calls, deviceid carries the scanned code, while deviceId carries the
         * stored id of the confirmed device.
         */
        void materialsAvailability(String city, String district, String country, String province, String deviceid, String deviceNum, String storeId, String orgId, String deviceTypeId, String deviceId);

        void matlAvailability(String city, String district, String country, String province, String deviceid, String deviceNum, String storeId, String orgId, String deviceTypeId, String deviceId);

        void availability(String deviceid, String storeId, String orgId, String cityName, String areaName, String countryName, String provinceName, String latitude, String longitude);

        /**
         * The location values come first as names and then as latitude and longitude, all passed
         * as strings.
         */
        void devAvailability(String deviceid, String storeId, String orgId, String cityName, String areaName, String countryName, String provinceName, String latitude, String longitude);//可领取设备

    }
}
