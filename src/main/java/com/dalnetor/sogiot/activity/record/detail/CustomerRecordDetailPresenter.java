/*
 * Loads a single service record by id over Retrofit and hands it to the view. devLogDetail shows
 * progress and subscribes with the schedulers from RxSchedulerUtils. Both the result callback and
 * the error callback close progress and show a toast.
 */
package com.dalnetor.sogiot.activity.record.detail;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;

/**
 * 客户记录
 */
public class CustomerRecordDetailPresenter extends BasicsPresenter implements CustomerRecordDetailContract.Presenter {
    /**
     * The same object as the view passed to super, kept with its contract type so that the
     * callbacks can call setRecordDetail.
     */
    private final CustomerRecordDetailContract.View contactView;

    CustomerRecordDetailPresenter(CustomerRecordDetailContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void devLogDetail(String customerDevLogId) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .devLogDetail(customerDevLogId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<CustomerPicRecordModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<CustomerPicRecordModel> customerRecordModelBaseResult) {
                        super.onNext(customerRecordModelBaseResult);
                        // Only a successful result reaches the view. A failed one still closes
                        // progress and shows the server message below.
                        if (customerRecordModelBaseResult != null && customerRecordModelBaseResult.isSuccess()) {
                            contactView.setRecordDetail(customerRecordModelBaseResult.getData());
                        }
                        contactView.closeProgress();
                        // The toast appears on success as well as on failure.
                        ToastUtil.show(contactView.getContext(), customerRecordModelBaseResult.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Any transport error shows the generic netfail string, not the exception
                        // text.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
