/*
 * Presenter for the staff-application review screen. It loads one application's detail, the
 * position list and the store list from the management API, and it submits an audit decision. Each
 * call builds a Retrofit service and applies the shared scheduler transformer. It then subscribes
 * with an AbstractObserver that gets the view's context and this presenter. Results reach the view
 * through its setter callbacks, and failures show as toasts. The class keeps no state beyond the
 * view reference, so its calls do not depend on each other's order.
 */
package com.dalnetor.manage.activity.review;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageReviewDetailPresenter extends BasicsPresenter implements ManageReviewDetailContract.Presenter{
    /**
     * Typed as the contract view so the presenter can call the screen's callbacks. The same object
     * is also passed to the superclass constructor.
     */
    private final ManageReviewDetailContract.View contactView;

    public ManageReviewDetailPresenter(ManageReviewDetailContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Both lifecycle hooks are empty, so nothing is started here or torn down in unSubscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 查询管理应用员工申请详情
     */
    @Override
    public void getPersonnelApplyDetail(String personnelApplyId) {
        // The progress indicator is shown before the request goes out. Both onNext and onError
        // close it, so it does not stay up after either outcome.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getPersonnelApplyDetail(personnelApplyId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<StaffModel>>(contactView.getContext(), ManageReviewDetailPresenter.this) {
                    @Override
                    public void onNext(BaseResult<StaffModel> result) {
                        // The base observer's handling runs first, before any view update.
                        super.onNext(result);
                        contactView.closeProgress();
                        // A response can arrive with success false. In that case the server's
                        // message is toasted and the view never receives data.
                        if (result.isSuccess()) {
                            contactView.setPersonnelApplyDetail(result.getData());
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures land here. The user sees the generic
                        // netfail string, not the exception text.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 应用管理员员工审核
     */
    @Override
    public void toExamine(int flgAudit, String personnelApplyId) {
        // Builds the JSON body from two keys. For example, flgAudit 1 and id "42" become
        // {"flgAudit":1,"personnelApplyId":"42"}, though HashMap does not fix the key order.
        Map<String, Object> params = new HashMap<>();
        params.put("flgAudit", flgAudit);
        params.put("personnelApplyId", personnelApplyId);
        // Sent as a JSON media type with a UTF-8 charset so the Gson output is read as JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));

        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .toExamine(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), ManageReviewDetailPresenter.this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // Any non-empty server message is toasted before the success check, on
                        // success and on failure alike.
                        if (!TextUtils.isEmpty(baseResult.getMsg())) {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                        // Only a successful result calls examineSuccess. On failure the screen
                        // stays as it is, after the toast above.
                        if (baseResult != null && baseResult.isSuccess()) {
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
     * 获取我的职位列表接口 不传userId
     */
    @Override
    public void positionList() {
        // The literal "app_personnel_name" is the only argument, and no user id is passed.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .positionList("app_personnel_name")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<PositionModel>>>(contactView.getContext(), ManageReviewDetailPresenter.this) {
                    @Override
                    public void onNext(BaseResult<List<PositionModel>> baseResult) {
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        // On success the returned list goes straight to setPositionList. Otherwise
                        // only the server message is shown.
                        if (baseResult.isSuccess()) {
                            contactView.setPositionList(baseResult.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(),baseResult.getMsg());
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
     * 获取门店列表
     */
    @Override
    public void getStoreList() {
        // Called with two empty strings and the literal "params" as its three arguments.
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList("", "", "params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), ManageReviewDetailPresenter.this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()) {
                            contactView.setStoreList(result.getData());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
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
