/*
 * Scans a QR code from the live camera preview or from a photo picked from the gallery, then
 * either returns the raw text to the caller or runs a two-stage server check through the
 * presenter. In the first stage the code is checked as a device with devAvailability. When the
 * user confirms the resulting dialog, the activity stores that device's details, and the next code
 * is checked as a consumable with matlAvailability. The isReScan flag lets only one scanned value
 * be handled at a time. The presenter's callbacks, the dialog's confirm handler and onStop clear
 * that flag so scanning can go on.
 */
package com.dalnetor.sogiot.activity.scandevice;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.MatlModel;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.Jump2PermissionSetting;
import com.dalnetor.sogiot.utils.PermissionManager;
import com.dalnetor.sogiot.view.CustomDialog;

import java.io.IOException;

/**
 * 扫描二维码识别设备
 */
public class ScanQrDeviceActivity extends CommonActivity implements ScanQrDeviceContract.View {

    public static final int REQUEST_CODE_SCAN = 1;
    /**
     * 跳转相册
     */
    private final int SEL_PHOTO = 3;

    /**
     * Assigned only in getPresenter. materialsAvailability calls it with no null check, so
     * getPresenter must have run before a scan arrives.
     */
    private ScanQrDevicePresenter mScanQrDevicePresenter;
    @BindView(R.id.preview_view)
    FrameLayout previewView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * Camera preview and decoder in one view. It is built in onCreate, and each activity lifecycle
     * call below is forwarded to it.
     */
    private RemoteView remoteView;
    private AlertDialog remindDialog;
    /**
     * 标志避免重复操作
     */
    private boolean isReScan = false;
    /**
     * 是否领取设备
     */
    private boolean isDeviceScan = false;
    /**
     * 是否领取耗材
     */
    private boolean isMaltScan = false;
    /**
     * Replaced on every permissions() call. onRequestPermissionsResult forwards to whichever
     * instance was created last.
     */
    private PermissionManager permissionManager;
    /**
     * mDeviceNum starts as the "phy_sel_seyo" intent extra and is overwritten with the confirmed
     * device's physical number. The two ids stay null until a device is confirmed, and all three
     * are sent with the consumable check.
     */
    private String mDeviceNum, mDeviceTypeId, mDeviceId;
    /**
     * Read from the "type" extra and 0 when absent. Only the value 2 changes behaviour: the prompt
     * text and returning the raw scan.
     */
    private int type = 0;//type为2 返回ID

    @Override
    public void available(DeviceModel data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.获取屏幕宽高
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        // The bounding box spans the whole screen, so a code anywhere in the preview is decoded.
        // For example, a 1080x2340 screen gives the rect (0,0)-(1080,2340).
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = screenWidth;
        rect.top = 0;
        rect.bottom = screenHeight;

        //初始化ViewfindView
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        // RemoteView needs every lifecycle call forwarded to it. This one pairs with the onStart,
        // onResume, onPause, onStop and onDestroy overrides further down.
        remoteView.onCreate(savedInstanceState);
        // 监听扫描结果的返回。
        scanListener();
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getInt("type", 0);
        }
        ivBack.setImageResource(R.mipmap.icon_white_back);
        if (type == 2) {
            tvRemind.setText(getString(R.string.scan_device_QR_by_id));
        } else {
            tvRemind.setText(getString(R.string.scan_device_QR));
        }
        mDeviceNum = getIntent().getStringExtra("phy_sel_seyo");
    }

    private void scanListener() {
        // 监听扫描结果的返回。
        remoteView.setOnResultCallback(new OnResultCallback() {
            // Only the first result's original value is used. While isReScan is true, further
            // frames with a valid code are ignored, but an empty or null result still vibrates and
            // shows a toast on every callback.
            @Override
            public void onResult(HmsScan[] hmsScans) {
                // 判断结果。
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    if (!isReScan) {//未进行下一步操作
                        // Set before handing off, so callbacks that arrive while the network
                        // request is in flight are dropped.
                        isReScan = true;
                        //震动
                        setVibrator();
                        onScanValue(hmsScans[0].getOriginalValue());
                    }
                } else {
                    //震动
                    setVibrator();
                    ToastUtil.show("未检测到二维码");
                }
            }

        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewView.addView(remoteView, params);
    }

    /**
     * A scanned code, from the camera or a chosen photo. For type 2 the caller reads "valueId"
     * under result code 11. Every other finish here returns 10.
     */
    private void onScanValue(String value) {
        if (type == 2) {
            final Intent intent = new Intent();
            intent.putExtra("valueId", value);
            // Result code 11 with the scanned text under "valueId". No server request is made in
            // this mode.
            setResult(11, intent);
            finish();
        } else {
            materialsAvailability(value);
        }
    }

    private void materialsAvailability(String code) {
        // Keeps only the text after the first "mc=". For example, "a?mc=ABC123" becomes "ABC123",
        // and a code without "mc=" passes through unchanged.
        if (code.contains("mc=")) {
            final int mc = code.indexOf("mc=");
            code = code.substring(mc + 3);
            Logger.e("onResultCallback: ", code);
        }
        final String deviceId = code;
        // isDeviceScan is false until the device dialog is confirmed. So the first code is always
        // checked as a device, and later codes are checked as consumables.
        if (!isDeviceScan) {
            //参数：deviceId(设备ID), storeId(集团ID)，orgId(小组ID)，设备领取
            mScanQrDevicePresenter.devAvailability(deviceId, MyApplication.getInstance().getUserModel().getStoreId(), MyApplication.getInstance().getUserModel().getOrgId(), MyApplication.getInstance().getCity(), MyApplication.getInstance().getDistrict(), MyApplication.getInstance().getCountry(), MyApplication.getInstance().getProvince(), MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude());
        } else {
            // The second stage sends the scanned code together with the device number, type id and
            // id stored by the dialog's sure handler.
            mScanQrDevicePresenter.matlAvailability(MyApplication.getInstance().getCity(), MyApplication.getInstance().getDistrict(), MyApplication.getInstance().getCountry(), MyApplication.getInstance().getProvince(), deviceId, mDeviceNum, MyApplication.getInstance().getUserModel().getStoreId(), MyApplication.getInstance().getUserModel().getOrgId(), mDeviceTypeId, mDeviceId);
        }
    }

    private void setVibrator() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A fixed 100 ms pulse, used both for a hit and for an empty result.
        vibrator.vibrate(100);
    }

    @OnClick({R.id.iv_back, R.id.iv_sel_photo, R.id.ivFlash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sel_photo:
                // When lacksPermissions reports that any requested permission is missing, the
                // permission flow runs instead of the gallery. The user then has to tap again
                // after granting.
                if (lacksPermissions(getPermission())) {//需要权限
                    permissions();
                } else {
                    Intent intentAlbum = new Intent();
                    intentAlbum.setAction(Intent.ACTION_PICK);
                    intentAlbum.setType("image/*");
                    // The picked image comes back in onActivityResult under SEL_PHOTO.
                    startActivityForResult(intentAlbum, SEL_PHOTO);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选取图片后识别其中的二维码
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == SEL_PHOTO) {
                Bitmap scanBitmap;
                try {
                    // Reading the image can throw IOException. That case is caught below and only
                    // shows a toast.
                    scanBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                    // Photo mode decodes a still bitmap rather than camera frames.
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(ScanQrDeviceActivity.this,
                            scanBitmap, new HmsScanAnalyzerOptions.Creator()
                                    .setPhotoMode(true)
                                    .create());

                    // If the picture holds no readable code, nothing happens: there is no toast
                    // and the flag is untouched.
                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null
                            && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        // Blocks camera results while the picked photo's value is being processed.
                        isReScan = true;
                        onScanValue(hmsScans[0].getOriginalValue());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show("图片读取失败");
                }
            }
        }
    }

    @Override
    public void isSuccess(boolean b, MatlModel data) {
        // Reached from the presenter's materialsAvailability request. On failure the flag is
        // cleared so the next scan is handled.
        if (b) {
            setResult(10);
            finish();
        } else
            isReScan = false;
    }

    @Override
    public void isMatlSuccess(boolean b, MatlModel data) {
        // Reached from the matlAvailability request made by the consumable stage. Success returns
        // result code 10 and closes the screen.
        if (b) {
            setResult(10);
            finish();
        } else
            isReScan = false;
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void netFail() {
        // Called on transport errors, so a failed request does not leave scanning blocked.
        isReScan = false;
    }

    /**
     * A device with useType 0 and needMatl 1 closes the screen at once with result 10. Any other
     * device shows a confirm dialog, and its text gains a renewal warning when expireDay is 5 or
     * less. For example, 3 adds the warning with 3 days, while 6 shows only the success text.
     */
    @Override
    public void devAvailability(DeviceModel deviceModel) {
        //不允许先领耗材
        if (deviceModel.getUseType() == 0 && deviceModel.getNeedMatl() == 1) {
            setResult(10);
            finish();
        } else {
            final int d = deviceModel.getExpireDay();
            //设备到期五天进行提醒
            String str = getString(R.string.device_check_success);
            if (d <= 5) str += "\n设备还有" + d + "天到期,请及时续费";
            // isReScan stays true while this dialog is open, so camera frames cannot start another
            // check before the user confirms.
            DialogUtil.getDialog(this, str, false, new CustomDialog.ClickSureListener() {
                @Override
                public void sure() {
                    // From here on, materialsAvailability sends scanned codes to the consumable
                    // check.
                    isDeviceScan = true;
                    tvRemind.setText(getString(R.string.scan_supplies_QR));
                    mDeviceTypeId = deviceModel.getSeqDeviceTypeId();
                    mDeviceId = deviceModel.getId();
                    mDeviceNum = deviceModel.getDeviceNum();// 物理编号
                    // Clearing the flag last re-enables scanning only after the device details are
                    // stored.
                    isReScan = false;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanqr_hw;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily once, so every caller gets the same instance.
        if (mScanQrDevicePresenter == null) {
            mScanQrDevicePresenter = new ScanQrDevicePresenter(this);
        }
        return mScanQrDevicePresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * 权限申请 start
     */
    private void permissions() {
        PermissionManager.VerifyPermissionsCallback verifyPermissionsCallback = new PermissionManager.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {

            }

            @Override
            public void onPermissionDeny(String[] permissions) {
                // The dialog is built, and shown, only the first time. Later denials re-show the
                // existing dialog when it is hidden.
                showRemindDialog();
                if (!remindDialog.isShowing()) {
                    remindDialog.show();
                }
            }

            @Override
            public void requestPs(String[] permissions) {

            }
        };
        // A new manager is built for each request, using the same permission list as the gallery
        // check.
        permissionManager = new PermissionManager(getPermission());
        permissionManager.setCallbackMultiple(verifyPermissionsCallback);
        permissionManager.verifyPermissions(this);
    }

    //声明的权限
    private String[] getPermission() {
        // Camera access for the preview, and storage access for reading and picking gallery
        // images.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return permissions;
    }

    private void showRemindDialog() {
        if (remindDialog == null) {
            String remindStr;
            remindStr = getString(R.string.please_open_camera_permission);
            remindDialog = new AlertDialog.Builder(this)
                    .setMessage(remindStr)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel only shows a toast, and the dialog closes.
                            ToastUtil.show(getString(R.string.cancel_camera_permission));
                        }
                    }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the system permission settings for this app.
                            Jump2PermissionSetting.jump2PerSetting(ScanQrDeviceActivity.this);
                        }
                    }).show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Relies on permissionManager being set; onStart calls permissions() before any request
        // result can arrive.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限申请 end
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onStart() {
        // Permissions are requested on every start, so returning from the settings screen checks
        // them again.
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
        //权限申请
        permissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag lets scanning resume when the user returns, even if a request never
        // reported back.
        isReScan = false;
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

}
