/*
 * Sends the percentage-plan list, save and delete requests through the Retrofit service and hands
 * each outcome back to the view. Each call builds a fresh service proxy, applies the shared
 * scheduler transformer and subscribes an AbstractObserver tied to the view's context and this
 * presenter. Every response or error first closes the view's progress indicator. A server failure
 * is reported with the server's message, and a transport error shows the generic network-failure
 * string.
 */
package com.dalnetor.manage.activity.percentage;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.sogiot.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManagePercentagePresenter extends BasicsPresenter implements ManagePercentageContract.Presenter {

    private final ManagePercentageContract.View contactView;

    public ManagePercentagePresenter(ManagePercentageContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getPercentageList(int pageNo, int pageSize) {

        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getPercentageList(pageNo,pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<PercentageModel>>>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult<List<PercentageModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if (result.isSuccess()){
                            // Only a successful result reaches setPercentageList; on failure that
                            // call is skipped and the server message is toasted instead.
                            contactView.setPercentageList(result.getData());
                        }else {
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // No view callback other than closeProgress runs on a transport error.
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void savePercentage(List<PercentageModel.DeviceOrgScheme> deviceOrgSchemeDevDtos, String id, String schemeName, String seqOrgId, String storeIds) {

        // The keys become the JSON field names of the request body, so they must match what the
        // save endpoint reads; Gson writes the scheme list as a nested array.
        Map<String,Object> map = new HashMap<>();
        map.put("deviceOrgSchemeDevDtos",deviceOrgSchemeDevDtos);
        map.put("id",id);
        map.put("schemeName",schemeName);
        map.put("seqOrgId",seqOrgId);
        // storeIds is sent as one string here, unlike the add screen, which sends an array of ids.
        map.put("storeIds",storeIds);

        // The body is sent as UTF-8 JSON text rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .savePercentage(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // A successful save produces no view callback here; only a failure is
                        // surfaced, as a toast.
                        if (!result.isSuccess()){
                            ToastUtil.show(contactView.getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void delPercentageList(String ids) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .delPercentageList(ids)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        if(result.isSuccess()){
                            // Success passes an empty message, and failure passes the server's
                            // message, so the view decides how to show it.
                            contactView.delSuccess(true,"");
                        }else {
                            contactView.delSuccess(false,result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // A transport error does not call delSuccess, so the view gets only
                        // closeProgress and the toast.
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }


}
