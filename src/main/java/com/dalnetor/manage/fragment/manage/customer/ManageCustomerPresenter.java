/*
 * Requests the customer list from ManageApiService with the search value, the store id and the
 * literal "params", and reports back to the view. On a successful result it closes progress and
 * passes the data map to setCustomerList. On an unsuccessful result it closes progress and toasts
 * the server's message. On a request error it closes progress and toasts the netfail string.
 */
package com.dalnetor.manage.fragment.manage.customer;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.CustomerModel;

import java.util.List;
import java.util.Map;

public class ManageCustomerPresenter extends BasicsPresenter implements ManageCustomerContract.Presenter {
    /**
     * Keeps the view so callbacks can update it and get a Context for toasts.
     */
    private final ManageCustomerContract.View contactView;

    ManageCustomerPresenter(ManageCustomerContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void getCustomerList(String value, String storeId) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getCustomerList(value, storeId, "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, List<CustomerModel>>>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<Map<String, List<CustomerModel>>> result) {
                        super.onNext(result);
                        // Progress closes before the result is checked, so both the success and
                        // the failure branch end the refresh.
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // The data map goes to the view unchanged; filtering and grouping
                            // happen in setCustomerList.
                            contactView.setCustomerList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // A request error always shows the same localized network-failure text,
                        // not details from the exception.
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
