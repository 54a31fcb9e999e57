/*
 * Requests the store list through the manage API on the schedulers from RxSchedulerUtils, then
 * reports the outcome to the view: data on success, the server message as a toast on a failed
 * result, and a network-failure toast on error.
 */
package com.dalnetor.manage.fragment.statistics;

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

public class ManageStatisticsPresenter extends BasicsPresenter implements ManageStatisticsContract.Presenter {
    private final ManageStatisticsContract.View contactView;

    ManageStatisticsPresenter(ManageStatisticsContract.View view) {
        super(view);
        contactView = view;
    }


    @Override
    public void getStoreList() {
        // Each call builds and subscribes a fresh request; the observer is given this presenter as
        // well as the view's context.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList("","", "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> response) {
                        super.onNext(response);
                        // Only a successful result reaches the view; otherwise the response's
                        // message is shown and the stored list keeps its old contents.
                        if (response.isSuccess()) {
                            contactView.setStoreList(response.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show the fixed netfail string, not a server message.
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
