/*
 * Sends a phone number to the server and reports the outcome to RegisterPhoneContract.View.
 * checkPhoneRegister posts the number as a JSON body, and checkPhoneLogin passes it as a plain
 * argument together with a fixed "PERSONNEL" value. Both requests go through the same scheduler
 * transformer and an AbstractObserver built with the view's context and this presenter. Success
 * calls phoneCheckSuccess, a result that is not successful toasts the server's message, and a
 * request error toasts the network-failure string. subscribe and unSubscribe do nothing here.
 */
package com.dalnetor.sogiot.activity.register.checkphone;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterPhonePresenter extends BasicsPresenter implements RegisterPhoneContract.Presenter {

    /**
     * Kept with its contract type because the base class is handed the view only through its
     * constructor.
     */
    private final RegisterPhoneContract.View contactView;

    public RegisterPhonePresenter(RegisterPhoneContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void checkPhoneRegister(String phone) {
        Map<String, Object> map = new HashMap<>();
        // For a number such as "12345678901", the body becomes {"number":"12345678901"}.
        map.put("number", phone);
        JSONObject jsonObject = new JSONObject(map);
        // The body is sent as UTF-8 JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .checkPhoneRegister(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        // The base observer's handling runs before the result is inspected.
                        super.onNext(result);
                        if (result.isSuccess()) {
                            contactView.phoneCheckSuccess();
                        } else {
                            // A response that is not successful shows the server's message instead
                            // of moving on.
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, a request failure always shows the same
                        // network-failure text, whatever the cause.
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void checkPhoneLogin(String phone) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .checkPhoneLogin(phone, "PERSONNEL")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // The login check ends the same way as the register check, so the view
                        // cannot tell which request succeeded.
                        if (result.isSuccess()) {
                            contactView.phoneCheckSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }
}
