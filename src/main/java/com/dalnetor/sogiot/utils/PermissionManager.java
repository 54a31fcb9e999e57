/*
 * Checks a fixed list of runtime permissions and reports the outcome through a single
 * VerifyPermissionsCallback. verifyPermissions collects the missing permissions and either reports
 * success at once or starts a request. The caller must forward its onRequestPermissionsResult here
 * so the grant results can be turned into success or a list of denials. Call setCallbackMultiple
 * before verifyPermissions, because with a null callback every outcome is dropped.
 */
package com.dalnetor.sogiot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：verifyPermissions 检查一组权限，全部已授予时回调 onPermissionAllGranted；
 * 否则把缺的权限交给 requestPs（调用方可自己申请，如 Fragment），给的是 Activity 时这里也申请一次，
 * 申请码 REQUEST_CODE。结果由调用方的 onRequestPermissionsResult 转进来：全部同意回调
 * onPermissionAllGranted，有拒绝的回调 onPermissionDeny(被拒的权限)。
 */
public class PermissionManager {

    /**
     * Must match the code used for the request, or onRequestPermissionsResult ignores the result.
     */
    public static final int REQUEST_CODE = 100;

    public interface VerifyPermissionsCallback {
        void onPermissionAllGranted();

        void onPermissionDeny(String[] deniedPermissions);

        void requestPs(String[] permissions);
    }

    private final String[] mPermissions;
    private VerifyPermissionsCallback mCallback;

    public PermissionManager(String... permissions) {
        // A null list behaves as empty, so verifyPermissions reports all granted at once.
        mPermissions = permissions == null ? new String[0] : permissions;
    }

    public void setCallbackMultiple(VerifyPermissionsCallback callback) {
        mCallback = callback;
    }

    public void verifyPermissions(Context context) {
        List<String> lacks = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            if (mCallback != null) {
                mCallback.onPermissionAllGranted();
            }
            return;
        }
        String[] request = lacks.toArray(new String[0]);
        if (mCallback != null) {
            mCallback.requestPs(request);
        }
        // 调用方已在 requestPs 里申请时，系统只处理第一个申请，这一次会以空结果返回并被忽略
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, request, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted or superseded, so nothing is reported.
        if (requestCode != REQUEST_CODE || permissions == null || grantResults == null
                || permissions.length == 0 || mCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Stops at the shorter array so that mismatched lengths can't index out of bounds.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mCallback.onPermissionAllGranted();
        } else {
            mCallback.onPermissionDeny(denied.toArray(new String[0]));
        }
    }
}
