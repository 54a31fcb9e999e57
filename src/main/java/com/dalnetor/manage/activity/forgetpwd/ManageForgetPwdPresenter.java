/*
 * Sends the phone number and username to the server as a JSON body and tells the view to continue
 * only when the server reports success; otherwise it shows the server message or a network failure
 * text.
 */
package com.dalnetor.manage.activity.forgetpwd;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ManageForgetPwdPresenter extends BasicsPresenter implements ManageForgetPwdContract.Presenter{

    private final ManageForgetPwdContract.View contactView;

    public ManageForgetPwdPresenter(ManageForgetPwdContract.View contactView) {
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
    public void checkPhoneAndUsername(String number,String username) {
        // A two-key map becomes the body: number 123 and username admin give
        // {"number":"123","username":"admin"}, in either key order, sent as UTF-8 JSON.
        Map<String, String> params = new HashMap<>();
        params.put("number",number);
        params.put("username",username);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, (new JSONObject(params)).toString());

        DefaultRetrofit.createHttpRequest(ManageApiService.class).checkPhoneAndUsername(body)
                .compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        // The base observer's onNext runs first; progress is not touched here, and
                        // the view gets only checkSuccess or a toast.
                        super.onNext(result);
                        if (result!= null && result.isSuccess()){
                            contactView.checkSuccess();
                        }else {
                            ToastUtil.newToast(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors reaching onError show the generic network failure string rather
                        // than a server message.
                        ToastUtil.newToast(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
