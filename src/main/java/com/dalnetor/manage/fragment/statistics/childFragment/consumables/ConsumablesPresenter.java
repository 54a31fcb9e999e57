/*
 * Presenter for a consumables statistics screen. Each of its three fetch methods builds a
 * ManageApiService request, applies the shared scheduler transformer and subscribes an observer
 * bound to the view's context and this presenter. Results go to the matching setter on the stored
 * view. A failed result shows the server message as a toast, and a request error shows the netfail
 * string. Usage data for a time range first passes through parsing, which fills each model's
 * device list and extreme entries before the view gets it. subscribe and unSubscribe do nothing
 * here.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.consumables;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.bean.StoresDeviceInfo;
import com.dalnetor.manage.entity.ConsumableInventoryModel;
import com.dalnetor.manage.entity.MatlInvCountManyModel;
import com.dalnetor.manage.entity.MatlUseCountDayModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConsumablesPresenter extends BasicsPresenter implements ConsumablesContract.Presenter {
    /**
     * The same view given to the base constructor, kept typed as the contract's View so the
     * callbacks can reach its setters and its context.
     */
    private final ConsumablesContract.View contactView;

    ConsumablesPresenter(ConsumablesContract.View view) {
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
    public void getMatlInvCountMany() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getMatlInvCountMany()
                .compose(RxSchedulerUtils.<BaseResult<List<MatlInvCountManyModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MatlInvCountManyModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<MatlInvCountManyModel>> result) {
                        super.onNext(result);
                        // On failure the view is not updated, so it keeps what it showed before,
                        // and only the message is shown.
                        if (result.isSuccess())
                            contactView.setMatlInvCountMany(result.getData());
                        else
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport and conversion errors arrive here rather than in onNext, so no
                        // view setter is called for them.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });
    }

    @Override
    public void getMatlUseTimeMany(String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getMatlUseTimeMany(startTime, endTime)
                .compose(RxSchedulerUtils.<BaseResult<List<ConsumableInventoryModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<ConsumableInventoryModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<ConsumableInventoryModel>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // A successful response without data leaves the view unchanged and
                            // keeps parsing from looping over a null list.
                            if (result.getData() == null)
                                return;

                            contactView.setMatlUseTimeMany(parsing(result.getData()));
                        } else
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getMatlUseTimeDays(String storeId, String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getMatlUseTimeDays(storeId, startTime, endTime)
                .compose(RxSchedulerUtils.<BaseResult<List<MatlUseCountDayModel>>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<MatlUseCountDayModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<MatlUseCountDayModel>> result) {
                        super.onNext(result);
                        // Unlike the other two requests, the data goes to the view before the
                        // success check. The view is therefore called even for a failed result and
                        // must accept whatever getData returns then, including null.
                        contactView.setMatlUseTimeDays(result.getData());
                        if (!result.isSuccess())
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }

                });
    }

    // Turns each model's map entries into StoresDeviceInfo items and records the largest and smallest one
    private List<ConsumableInventoryModel> parsing(List<ConsumableInventoryModel> list) {
        for (int i = 0; i < list.size(); i++) {
            ConsumableInventoryModel model = list.get(i);
            List<Map<String, Integer>> matlList = model.getMatlList();
            List<StoresDeviceInfo> listStoresDevice = new ArrayList<>();
            for (int j = 0; j < matlList.size(); j++) {
                Map<String, Integer> deviceMap = matlList.get(j);
                String key = null;
                int value = 0;
                StoresDeviceInfo storesDeviceInfo = null;
                // Each map is expected to hold one entry. If it holds several, each replaces the
                // previous and only the last one iterated is kept. An empty map leaves
                // storesDeviceInfo null and adds nothing. For example, {"X": 3} becomes
                // StoresDeviceInfo("X", 3).
                for (Map.Entry<String, Integer> entry : deviceMap.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                    storesDeviceInfo = new StoresDeviceInfo(key, value);
                }
                if (storesDeviceInfo != null)
                    listStoresDevice.add(storesDeviceInfo);
            }
            // Both calls need at least one item, so a model whose maps yielded none gets no extremes;
            // the ordering comes from StoresDeviceInfo's own compareTo.
            if (!listStoresDevice.isEmpty()) {
                StoresDeviceInfo maxStoresDeviceInfo = Collections.max(listStoresDevice);
                StoresDeviceInfo minStoresDeviceInfo = Collections.min(listStoresDevice);
                // Only the maximum is flagged. With a single item, max and min are the same
                // object, so the minimum then carries the flag too.
                maxStoresDeviceInfo.setMax(true);
                model.setMaxStoresDeviceInfo(maxStoresDeviceInfo);
                model.setMinStoresDeviceInfo(minStoresDeviceInfo);
            }
            // This is set even when the list is empty, so each model leaves with a non-null device
            // list.
            model.setStoresDeviceInfos(listStoresDevice);
        }

        // The models are changed in place and the same list is returned.
        return list;
    }
}
