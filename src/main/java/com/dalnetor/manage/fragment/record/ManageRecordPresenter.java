/*
 * Loads the data for the record list screen from the server and hands it to the view through
 * ManageRecordContract.View. Each request is built from ManageApiService via DefaultRetrofit,
 * moved onto the schedulers given by RxSchedulerUtils, and observed by an AbstractObserver tied to
 * the view's context and this presenter. Whatever the outcome, the progress indicator is closed. A
 * successful result goes to setRecordList or setStoreList, and a failed result or a request error
 * is shown as a toast. subscribe and unSubscribe do nothing.
 */
package com.dalnetor.manage.fragment.record;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TimeRecordModel;

import java.util.List;

/**
 * 记录列表 Presenter层
 */
public class ManageRecordPresenter extends BasicsPresenter implements ManageRecordContract.Presenter {

    /**
     * The view that receives results; it also supplies the context for the observers, the toasts
     * and the string resources.
     */
    private final ManageRecordContract.View contactView;

    ManageRecordPresenter(ManageRecordContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /* 根据条件筛选记录列表 */
    @Override
    public void findCustomerRecordByOperaterId(int limit, int page,
                                               String endTime, String customerName,
                                               String storeId, String startTime) {
        // limit, page, the time range, store and name are sent as given; no defaults are filled in
        // for empty or null values.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .findCustomerRecordByOperaterId(limit,page,endTime,customerName,storeId,startTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<TimeRecordModel>>>(contactView.getContext(), this) {
                    // Runs for the server's reply. Success is judged from the result's own flag,
                    // not only from the call completing.
                    @Override
                    public void onNext(BaseResult<List<TimeRecordModel>> result) {
                        super.onNext(result);
                        // Closed before branching so the indicator disappears whether the result
                        // succeeded or not.
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // Passes getData on as returned, without checking it for null or
                            // emptiness.
                            contactView.setRecordList(result.getData());
                        } else {
                            // A failed result shows the server's message, and setRecordList is not
                            // called.
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself end here, and the user sees a generic
                        // network-failure string rather than the exception text.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Fetches the store list for the filter, with the three request arguments fixed as shown.
     */
    @Override
    public void getStoreList() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList("", "", "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            // On success the stores go to setStoreList, with the same progress and
                            // toast handling as the record query.
                            contactView.setStoreList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes the indicator on error too, so a failed store request never
                        // leaves progress showing.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),
                                contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
