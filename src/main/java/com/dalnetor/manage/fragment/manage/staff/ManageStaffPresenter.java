/*
 * Loads the staff list through ManageApiService with the name and store filters, using the
 * schedulers from RxSchedulerUtils, and reports back to the view. On a reply it closes progress
 * first. It then passes the grouped data to setStaffList when the result reports success, or
 * toasts the server message otherwise. A network error closes progress and toasts the netfail
 * string.
 */
package com.dalnetor.manage.fragment.manage.staff;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;

import java.util.List;
import java.util.Map;

public class ManageStaffPresenter extends BasicsPresenter implements ManageStaffContract.Presenter{

    private final ManageStaffContract.View contactView;

    ManageStaffPresenter(ManageStaffContract.View contactView)
    {
        super(contactView);
        this.contactView = contactView;
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getPersonalList(String queryName, String storeId) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getPersonalList(queryName, storeId, "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, List<StaffModel>>>>(contactView.getContext(), this){

                    @Override
                    public void onNext(BaseResult<Map<String, List<StaffModel>>> result) {
                        super.onNext(result);
                        // Closing progress before checking success ends the dialog and the pull
                        // header on both outcomes, so neither leaves the view loading.
                        contactView.closeProgress();
                        if(result.isSuccess()){
                            contactView.setStaffList(result.getData());
                        }else{
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Error toasts show the fixed netfail text, not the exception's message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
