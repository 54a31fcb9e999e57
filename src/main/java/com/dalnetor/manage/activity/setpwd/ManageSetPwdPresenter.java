/*
 * Sends the forgot-password reset to the management API. resetPassword packs its five arguments
 * into a JSON body and posts it. On success it calls setSuccess on the view, and otherwise it
 * toasts the server message. Progress is shown before the request and closed after either outcome.
 */
package com.dalnetor.manage.activity.setpwd;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ManageSetPwdPresenter extends BasicsPresenter implements ManageSetPwdContract.Presenter{

    private final  ManageSetPwdContract.View contactView;

    /**
     * Package-private, so only classes in this package, such as the activity, create it.
     */
    ManageSetPwdPresenter(ManageSetPwdContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }




    /**
     * 忘记密码 重置密码接口
     */
    @Override
    public void resetPassword(String code, String key, String newPassword, String phone, String username) {
        contactView.showProgress();

        Map<String,Object> params = new HashMap<>();
        params.put("code",code);
        params.put("key",key);
        params.put("newPassword",newPassword);
        // The phone goes out under the key "number", so the JSON names do not all match the
        // parameter names.
        params.put("number",phone);
        params.put("username",username);
        // The map is serialized with org.json here, not with Gson.
        JSONObject jsonObject=new JSONObject(params);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());

        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .resetPassword(body)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), ManageSetPwdPresenter.this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // Success calls setSuccess, which moves the screen on. Any other result
                        // toasts the server's message.
                        if (baseResult != null && baseResult.isSuccess()) {
                            contactView.setSuccess();
                        }else {
                            ToastUtil.show(baseResult.getMsg());
                        }
                        // Runs after either branch, so the progress indicator is closed once the
                        // result is handled.
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path only closes progress and adds no toast of its own.
                        super.onError(e);
                        contactView.closeProgress();
                    }
                });
    }


}
