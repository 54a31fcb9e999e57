/*
 * Sends each check through a Retrofit ApiService proxy, moves it onto the shared scheduler
 * transformer, and reports the outcome to the view from an AbstractObserver. A success response
 * passes its data to the view's matching callback. A failure response shows the server message,
 * and a transport error shows the netfail string. subscribe and unSubscribe do nothing here.
 */
package com.dalnetor.sogiot.activity.scandevice;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.MatlModel;

public class ScanQrDevicePresenter extends BasicsPresenter implements ScanQrDeviceContract.Presenter {

    /**
     * The view given at construction, which is the scan activity itself. Its context is used for
     * the observers and the toasts.
     */
    private final ScanQrDeviceContract.View contactView;

    /**
     * The scan activities create it with themselves as the view.
     */
    public ScanQrDevicePresenter(ScanQrDeviceContract.View mView) {
        super(mView);
        contactView = mView;
    }

    @Override
    public void materialsAvailability(String city, String district, String country, String province, String deviceid, String deviceNum, String storeId, String orgId, String deviceTypeId, String deviceId) {
        // A new service proxy is created for each request.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .materialsAvailability(city, district, country, province, deviceid, deviceNum, storeId, orgId, deviceTypeId, deviceId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<MatlModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult< MatlModel> result) {
                        super.onNext(result);
                        // A null result counts as a failure. The view gets false and null data,
                        // and the toast is skipped because there is no message to show.
                        if (result != null && result.isSuccess()) {
                            contactView.isSuccess(true, result.getData());
                        } else {
                            contactView.isSuccess(false, null);
                            if (result != null) ToastUtil.show(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // netFail lets the activity accept another scan, and the generic
                        // network-failure text is shown.
                        contactView.netFail();

                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });

    }

    @Override
    public void matlAvailability(String city, String district, String country, String province, String deviceid, String deviceNum, String storeId, String orgId, String deviceTypeId, String deviceId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .matlAvailability(city, district, country, province, deviceid, deviceNum, storeId, orgId, deviceTypeId, deviceId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<MatlModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult< MatlModel> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            // Reports to isMatlSuccess, which the activity's consumable stage uses
                            // to finish with result 10.
                            contactView.isMatlSuccess(true, result.getData());
                        } else {
                            contactView.isMatlSuccess(false, null);
                            if (result != null) ToastUtil.show(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        contactView.netFail();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });
    }

    /**
     * Both are empty, so requests are not tracked or cancelled by this presenter.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void availability(String deviceid, String storeId, String orgId, String cityName, String areaName, String countryName, String provinceName, String latitude, String longitude) {
        // The fixed string "params" is inserted as the fourth API argument, between orgId and the
        // city name.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .availability(deviceid, storeId, orgId, "params", cityName, areaName, countryName, provinceName, latitude, longitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<DeviceModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult< DeviceModel> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {//设备可领取
                            contactView.available(result.getData());
                        } else {
                            // On a failure response the view only gets closeProgress and the
                            // server message. No success or netFail callback is made.
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike devAvailability, a transport error here goes through netFail.
                        contactView.netFail();

                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });
    }

    @Override
    public void devAvailability(String deviceid, String storeId, String orgId, String cityName, String areaName, String countryName, String provinceName, String latitude, String longitude) {
        // Same argument layout as availability, including the fixed "params" string.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .devAvailability(deviceid, storeId, orgId, "params", cityName, areaName, countryName, provinceName, latitude, longitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<DeviceModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult< DeviceModel> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {//可领设备
                            // The activity decides from this device data whether to close at once
                            // or show the confirm dialog.
                            contactView.devAvailability(result.getData());
                        } else {
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors for the device check close the progress rather than
                        // calling netFail.
                        contactView.closeProgress();

                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });
    }
}
