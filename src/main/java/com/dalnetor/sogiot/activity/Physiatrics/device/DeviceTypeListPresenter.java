/*
 * Loads the device type list from the server and hands it to the view. getDeviceTypeList shows a
 * progress indicator and sends the request through the shared Retrofit client and scheduler
 * transformer. Both callbacks close the progress indicator and then show a toast.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.List;

public class DeviceTypeListPresenter extends BasicsPresenter implements DeviceTypeListContract.Presenter {
    /**
     * Kept here as well as in the base class so the callbacks can call View-specific methods such
     * as setDeviceTypeList.
     */
    private final DeviceTypeListContract.View contactView;

    DeviceTypeListPresenter(DeviceTypeListContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getDeviceTypeList() {
        contactView.showProgress();
        // The three string arguments are fixed. The request only starts on subscribe, and its
        // outcome arrives later in onNext or onError.
        DefaultRetrofit.createHttpRequest(ApiService.class).getDeviceTypeList("params", "", "")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceTypeModel>>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<List<DeviceTypeModel>> result) {
                        super.onNext(result);
                        // The list reaches the view only on a non-null successful result;
                        // otherwise the view keeps its old list, but the server message is still
                        // shown.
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
                        // Network failures show the generic netfail string instead of a server
                        // message.
                        ToastUtil.show(contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
