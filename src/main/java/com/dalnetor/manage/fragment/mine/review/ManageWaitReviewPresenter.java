/*
 * Loads pending personnel applications and sends audit decisions over Retrofit, reporting through
 * the contract view it is built with. Each request goes through the normal scheduler transformer
 * and an AbstractObserver given the view's context and this presenter. On any result or error, the
 * view's progress is closed first, then the data, the message or a network-failure toast follows.
 * subscribe and unSubscribe do nothing.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.ReviewModel;
import com.dalnetor.sogiot.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageWaitReviewPresenter extends BasicsPresenter implements ManageWaitReviewContract.Presenter {
    private final ManageWaitReviewContract.View contactView;

    /**
     * Package-private, so it can only be built from within this package.
     */
    ManageWaitReviewPresenter(ManageWaitReviewContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void getPersonalApplyList(int page) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getPersonalApplyList(page)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<ReviewModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<ReviewModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // A failed result shows the server's message and leaves the view's list
                        // untouched.
                        if (result.isSuccess()) {
                            contactView.setPersonalApplyList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the generic netfail string, not the
                        // exception text.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void toExamine(int flgAudit, String personnelApplyId) {
        // The body is a JSON object with two keys. For example, flgAudit 1 and personnelApplyId
        // "abc" become {"flgAudit":1,"personnelApplyId":"abc"}. Gson writes the int as a number,
        // and key order follows the HashMap.
        Map<String, Object> personnelApplyMap = new HashMap<>();
        personnelApplyMap.put("flgAudit", flgAudit);
        personnelApplyMap.put("personnelApplyId", personnelApplyId);
        // The body is sent as UTF-8 JSON, so the server reads it as JSON rather than as form
        // fields.
        RequestBody personnelApplyBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(personnelApplyMap));

        DefaultRetrofit.createHttpRequest(ManageApiService.class).toExamine(personnelApplyBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // Any non-empty message is shown whether the audit succeeded or not.
                        // examineSuccess runs only for a successful result.
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                        if (result != null && result.isSuccess()) {
                            contactView.examineSuccess();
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

    /**
     * Nothing to start or stop here; each request is started by its own method call.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
