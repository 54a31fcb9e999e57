/*
 * Requests the employee ranking from the management API and delivers it to the view. getRank
 * creates the service, applies the shared scheduler transformer, and subscribes an observer tied
 * to the view's context and this presenter. A successful result goes to setRank, an unsuccessful
 * one shows the server message, and an error shows the netfail string.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.employees;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.EmployeesModel;
import com.dalnetor.sogiot.R;

import java.util.List;

public class EmployeesPresenter extends BasicsPresenter implements EmployeesContract.Presenter {
    private final EmployeesContract.View contactView;

    EmployeesPresenter(EmployeesContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Both lifecycle hooks are empty, so the request runs only when getRank is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


    @Override
    public void getRank() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getRank()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<EmployeesModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<EmployeesModel>> value) {
                        super.onNext(value);
                        if (value.isSuccess()) {
                            // Unlike the device statistics presenter, null data is passed through,
                            // so setRank may receive null.
                            contactView.setRank(value.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

}
