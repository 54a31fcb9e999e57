/*
 * Fetches one page of a store's devices from the manage API and hands the result to the view. The
 * request goes through the shared scheduler transformer and is then observed. On any reply the
 * view's progress is closed first. A successful body's data then goes to setDeviceList, and a
 * failed one's message is toasted. A transport error also closes progress and toasts the
 * network-failure string.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class ManageDevicePresenter extends BasicsPresenter implements ManageDeviceContract.Presenter {

    private final ManageDeviceContract.View contactView;

    ManageDevicePresenter(ManageDeviceContract.View view) {
        super(view);
        this.contactView = view;
    }


    /**
     * No subscriptions are kept between calls, so both lifecycle hooks do nothing.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getWarehouseStoreDevices(String storeId, int limit, int page, String searchContent) {
        // All four arguments reach the API unchanged, so page numbering is whatever the caller
        // uses.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getWarehouseStoreDevices(storeId, limit, page, searchContent)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<WarehouseStoresDevicesModel>>>(contactView.getContext(), this) {


                    @Override
                    public void onNext(BaseResult<List<WarehouseStoresDevicesModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // The data is forwarded as received, so the view must cope with a null or
                        // empty list.
                        if (result.isSuccess()) {
                            contactView.setDeviceList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
