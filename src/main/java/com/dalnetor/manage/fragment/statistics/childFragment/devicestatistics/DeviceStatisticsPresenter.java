/*
 * Fetches device statistics from the management API and hands the results to a device-statistics
 * view through the contract's View callbacks. Each of the three request methods creates the API
 * service, applies the shared scheduler transformer, and subscribes an AbstractObserver built from
 * the view's context and this presenter. The two per-type requests pass their lists through
 * parsing, which turns each model's raw devList maps into StoresDeviceInfo objects and records the
 * largest and smallest entries. The per-day request hands the whole BaseResult to the view
 * unchecked. A failed call shows a toast: the server message for an unsuccessful result, or the
 * netfail string on error.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.devicestatistics;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.bean.StoresDeviceInfo;
import com.dalnetor.manage.entity.DevUseCountDayModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceStatisticsPresenter extends BasicsPresenter implements DeviceStatisticsContract.Presenter {

    /**
     * Supplies the Context for every observer and toast, and receives every result through its set
     * callbacks.
     */
    private final DeviceStatisticsContract.View contactView;

    DeviceStatisticsPresenter(DeviceStatisticsContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Both lifecycle hooks are empty, so nothing starts until a get method is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getDevTypeCountMany() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDevTypeCountMany()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoresDeviceTypeModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoresDeviceTypeModel>> value) {
                        super.onNext(value);
                        // A successful result with null data is dropped silently, with no view
                        // call and no toast.
                        if (value.isSuccess()) {
                            List<StoresDeviceTypeModel> data = value.getData();
                            if (data != null) {
                                contactView.setDevTypeCountMany(parsing(data));
                            }
                        } else {
                            ToastUtil.show(contactView.getContext(), value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the generic
                        // network-failure toast is shown instead of any detail from the exception.
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }


    /**
     * Mutates and returns the same list it receives. Each devList map becomes one
     * StoresDeviceInfo: the "typeCode" key sets the type code, and any other key becomes the
     * device name with its value as the count. For example, {"typeCode":"A1","Washer":3.0} yields
     * type A1, name Washer, number 3.0. If a map has several non-typeCode keys, each overwrites
     * name and number, so the last one iterated wins. typeCode values must be String and all
     * others Double, or the casts throw ClassCastException.
     */
    private List<StoresDeviceTypeModel> parsing(List<StoresDeviceTypeModel> data) {

        for (int i = 0; i < data.size(); i++) {
            StoresDeviceTypeModel data1 = data.get(i);
            // devList must be non-null, because size() is called on it directly.
            List<Map<String, Object>> devList = data1.getDevList();
            List<StoresDeviceInfo> deviceInfos = new ArrayList<>();
            for (int j = 0; j < devList.size(); j++) {
                Set<Map.Entry<String, Object>> entries1 = devList.get(j).entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries1.iterator();
                StoresDeviceInfo storesDeviceInfo = new StoresDeviceInfo();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    if (next.getKey().equals("typeCode")) {
                        storesDeviceInfo.setTypeCode((String) next.getValue());
                    } else {
                        storesDeviceInfo.setDeviceName(next.getKey());
                        storesDeviceInfo.setDeviceNumber((Double) next.getValue());
                    }
                }
                deviceInfos.add(storesDeviceInfo);
            }
            // Collections.max and Collections.min need at least one entry, so a model whose
            // devList is empty gets no extremes. StoresDeviceInfo must
            // be Comparable, since no comparator is passed. Ties resolve to the first element
            // found, and a single entry is both max and min.
            if (!deviceInfos.isEmpty()) {
                StoresDeviceInfo maxStoresDeviceInfo = Collections.max(deviceInfos);

                StoresDeviceInfo minStoresDeviceInfo = Collections.min(deviceInfos);

                // Only the maximum is flagged. The minimum is just stored on the model. With a
                // single entry the same object is flagged max and also stored as min.
                maxStoresDeviceInfo.setMax(true);
                data1.setMaxStoresDeviceInfo(maxStoresDeviceInfo);
                data1.setMinStoresDeviceInfo(minStoresDeviceInfo);
            }

            // Assigned even when empty, so every model leaves with a non-null info list.
            data1.setStoresDeviceInfos(deviceInfos);

        }
        return data;
    }

    @Override
    public void getDevUseCountMany(String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDevUseCountMany(startTime, endTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoresDeviceTypeModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoresDeviceTypeModel>> value) {
                        super.onNext(value);
                        if (value.isSuccess()) {
                            List<StoresDeviceTypeModel> data = value.getData();
                            if (data != null) {
                                // Uses the same parsing as getDevTypeCountMany, so the same rules
                                // about empty devList and value types apply.
                                contactView.setDevUseCountMany(parsing(data));
                            }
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

    @Override
    public void getDevUseCountDays(String storeId, String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDevUseCountDays(storeId, startTime, endTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DevUseCountDayModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DevUseCountDayModel>> value) {
                        super.onNext(value);
                        // Unlike the other two requests, this one skips the isSuccess and
                        // null-data checks and shows no server-message toast, so the view must
                        // handle unsuccessful or empty results itself.
                        contactView.setDevUseCountDays(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

}
