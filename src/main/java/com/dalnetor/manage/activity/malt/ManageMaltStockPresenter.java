/*
 * Loads and deletes malt stock records through ManageApiService and reports the outcomes to the
 * contract view. Each call builds a request from DefaultRetrofit, applies the shared scheduler
 * transformer and subscribes an AbstractObserver tied to the view's context and this presenter.
 * Both the success and the failure paths close the view's progress first. A successful result is
 * handed to the view, a failed one shows its server message, and a transport error shows the
 * netfail string.
 */
package com.dalnetor.manage.activity.malt;

import android.text.TextUtils;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.MaltStockListModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class ManageMaltStockPresenter extends BasicsPresenter implements ManageMaltStockContract.Presenter {

    /**
     * Typed as the contract view so the callbacks can call its list, delete and progress methods.
     */
    private final ManageMaltStockContract.View contactView;

    public ManageMaltStockPresenter(ManageMaltStockContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * No work happens here; requests start only from the methods below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getMaltStockList(int pageNum, int pageSize) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getMaltStockList(pageNum, pageSize)
                .compose(RxSchedulerUtils.<BaseResult<List<MaltStockListModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MaltStockListModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<MaltStockListModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setMaltStockList(result.getData());
                        } else {
                            // Unlike the delete path, this path shows the server message even when
                            // it is empty.
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base observer's handling first, then closes progress and shows
                        // the generic network failure text instead of the exception's message.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void delMaltStockList(String Ids) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .delMaltStockList(Ids)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.delSuccess();
                        } else {
                            // An empty failure message shows no toast, so a failed delete then
                            // gives the user no feedback.
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtil.show(contactView.getContext(), result.getMsg());
                            }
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
}
