/*
 * Loads one page of a customer's time records over HTTP and passes them to the view.
 * findByCustomerId shows progress, builds the request through DefaultRetrofit with the shared
 * scheduler transform, and on a successful reply hands the data to setRecord. After every reply or
 * error it closes progress and shows a toast.
 */
package com.dalnetor.sogiot.activity.record;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.TimeRecordModel;

import java.util.List;

public class CustomerAllRecordPresenter extends BasicsPresenter implements CustomerAllRecordContract.Presenter {

    private final CustomerAllRecordContract.View contactView;

    /**
     * Keeps the view typed as the contract view so it can call setRecord and the progress methods.
     */
    CustomerAllRecordPresenter(CustomerAllRecordContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void findByCustomerId(String customerId, int page, int limit) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .findByCustomerId(customerId, page, limit, "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<TimeRecordModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<TimeRecordModel>> result) {
                        super.onNext(result);
                        if (result != null && result.isSuccess()) {
                            contactView.setRecord(result.getData());
                        }
                        contactView.closeProgress();
                        // Any non-null reply shows the server message as a toast, whether or not
                        // it succeeded; a failed reply leaves the list untouched.
                        if (result != null) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Request failures show the netfail string instead of a server message.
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
