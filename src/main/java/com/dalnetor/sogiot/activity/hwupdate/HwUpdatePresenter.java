/*
 * Loads the store's hardware version list and uploads device update reports over HTTP, pushing
 * results to the view. devIdByStoreId shows progress, requests entries for the current user's
 * store id and passes them on when the call succeeds; every response then closes progress and
 * toasts the server's message. putVersion posts the given body and, on success, reloads the list
 * through devIdByStoreId. Network errors on either call close progress and toast a generic failure
 * message.
 */
package com.dalnetor.sogiot.activity.hwupdate;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.HwVersionModel;

import java.util.List;

import okhttp3.RequestBody;

public class HwUpdatePresenter extends BasicsPresenter implements HwUpdateContract.Presenter {
    /**
     * The same object passed to super, kept here with the contract's type so its progress and list
     * methods can be called.
     */
    private final HwUpdateContract.View contactView;

    HwUpdatePresenter(HwUpdateContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void devIdByStoreId() {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .devIdByStoreId(MyApplication.getInstance().getUserModel().getStoreId())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<HwVersionModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<HwVersionModel>> result) {
                        super.onNext(result);
                        // Only a non-null, successful result replaces the rows; otherwise the
                        // current list stays on screen.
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
    public void putVersion(RequestBody params) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .putVersion(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            ToastUtil.show(result.getMsg());
                            // The reload shows progress again and refreshes the list with the
                            // server's data.
                            devIdByStoreId();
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

    /**
     * Both lifecycle hooks are empty, so requests start only through devIdByStoreId or putVersion.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
