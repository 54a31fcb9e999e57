/*
 * Fetches pages of visit records through Retrofit and RxJava and passes them to the
 * RecordListContract.View. Both queries create the ApiService through DefaultRetrofit and apply
 * the shared scheduler transformer. Each then subscribes an AbstractObserver built with the view's
 * context and this presenter. On a result, the observer closes the view's progress and either
 * forwards the data or toasts the server message. On an error, it closes progress and toasts the
 * network-failure string. subscribe and unSubscribe have empty bodies.
 */
package com.dalnetor.sogiot.fragment.record;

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

public class RecordListPresenter extends BasicsPresenter implements RecordListContract.Presenter {

    /**
     * Held as the view-specific type, in addition to the reference passed to super, so callbacks
     * can reach setRecordList and closeProgress.
     */
    private final RecordListContract.View contactView;

    public RecordListPresenter(RecordListContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void findByOperaterId(int limit, int page, String key) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .findByOperaterId(limit, page, "params", key)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<TimeRecordModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<TimeRecordModel>> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            // The data goes to the view unchanged and may be null. setRecordList
                            // treats null like an empty list.
                            contactView.setRecordList(baseResult.getData());
                        } else {
                            // On a failed result setRecordList is not called, so the list keeps
                            // its current rows.
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // The message comes from the view's resources rather than from the error
                        // itself.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void findByStoreId(int limit, int page, String storeId, String key)   {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .findByStoreId(limit, page, "params", storeId, key)
                .compose(RxSchedulerUtils.<BaseResult<List<TimeRecordModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<TimeRecordModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<TimeRecordModel>> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            contactView.setRecordList(baseResult.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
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
