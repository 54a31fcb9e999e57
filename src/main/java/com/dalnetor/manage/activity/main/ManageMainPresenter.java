/*
 * Runs the network requests behind the manager home screen and hands their results to the view or
 * to application-wide state. Every request is built from DefaultRetrofit, moved onto the usual
 * schedulers and observed by an AbstractObserver that shows the server message or a
 * network-failure text. The version check chains into the daily-summary request, which runs only
 * when no newer version exists or the user cancels the optional update dialog. That request is
 * skipped once the view has recorded today's date in shared preferences.
 */
package com.dalnetor.manage.activity.main;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.config.AppConstant;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.DateUtils;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.api.ManageApiService;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.view.HwUpdateDialog;

import java.util.List;
import java.util.Map;

public class ManageMainPresenter extends BasicsPresenter implements ManageMainContract.Presenter {

    /**
     * Held as the contract type so that callbacks and getContext reach the activity; the same
     * object is also passed to the base presenter.
     */
    private final ManageMainContract.View contactView;

    public ManageMainPresenter(ManageMainContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void getUserInfo() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getUserInfo()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> result) {
                        super.onNext(result);
                        // A failed result shows the server message; a null result is ignored
                        // without any message.
                        if (result != null && result.isSuccess()) {
                            contactView.setUserInfo(result.getData());
                        } else if (result != null) {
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
    public void showLastVersion(String appName,String appOs,String appType) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .showLastVersion(appName,appOs,appType)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<AppVersionModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<AppVersionModel> result) {
                        super.onNext(result);
                        // Only a successful result with data goes further; a successful result
                        // without data shows nothing and does not continue to the daily summary.
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            String version = PackageUtil.getVersionName(contactView.getContext());
                            String appVersion = result.getData().getAppVersion();
                            Logger.e("version:" + version + "  appVersion" + appVersion);
                            // A newer server version sets the update-remind flag and stores the
                            // version model as JSON in preferences before any dialog is shown.
                            if (compareVersion(appVersion, version) > 0) {
                                SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_REMIND, true);
                                SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_CONTENT, new Gson().toJson(result.getData()));
                                // When isForced is 1, a dialog marked forced is shown on every
                                // check with no cancel callback attached, so the daily summary is
                                // not requested on this path.
                                if (result.getData().getIsForced() == 1){//强制更新
                                    HwUpdateDialog mHwUpdateDialog = new HwUpdateDialog(contactView.getContext());
                                    mHwUpdateDialog.setAppContent(result.getData());
                                    mHwUpdateDialog.setForced();
                                    mHwUpdateDialog.show();
                                } else {
                                    // The key has the form APP_front.mid.back_ followed by today's
                                    // date, so version 2.3.1 gives APP_2.3.1_ plus the date. If
                                    // the stored key is equal, the optional dialog was already
                                    // shown today for this version and is skipped.
                                    String version_info = "APP_" + result.getData().getAppVersionFront() + "." + result.getData().getAppVersionMid() + "." + result.getData().getAppVersionBack()
                                            + "_" + DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                                    if (!SPUtils.get(contactView.getContext(), AppConstant.APP_UPDATE_VERSION_INFO, "").equals(version_info)) {
                                        HwUpdateDialog mHwUpdateDialog = new HwUpdateDialog(contactView.getContext());
                                        mHwUpdateDialog.setAppContent(result.getData());
                                        mHwUpdateDialog.setBtnClickListener(new HwUpdateDialog.BtnClickListener() {
                                            @Override
                                            public void cancel() {
                                                // Declining the optional update moves on to the
                                                // daily-summary request.
                                                getYesterdayBusiness();
                                            }

                                            @Override
                                            public void updateSuccess() {
                                            }
                                        });
                                        mHwUpdateDialog.show();
                                    }
                                }
                                // Saved after either dialog branch, so the optional dialog appears
                                // at most once per version per day.
                                SPUtils.save(contactView.getContext(), AppConstant.APP_UPDATE_VERSION_INFO, "APP_" + result.getData().getAppVersionFront() + "." + result.getData().getAppVersionMid() + "." + result.getData().getAppVersionBack()
                                        + "_" + DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                            } else {
                                // With no newer version, the remind flag is cleared and the flow
                                // goes straight to the daily summary.
                                SPUtils.save(contactView.getContext(), AppConstant.UPDATE_APP_REMIND, false);
                                getYesterdayBusiness();
                            }
                        } else if (result != null) {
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

    /**
     * Compares dotted version strings segment by segment: a longer segment counts as larger, and
     * equal-length segments compare by characters, which orders plain digit segments numerically.
     * Returns positive when version1 is newer, negative when it is older, and 0 when they are
     * equal or either is null. Example: 1.10.0 against 1.9.3 stops at the second segment with a
     * length difference of 2 - 1 = 1, so the first is newer.
     */
    public int compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return 0;
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // The assignments inside the loop condition leave diff holding the first nonzero length or
        // character difference when the loop stops early.
        while (index < minLen && (diff = versionArr1[index].length() - versionArr2[index].length()) == 0
                && (diff = versionArr1[index].compareTo(versionArr2[index])) == 0) {
            index++;
        }
        // If every shared segment matched, the version with more segments counts as newer; for
        // example, 1.2 against 1.2.1 gives 2 - 3 = -1.
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * Parses the first three segments of the installed version as integers, so that version needs
     * at least three numeric segments. It checks front, mid and back in that order and returns
     * true at the first one lower than the model's.
     */
    private boolean isUpdateApp(AppVersionModel model) {
        if (model == null) {
            return false;
        }

        String version = PackageUtil.getVersionName(contactView.getContext());
        String[] split = version.split("\\.");
        if(Integer.parseInt(split[0]) < model.getAppVersionFront()) {
            return true;
        }
        if(Integer.parseInt(split[1]) < model.getAppVersionMid()) {
            return true;
        }
        if(Integer.parseInt(split[2]) < model.getAppVersionBack()) {
            return true;
        }
        return false;
    }

    @Override
    public void getYesterdayBusiness() {
        // Skips the request when the stored date equals today in yyyy-MM-dd form; the view saves
        // that date after showing the summary, so the summary appears at most once per day.
        if (SPUtils.get(contactView.getContext(), AppConstant.YESTERDAY_BUSINESS, "").equals(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd")))
            return;
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getYesterdayBusiness()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Map<String, String>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Map<String, String>> result) {
                        super.onNext(result);
                        // Unlike the other requests, an unsuccessful result here is dropped
                        // without a message.
                        if (result != null && result.isSuccess()) {
                            contactView.setYesterdayBusiness(result.getData());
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
    public void getStoreList() {
        DefaultRetrofit.createHttpRequest(ManageApiService.class)
                .getStoreList("","","params")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<StoreModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<StoreModel>> result) {
                        super.onNext(result);
                        if (result.isSuccess()){
                            MyApplication.getInstance().addStoreModels(result.getData());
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
     * Both lifecycle hooks are empty, so no request is started or cancelled here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
