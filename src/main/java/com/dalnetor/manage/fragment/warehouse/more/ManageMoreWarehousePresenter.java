/*
 * Fetches one page of stores from the remote manage API and passes the result to the list view.
 * getWarehouseStores builds a request service and applies the shared scheduler transformer. It
 * subscribes with an observer that closes the view's progress in both its result and error
 * callbacks. On success it delivers the data; otherwise it shows a toast with the server message
 * or a network-failure text. subscribe and unSubscribe have empty bodies.
 */
package com.dalnetor.manage.fragment.warehouse.more;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.WarehouseStoresModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class ManageMoreWarehousePresenter extends BasicsPresenter implements ManageMoreWarehouseContract.Presenter {

    /**
     * The same view object goes to the superclass and is kept here for the callbacks below.
     */
    private final ManageMoreWarehouseContract.View contactView;

    ManageMoreWarehousePresenter(ManageMoreWarehouseContract.View rechargeView) {
        super(rechargeView);
        contactView = rechargeView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getWarehouseStores(int limit, int page, String orgId, String orgNamewithKeyword) {
        // A new service object is created on every call instead of being kept in a field.
        ManageApiService req = DefaultRetrofit.createHttpRequest(ManageApiService.class);

        // The last argument is sent as the search keyword. The fragment passes its search text
        // here, and that text may be null.
        req.getWarehouseStores(limit, page,orgId,orgNamewithKeyword)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<WarehouseStoresModel>>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<List<WarehouseStoresModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // A response that arrives but is not marked successful still ends the
                        // request: progress closes and the server message is shown.
                        // setWarehouseStores is not called, so the fragment's page counter stays
                        // advanced.
                        if (result.isSuccess()) {
                            contactView.setWarehouseStores(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // On a transport error the user sees the generic netfail text instead of a
                        // server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
