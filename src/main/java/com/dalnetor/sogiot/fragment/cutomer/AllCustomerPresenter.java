/*
 * Fetches the grouped customer list over HTTP and hands it to the view. getCustomerList builds the
 * ApiService request, applies the shared scheduler transformer, and subscribes an observer. The
 * observer calls closeProgress first on a success, a server failure and a network error alike, so
 * the refresh indicator is finished in each case. Successful data goes to setCustomerList.
 * Failures show a toast with the server message or the network-failure string.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.List;
import java.util.Map;

public class AllCustomerPresenter extends BasicsPresenter implements AllCustomerContract.Presenter {

    private final AllCustomerContract.View contactView;

    public AllCustomerPresenter(AllCustomerContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void getCustomerList(int type, String key, String modelType) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getCustomerList(type, key, modelType)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, List<CustomerModel>>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Map<String, List<CustomerModel>>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // getData is passed straight through, and setCustomerList reads its
                            // key set, so a successful result must carry a non-null map.
                            contactView.setCustomerList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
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
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


}
