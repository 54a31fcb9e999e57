/*
 * Fetches a customer's picture records and the list of device types from the server, and hands
 * successful results to the contract view. Each request shows progress, builds an ApiService call
 * through DefaultRetrofit, applies RxSchedulerUtils.normalSchedulersTransformer, and subscribes an
 * AbstractObserver built with the view's context and this presenter. Both callbacks close the
 * progress indicator and show a toast: after a response it shows the server message whatever the
 * success flag, and after an error it shows the netfail string.
 */
package com.dalnetor.sogiot.activity.record.compared;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.List;

public class CustomerRecordComparedPresenter extends BasicsPresenter implements CustomerRecordComparesContract.Presenter {

    private final CustomerRecordComparesContract.View contactView;

    /**
     * Keeps the view as the contract type so the callbacks can call setRecord, setDeviceTypeList
     * and the progress methods directly.
     */
    CustomerRecordComparedPresenter(CustomerRecordComparesContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void findPicByCustomerId(int isVisitor, int customerId, String logDateBegin, String logDateEnd, String tmeStart, String tmeEnd) {
        contactView.showProgress();
        // The arguments reach the API unchanged, with the literal "params" inserted after
        // customerId; the dates and times are not checked here.
        DefaultRetrofit.createHttpRequest(ApiService.class).findPicByCustomerId(isVisitor, customerId, "params", logDateBegin, logDateEnd, tmeStart, tmeEnd)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<CustomerPicRecordModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<CustomerPicRecordModel>> result) {
                        super.onNext(result);
                        // Only a successful result reaches setRecord; otherwise the view receives
                        // nothing but the toast.
                        if (result != null && result.isSuccess()) {
                            contactView.setRecord(result.getData());
                        }
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Progress is closed here too, so it is dismissed whether the request
                        // succeeds or fails.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDeviceTypeList() {
        contactView.showProgress();
        // Requests device types with "params" and two empty strings. The handling mirrors
        // findPicByCustomerId but passes the data to setDeviceTypeList.
        DefaultRetrofit.createHttpRequest(ApiService.class).getDeviceTypeList("params", "", "")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceTypeModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceTypeModel>> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setDeviceTypeList(result.getData());
                        }
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), result.getMsg());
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
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
