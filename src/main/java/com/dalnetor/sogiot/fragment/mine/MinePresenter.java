/*
 * Presenter for the mine screen. requireByStoreId asks the server for a Boolean tied to the
 * current user's store id and hands it to isDeviceUpdate. updateApp compares an app-version record
 * saved in shared preferences with the installed version and shows an update dialog when the saved
 * one is newer. compareVersion holds the ordering rule for dotted version strings.
 */
package com.dalnetor.sogiot.fragment.mine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.config.AppConstant;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.api.ApiService;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.view.HwUpdateDialog;

public class MinePresenter extends BasicsPresenter implements MineContract.Presenter {
    /**
     * The same view given to BasicsPresenter, kept with the contract type so its progress and
     * update-flag methods can be called.
     */
    private final MineContract.View contactView;

    MinePresenter(MineContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    /**
     * Progress is closed on both the success and error paths. A response toasts the server's
     * message, and a failure toasts the netfail string.
     */
    @Override
    public void requireByStoreId() {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .requireByStoreId(MyApplication.getInstance().getUserModel().getStoreId())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<Boolean>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<Boolean> result) {
                        super.onNext(result);
                        if (result.isSuccess() && result != null) {
                            contactView.isDeviceUpdate(result.getData());
                        }
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),result.getMsg());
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
    public void updateApp() {
        // An empty or absent saved value makes the method do nothing.
        String content = SPUtils.get(contactView.getContext(), AppConstant.UPDATE_APP_CONTENT, "");
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            AppVersionModel model = gson.fromJson(content, AppVersionModel.class);
            String version = PackageUtil.getVersionName(contactView.getContext());
            String appVersion =  model.getAppVersion();
            Logger.e("version:"+version+"  appVersion"+appVersion);
            // Positive means the saved version is newer; zero or negative shows nothing.
            int compare = compareVersion(appVersion, version);
            if (compare>0){

                HwUpdateDialog homeUpdateDialog = new HwUpdateDialog(contactView.getContext());
                homeUpdateDialog.setAppContent(model);
                // isForced == 1 marks the dialog as forced before it is shown.
                if (model.getIsForced() == 1) {
                    homeUpdateDialog.setForced();
                    homeUpdateDialog.show();
                } else {
                    homeUpdateDialog.show();
                }
            }
        }
    }
    /**
     * A longer part counts as larger, and equal-length parts compare as strings. If all shared
     * parts match, the version with more parts is larger. The method returns a difference, not
     * just -1, 0 or 1, and returns 0 if either argument is null. Example: "1.10.2" against "1.9.5"
     * gives 1, because "10" is one character longer than "9". "1.2" against "1.2.0" gives 2 - 3 =
     * -1.
     */
    public int compareVersion(String str1, String str2) {
        if (str1 != null && str2 != null) {
            int result1 = 0;
            String[] strings_str1 = str1.split("\\.");
            String[] strings_str2 = str2.split("\\.");
            int minLength = Math.min(strings_str1.length, strings_str2.length);

            for (int i = 0; i < minLength; ++i) {
                // Checking length first makes "10" rank above "9", which a plain string comparison
                // would rank lower.
                result1 = strings_str1[i].length() - strings_str2[i].length();
                if (result1 != 0) {
                    break;
                }

                result1 = strings_str1[i].compareTo(strings_str2[i]);
                if (result1 != 0) {
                    break;
                }
            }

            if (result1 == 0) {
                result1 = strings_str1.length - strings_str2.length;
            }

            return result1;
        } else {
            return 0;
        }
    }
    private boolean isUpdateApp(AppVersionModel mode) {
        if (mode == null) {
            return false;
        }
        String nameStr = PackageUtil.getVersionName(contactView.getContext());
        String[] names = nameStr.split("\\.");

        if(Integer.parseInt(names[0])>mode.getAppVersionFront()){
            return false;
        }

        if(Integer.parseInt(names[1])>mode.getAppVersionMid()){
            return false;
        }

        if(Integer.parseInt(names[2])>mode.getAppVersionBack()){
            return false;
        }

        return true;
    }


}
