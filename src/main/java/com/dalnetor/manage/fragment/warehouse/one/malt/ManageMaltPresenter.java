/*
 * Fetches one page of a store's stock materials from the manage API for the material list
 * fragment. The call runs through the shared scheduler transformer and an observer that closes the
 * view's progress first on any reply. A success hands the page data to setMaltList, a failed
 * result toasts its message, and a transport error toasts the network-failure string.
 */
package com.dalnetor.manage.fragment.warehouse.one.malt;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class ManageMaltPresenter extends BasicsPresenter implements ManageMaltContract.Presenter {

    private final ManageMaltContract.View contactView;

    ManageMaltPresenter(ManageMaltContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Nothing is held between calls, so both lifecycle hooks are empty.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getWarehouseStoreMalt(String storeId, int limit, int page, String searchContent) {
        // The page number is passed straight through; ManageMaltFragment sends page + 1 from its
        // own counter.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getWarehouseStoreMalt(storeId, limit, page, searchContent)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<WarehouseStoresMaltModel>>>(contactView.getContext(), this) {


                    @Override
                    public void onNext(BaseResult<List<WarehouseStoresMaltModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setMaltList(result.getData());
                        } else {
                            // On a failed result setMaltList is not called, so the fragment's page
                            // counter stays put and the same page is requested on the next load.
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
