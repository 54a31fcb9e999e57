/*
 * Loads usage statistics for one warehouse device and hands them to the view.
 * getWarehouseDeviceDetail shows progress, requests the data by store id and device id, and closes
 * progress on both the result and the error path. A success passes the data map to
 * setDeviceDetail, a server failure shows its msg as a toast, and a transport error shows netfail.
 */
package com.dalnetor.manage.activity.warehouse.device;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;

import java.util.Map;

public class ManageDeviceDetailPresenter extends BasicsPresenter implements ManageDeviceDetailContract.Presenter {

    private final ManageDeviceDetailContract.View contactView;

    public ManageDeviceDetailPresenter(ManageDeviceDetailContract.View baseView) {
        super(baseView);
        this.contactView = baseView;

    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }


    @Override
    public void getWarehouseDeviceDetail(String storeId, String deviceId) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getWarehouseDeviceDetail(storeId, deviceId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, String>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Map<String, String>> baseResult) {
                        // The base observer's onNext runs first, before progress is closed.
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            // The map is passed on unchanged; the view reads numUsed,
                            // numUsedMonth, numUsedDuration and numUsedDurationMonth from it.
                            contactView.setDeviceDetail(baseResult.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));

                    }
                });
    }
}
