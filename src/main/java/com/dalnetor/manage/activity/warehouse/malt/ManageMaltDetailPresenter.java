/*
 * Loads the consumption counts for one malt type in one store. getWarehouseMaltDetail shows
 * progress, then calls ManageApiService through DefaultRetrofit with the scheduler transformer
 * applied. The observer then either passes the data to the view or shows a toast. subscribe and
 * unSubscribe do nothing, so a request starts only when getWarehouseMaltDetail is called.
 */
package com.dalnetor.manage.activity.warehouse.malt;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;

import java.util.Map;

public class ManageMaltDetailPresenter extends BasicsPresenter implements ManageMaltDetailContract.Presenter{
    /**
     * The same object handed to the superclass, kept with the narrower contract type so its
     * callbacks can be called.
     */
    private final ManageMaltDetailContract.View contactView;

    public ManageMaltDetailPresenter(ManageMaltDetailContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void getWarehouseMaltDetail(String storeId, String matlTypeId) {
        // Progress opens before the request, and both onNext and onError close it.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getWarehouseMaltDetail(storeId, matlTypeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, String>>>(contactView.getContext(), this) {

                    @Override
                    public void onNext(BaseResult<Map<String, String>> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // A result that is not a success leaves the view unchanged and shows the
                        // server's message instead.
                        if (baseResult.isSuccess()) {
                            contactView.setMaltDetail(baseResult.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        contactView.closeProgress();
                        // The toast uses the netfail resource string, not the throwable's message.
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
