/*
 * Presenter for the add-percentage screen. Each request method creates a ManageApiService through
 * DefaultRetrofit, applies the shared scheduler transformer and subscribes an AbstractObserver
 * bound to this presenter. Each result or error path calls closeProgress, but no method here calls
 * showProgress, so the View opens the progress itself before a request. Successful data goes to
 * the matching View callback; failures show a toast.
 */
package com.dalnetor.manage.activity.percentage.add;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.DeviceTypeDemo;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

public class ManageAddPercentagePresenter extends BasicsPresenter implements ManageAddPercentageContract.Presenter {

    /**
     * Held as the contract View type so the callbacks below can reach setDeviceTypeList,
     * setStoreList and addSuccess.
     */
    private final ManageAddPercentageContract.View contactView;

    public ManageAddPercentagePresenter(ManageAddPercentageContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void savePercentage(RequestBody parmas) {
        // Sends the prepared request body unchanged; this presenter does not build or check it.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .savePercentage(parmas)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult response) {
                        // The base observer's handling runs before the view is updated.
                        super.onNext(response);
                        contactView.closeProgress();
                        if (response.isSuccess()) {
                            contactView.addSuccess();
                        }
                        // The server message is shown on success and on failure, unlike the two
                        // list requests, which show it only on failure.
                        ToastUtil.show(contactView.getContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // A transport or parsing error shows the generic netfail text, not a
                        // server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDevTypeList() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .devTypeList()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceTypeDemo>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceTypeDemo>> response) {
                        super.onNext(response);
                        contactView.closeProgress();
                        // On success the device type list is passed to the View as returned by the
                        // server.
                        if (response.isSuccess()) {
                            contactView.setDeviceTypeList(response.getData());
                        } else {
                            // On a failed response the View keeps its current list and only the
                            // server message is shown.
                            ToastUtil.show(contactView.getContext(), response.getMsg());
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

    @Override
    public void getPercentageStoreList() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getPercentageStoreList()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> response) {
                        super.onNext(response);
                        contactView.closeProgress();
                        // On success the store list is passed to the View as returned by the
                        // server.
                        if (response.isSuccess()) {
                            contactView.setStoreList(response.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same error path as the other requests: close progress, then show
                        // netfail.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * subscribe() does no work, so requests start only when the methods above are called.
     */
    @Override
    public void subscribe() {
    }

    /**
     * unSubscribe() does no work, so nothing here cancels requests that are still running.
     */
    @Override
    public void unSubscribe() {
    }

}
