/*
 * Loads the store list for the store screen. getStoreList builds a ManageApiService request
 * through DefaultRetrofit, applies the shared scheduler transformer and reports back through the
 * View: closeProgress on every outcome, then either the stores, the server's message or a
 * network-failure toast.
 */
package com.dalnetor.manage.fragment.manage.store;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public class ManageStorePresenter extends BasicsPresenter implements ManageStoreContract.Presenter {
    private final ManageStoreContract.View contactView;

    ManageStorePresenter(ManageStoreContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 获取门店列表
     */
    @Override
    public void getStoreList(String searchContent, String searchStoreId) {
        // The first two arguments come straight from the fragment's search fields and are null
        // until setSearchKey sets them; the third is the fixed string params.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList(searchContent, searchStoreId,"params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> listBaseResult) {
                        super.onNext(listBaseResult);
                        // Progress closes before the success check, so the refresh spinner stops
                        // even when the server reports failure.
                        contactView.closeProgress();
                        if (listBaseResult.isSuccess()) {
                            // The data is passed on as is; the fragment treats null or empty as no
                            // records.
                            contactView.setStoreList(listBaseResult.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), listBaseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error from the request arrives here instead of onNext, so progress
                        // must be closed on this path too before the netfail text is shown.
                        super.onError(throwable);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
