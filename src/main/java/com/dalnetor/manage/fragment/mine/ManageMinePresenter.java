/*
 * Shows an in-app update prompt. updateApp reads a cached JSON description of the latest release
 * from SharedPreferences and parses it into an AppVersionModel. It then compares that version with
 * the installed version name using compareVersion. Only a strictly newer cached version opens
 * HwUpdateDialog, which is marked forced first when isForced is 1.
 */
package com.dalnetor.manage.fragment.mine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.config.AppConstant;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.view.HwUpdateDialog;

public class ManageMinePresenter extends BasicsPresenter implements ManageMainContract.Presenter {

    private final ManageMainContract.View contactView;

    ManageMinePresenter(ManageMainContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void updateApp() {
        // The empty default means nothing has been cached yet, and in that case no dialog is
        // shown.
        String updateAppContent = SPUtils.get(contactView.getContext(), AppConstant.UPDATE_APP_CONTENT, "");
        if (!TextUtils.isEmpty(updateAppContent)) {
            AppVersionModel appVersionModel = new Gson().fromJson(updateAppContent, AppVersionModel.class);
            String version = PackageUtil.getVersionName(contactView.getContext());
            String appVersion = appVersionModel.getAppVersion();
            Logger.e("version:" + version + "  appVersion" + appVersion);
            // The cached version goes first and the installed one second, so a positive result
            // means the cached release is newer. An equal or older version, or a null on either
            // side, shows nothing.
            if (compareVersion(appVersion, version) > 0) {
                HwUpdateDialog updateDialog = new HwUpdateDialog(contactView.getContext());
                updateDialog.setAppContent(appVersionModel);
                // Both branches show the dialog; forced mode only adds setForced before show.
                if (appVersionModel.getIsForced() == 1) {
                    updateDialog.setForced();
                    updateDialog.show();
                } else {
                    updateDialog.show();
                }
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment: a longer segment is larger,
     * equal-length segments compare as strings; if all shared segments match, more segments is larger.
     */
    public int compareVersion(String version1, String version2) {
        // A null argument on either side returns 0, which is the same result as equal versions.
        if (version1 != null && version2 != null) {
            String[] parts1 = version1.split("\\.");
            String[] parts2 = version2.split("\\.");
            int minLength = Math.min(parts1.length, parts2.length);
            int diff = 0;

            for (int index = 0; index < minLength; index++) {
                // Checking length first orders numeric segments without parsing them. For example,
                // 1.10.0 against 1.9.2: segment 1 ties, then 10 has length 2 against 1, so diff is
                // 1 and the first version is newer.
                diff = parts1[index].length() - parts2[index].length();
                if (diff != 0) {
                    break;
                }
                // Segments of the same length fall back to string order, which matches numeric
                // order for digit-only segments.
                diff = parts1[index].compareTo(parts2[index]);
                if (diff != 0) {
                    break;
                }
            }
            // When every shared segment ties, the segment count decides: 1.2 against 1.2.1 gives 2
            // - 3 = -1.
            return diff != 0 ? diff : parts1.length - parts2.length;
        } else {
            return 0;
        }
    }

    /**
     * This presenter holds no subscriptions, so both lifecycle hooks are empty.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

}
