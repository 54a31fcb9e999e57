/*
 * Loads revenue statistics for the revenue screen. Each public get method builds a Retrofit call
 * on ManageApiService or ApiService, runs it through the shared scheduler transformer, and
 * subscribes an AbstractObserver built with the view's context and this presenter. For most
 * requests, a successful result's data goes to a matching setter on the view, sometimes reshaped
 * first by a private parsing method. A failed result toasts the server message, and a transport
 * error toasts the netfail string. Four requests pass their data to the view regardless of
 * success, and per-request flags mute the failure toast of their first response.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.revenue;

import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.Logger;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.EquipmentPerformanceProfitModel;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.entity.RevenueModel;
import com.dalnetor.manage.entity.TotalRevenueModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.DeviceTypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RevenuePresenter extends BasicsPresenter implements RevenueContract.Presenter {
    /**
     * Receives every result, and its context also serves each observer and every toast.
     */
    private final RevenueContract.View contactView;
    // The first failed response of each request is not toasted
    private boolean isFristOneWeekDetail = true;
    /**
     * Each flag is cleared by the first response of its request, whatever the outcome, so a later
     * failure toasts even if the first response succeeded.
     */
    private boolean isFristtOneWeek = true;
    private boolean isFristDeviceOneWeek = true;
    private boolean isFristDeviceOneWeekProportion = true;

    /**
     * Package-private, so only code in this package can create it; the view goes to the base
     * presenter and is also kept here for the callbacks.
     */
    RevenuePresenter(RevenueContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void getRevenueTotal() {
        // A successful response changes nothing on the view; only a failure shows, as a toast of
        // the server message.
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getRevenueTotal()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<String>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<String> s) {
                        super.onNext(s);
                        if (!s.isSuccess()) {
                            showToast(s.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or conversion errors show the shared netfail resource string,
                        // not a server message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getTotal() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getTotal()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<TotalRevenueModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<TotalRevenueModel> totalRevenueModelBaseResult) {
                        super.onNext(totalRevenueModelBaseResult);
                        if (totalRevenueModelBaseResult.isSuccess()) {
                            // The total is shown only on success; otherwise the server message is
                            // toasted and the view keeps its previous total.
                            contactView.setTotal(totalRevenueModelBaseResult.getData());
                        } else {
                            showToast(totalRevenueModelBaseResult.getMsg());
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
    public void getStores() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getStores()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, ProfitMonthModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Map<String, ProfitMonthModel>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // The store map is flattened to a list, with each entry's key copied
                            // into storeId, before the view sees it.
                            contactView.setStores(parsingStores(result.getData()));
                        } else {
                            showToast(result.getMsg());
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
    public void getOneWeekDetail(String startTime, String endTime, String storeId) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getOneWeekDetail(startTime, endTime, storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<OneWeekDetailModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<OneWeekDetailModel>> listBaseResult) {
                        super.onNext(listBaseResult);
                        // The data is passed on before the success check, so on a failure the view
                        // still gets whatever getData holds.
                        contactView.setOneWeekDetail(listBaseResult.getData());
                        if (!listBaseResult.isSuccess() && !isFristOneWeekDetail) {
                            showToast(listBaseResult.getMsg());
                        }
                        // Cleared after any first response, so only the very first failure of this
                        // request stays silent.
                        isFristOneWeekDetail = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getOneWeek(String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getOneWeek(startTime, endTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, OneWeekModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Map<String, OneWeekModel>> result) {
                        super.onNext(result);
                        // parsingOneWeek yields null for a null or empty map, so the view can
                        // receive null here.
                        contactView.setOneWeek(parsingOneWeek(result.getData()));
                        if (!result.isSuccess() && !isFristtOneWeek) {
                            showToast(result.getMsg());
                        }
                        isFristtOneWeek = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDevices(String storeId) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDevices(storeId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<EquipmentPerformanceProfitModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<EquipmentPerformanceProfitModel>> listBaseResult) {
                        super.onNext(listBaseResult);
                        if (listBaseResult.isSuccess()) {
                            // Device rows go through parsingDevices, which adds each device's
                            // percentage share of the monthly totals.
                            contactView.setDevices(parsingDevices(listBaseResult.getData()));
                        } else {
                            showToast(listBaseResult.getMsg());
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
    public void getDeviceOneWeek(String seqDeviceType, String storeIds, String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDeviceOneWeek(seqDeviceType, storeIds, startTime, endTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceProfitPerformance>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceProfitPerformance>> listBaseResult) {
                        super.onNext(listBaseResult);
                        // As with the weekly detail, the view gets the data even when the result
                        // reports failure.
                        contactView.setDeviceOneWeek(listBaseResult.getData());
                        if (!listBaseResult.isSuccess() && !isFristDeviceOneWeek) {
                            showToast(listBaseResult.getMsg());
                        }
                        isFristDeviceOneWeek = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDeviceOneWeekProportion(String storeIds, String startTime, String endTime) {
        DefaultRetrofit.createHttpRequest(ManageApiService.class).getDeviceOneWeekProportion(storeIds, startTime, endTime)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceOneWeekProportion>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceOneWeekProportion>> listBaseResult) {
                        super.onNext(listBaseResult);
                        // The view gets the proportion list before the success check, like the
                        // other flagged requests.
                        contactView.setDeviceOneWeekProportion(listBaseResult.getData());
                        if (!listBaseResult.isSuccess() && !isFristDeviceOneWeekProportion) {
                            showToast(listBaseResult.getMsg());
                        }
                        isFristDeviceOneWeekProportion = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDeviceTypeList() {
        // Uses ApiService, not ManageApiService, with fixed arguments.
        DefaultRetrofit.createHttpRequest(ApiService.class).getDeviceTypeList("params", "", "")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceTypeModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceTypeModel>> deviceTypeList) {
                        super.onNext(deviceTypeList);
                        // Unlike the other observers, this one tolerates a null result and does
                        // nothing for it.
                        if (deviceTypeList != null && deviceTypeList.isSuccess()) {
                            contactView.setDeviceTypeList(deviceTypeList.getData());
                        } else if (deviceTypeList != null) {
                            showToast(deviceTypeList.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Works in two passes. The first pass builds one RevenueModel per device and sums last-month
     * and current-month profits and performance over all devices. The second pass divides each
     * device's figures by those sums. A device whose month bean is null adds 0 to that month's
     * sums and gets zeros in its row.
     */
    private List<RevenueModel> parsingDevices(List<EquipmentPerformanceProfitModel> data) {
        List<RevenueModel> list = new ArrayList<>();
        double lastMonthProfitsCount = 0;
        double lastMonthPerformanceCount = 0;
        double currentMonthProfitsCount = 0;
        double currentMonthPerformanceCount = 0;
        // data must be non-null; an empty list yields an empty result.
        for (int i = 0; i < data.size(); i++) {
            EquipmentPerformanceProfitModel model = data.get(i);
            EquipmentPerformanceProfitModel.LastMonthDeviceRevenueBean lastMonthDeviceRevenue = model.getLastMonthDeviceRevenue();
            EquipmentPerformanceProfitModel.CurMonthDeviceRevenueBean curMonthDeviceRevenue = model.getCurMonthDeviceRevenue();
            EquipmentPerformanceProfitModel.TodayLastMonthDeviceRevenueBean todayLastMonthDeviceRevenue = model.getTodayLastMonthDeviceRevenue();
            String deviceName = model.getDeviceTypeName();
            String seqDeviceType = model.getSeqDeviceType();

            // These zero defaults remain whenever the matching month bean is absent.
            double lastProfits = 0;
            double lastPerformance = 0;
            double immediateProfit = 0;
            double immediatePerformance = 0;
            if (lastMonthDeviceRevenue != null) {
                lastProfits = lastMonthDeviceRevenue.getProfits();
                lastMonthProfitsCount = lastMonthProfitsCount + lastProfits;
                lastPerformance = lastMonthDeviceRevenue.getPerformance();
                lastMonthPerformanceCount = lastMonthPerformanceCount + lastPerformance;
            }
            if (curMonthDeviceRevenue != null) {
                immediateProfit = curMonthDeviceRevenue.getProfits();
                currentMonthProfitsCount = currentMonthProfitsCount + immediateProfit;
                immediatePerformance = curMonthDeviceRevenue.getPerformance();
                currentMonthPerformanceCount = currentMonthPerformanceCount + immediatePerformance;
            }

            // Today's figures are kept as text, and they stay empty strings rather than 0 when the
            // bean is absent.
            String todayProfitsString = "";
            String todayPerformanceString = "";
            if (todayLastMonthDeviceRevenue != null) {
                todayProfitsString = String.valueOf(todayLastMonthDeviceRevenue.getProfits());
                todayPerformanceString = String.valueOf(todayLastMonthDeviceRevenue.getPerformance());
            }
            // The second pass sets every proportion field, over what is passed here.
            list.add(new RevenueModel(deviceName, seqDeviceType, lastProfits, lastPerformance, "", immediateProfit, immediatePerformance, todayProfitsString, todayPerformanceString));
        }
        // The totals are only complete after the first loop ends, so the shares cannot be computed
        // inside it.
        for (int i = 0; i < list.size(); i++) {
            RevenueModel revenueModel = list.get(i);

            // Reads back the value stored in the first pass, so both passes agree on which figure
            // is used.
            double lastProfits = revenueModel.getLastMonthProfits();
            double lastProfitsPercent = 0;
            // Example: last-month profits of 30 and 70 give a total of 100, so the rows read 30.0%
            // and 70.0%. A total of 0 or below leaves the share at 0, which prints 0.0% and avoids
            // dividing by zero.
            if (Double.compare(lastMonthProfitsCount, 0) > 0) {
                lastProfitsPercent = lastProfits / lastMonthProfitsCount * 100;
            }
            // %.1f rounds to one decimal using the default locale, so the decimal separator
            // follows the device locale.
            String lastProfitsPercentStr = String.format("%.1f", lastProfitsPercent) + "%";
            revenueModel.setLastMonthProfitsProportion(lastProfitsPercentStr);

            double currentProfits = revenueModel.getImmediateProfit();
            double currentProfitsPercent = 0;
            // Current-month profit shares use the current-month total, and the same zero guard
            // applies.
            if (Double.compare(currentMonthProfitsCount, 0) > 0) {
                currentProfitsPercent = currentProfits / currentMonthProfitsCount * 100;
            }
            String currentProfitsPercentStr = String.format("%.1f", currentProfitsPercent) + "%";
            revenueModel.setImmediateProfitProportion(currentProfitsPercentStr);

            double lastPerformance = revenueModel.getLastPerformance();
            double lastPerformancePercent = 0;
            // Performance shares are computed against the performance totals, separately from
            // profits.
            if (Double.compare(lastMonthPerformanceCount, 0) > 0) {
                lastPerformancePercent = lastPerformance / lastMonthPerformanceCount * 100;
            }
            String lastPerformancePercentStr = String.format("%.1f", lastPerformancePercent) + "%";
            revenueModel.setLastPerformanceProportion(lastPerformancePercentStr);

            double immediatePerformance = revenueModel.getImmediatePerformance();
            double immediatePerformancePercent = 0;
            if (Double.compare(currentMonthPerformanceCount, 0) > 0) {
                immediatePerformancePercent = immediatePerformance / currentMonthPerformanceCount * 100;
            }
            String immediatePerformancePercentStr = String.format("%.1f", immediatePerformancePercent) + "%";
            revenueModel.setIimmediatePerformanceProportion(immediatePerformancePercentStr);
        }
        // The finished rows are logged at error level before being returned.
        Logger.e(list.toString());
        return list;
    }

    /**
     * Each map value is modified in place so that its key becomes its storeId. The list order
     * follows the map's iteration order.
     */
    private List<OneWeekModel> parsingOneWeek(Map<String, OneWeekModel> data) {
        // Returns null, never an empty list, for a null or empty map.
        if (data != null && data.size() > 0) {
            List<OneWeekModel> list = new ArrayList<>();
            for (Map.Entry<String, OneWeekModel> entry : data.entrySet()) {
                String key = entry.getKey();
                OneWeekModel value = entry.getValue();
                value.setStoreId(key);
                list.add(value);
            }
            return list;
        }
        return null;
    }

    /**
     * Does the same flattening as parsingOneWeek but has no guard. An empty map gives an empty
     * list, and data must be non-null.
     */
    private List<ProfitMonthModel> parsingStores(Map<String, ProfitMonthModel> data) {
        List<ProfitMonthModel> list = new ArrayList<>();
        for (Map.Entry<String, ProfitMonthModel> entry : data.entrySet()) {
            String key = entry.getKey();
            ProfitMonthModel value = entry.getValue();
            value.setStoreId(key);
            list.add(value);
        }
        return list;
    }

    /**
     * Public helper used by the anonymous observers to toast a server message against the view's
     * context.
     */
    public void showToast(String msg) {
        ToastUtil.show(contactView.getContext(), msg);
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    @Override
    public void getStatistics() {

    }

    /**
     * Both lifecycle hooks have empty bodies in this class.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
