/*
 * Scans a consumable's QR code with the HMS scan kit's RemoteView, either live from the camera or
 * from a photo picked in the album, and asks ScanQrDevicePresenter whether the consumable is
 * available. The presenter answers through isSuccess or netFail. An accepted consumable is stored
 * on the app-wide DevicePageJumpModel, which then moves on through skip. isReScan lets only one
 * check run at a time, and isSecondMatl tracks the QP_FY mode, where two consumables are scanned
 * in turn. The activity forwards each of its lifecycle calls to the RemoteView.
 */
package com.dalnetor.sogiot.activity.zxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceContract;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDevicePresenter;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DevicePageJumpModel;
import com.dalnetor.sogiot.entity.MatlModel;

import java.io.IOException;

/**
 * 操作前扫描耗材二维码：服务器确认耗材可用后存入 DevicePageJumpModel，进入设备操作页。
 * S1 的氢泡+负压（QP_FY）需依次扫描两个耗材。
 */
public class ScanQrHwActivity extends CommonActivity implements ScanQrDeviceContract.View {

    /**
     * 跳转相册
     */
    private final int SEL_PHOTO = 3;

    @BindView(R.id.preview_view)
    FrameLayout previewView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_remind)
    protected TextView tvRemind;

    /**
     * This field is set only in getPresenter, which must have run before the first scan result
     * arrives.
     */
    private ScanQrDevicePresenter mScanQrDevicePresenter;
    private RemoteView remoteView;
    /**
     * 标志避免重复操作
     */
    private boolean isReScan = false;
    /**
     * QP_FY 已扫描氢泡耗材，等待负压耗材
     */
    private boolean isSecondMatl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bounding box is the whole screen, so a code anywhere in the preview is recognised.
        Rect rect = new Rect(0, 0, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        remoteView.onCreate(savedInstanceState);
        // Camera results and decoded album photos both go through onScanResult.
        remoteView.setOnResultCallback(hmsScans -> onScanResult(hmsScans));
        previewView.addView(remoteView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tvRemind.setText(getString(R.string.scan_supplies_QR));
    }

    private void onScanResult(HmsScan[] hmsScans) {
        // Only the first entry counts, and only when its text is non-empty; any further entries
        // are ignored.
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            // While a check is pending, further frames that contain a code are dropped without
            // vibration.
            if (!isReScan) {
                isReScan = true;
                setVibrator();
                materialsAvailability(hmsScans[0].getOriginalValue());
            }
        } else {
            // An empty result vibrates and shows the toast every time, whatever the state of
            // isReScan.
            setVibrator();
            ToastUtil.show("未检测到二维码");
        }
    }

    /**
     * 二维码中含 "mc=" 时取其后的内容为耗材编码，否则整段为编码
     */
    private void materialsAvailability(String code) {
        // Everything after the first "mc=" becomes the code: "abc?mc=M001" gives "M001", and
        // "mc=M001&x=1" gives "M001&x=1".
        if (code.contains("mc=")) {
            code = code.substring(code.indexOf("mc=") + 3);
        }
        DevicePageJumpModel jumpModel = MyApplication.getInstance().getmDevicePageJumpModel();
        // Sends the location, the code, the user's store and organisation, the device type and id
        // from the jump model, and the S1 mode.
        mScanQrDevicePresenter.materialsAvailability(MyApplication.getInstance().getCity(), MyApplication.getInstance().getDistrict(),
                MyApplication.getInstance().getCountry(), MyApplication.getInstance().getProvince(), code,
                MyApplication.getInstance().getUserModel().getStoreId(), MyApplication.getInstance().getUserModel().getOrgId(),
                jumpModel.getDeviceTypeId(), jumpModel.getSeqDevice(), MyApplication.getInstance().getS1Mode());
    }

    private void setVibrator() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    public void isSuccess(boolean b, MatlModel data) {
        // A rejected consumable only reopens scanning; no message is shown here.
        if (!b) {
            isReScan = false;
            return;
        }
        DevicePageJumpModel jumpModel = MyApplication.getInstance().getmDevicePageJumpModel();
        if (isSecondMatl) {
            jumpModel.setMaltInfoTwo(data);
        } else {
            jumpModel.setMaltInfo(data);
            // In QP_FY mode the first consumable does not leave the page: the prompt changes and
            // scanning resumes for the negative-pressure consumable.
            if ("QP_FY".equals(MyApplication.getInstance().getS1Mode())) {
                isSecondMatl = true;
                isReScan = false;
                tvRemind.setText("请扫描【负压】耗材");
                return;
            }
        }
        // This is reached after the only consumable in other modes, or after the second one in
        // QP_FY.
        jumpModel.skip();
    }

    @Override
    public void isMatlSuccess(boolean b, MatlModel data) {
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
        // Reopens scanning so the same code can be tried again.
        isReScan = false;
    }

    @Override
    public void devAvailability(DeviceModel deviceModel) {
    }

    @Override
    public void available(DeviceModel data) {
    }

    @OnClick({R.id.iv_back, R.id.iv_sel_photo, R.id.ivFlash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backPage();
                break;
            case R.id.iv_sel_photo:
                Intent intentAlbum = new Intent();
                intentAlbum.setAction(Intent.ACTION_PICK);
                intentAlbum.setType("image/*");
                startActivityForResult(intentAlbum, SEL_PHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选取图片后识别其中的二维码
        if (resultCode == RESULT_OK && data != null && requestCode == SEL_PHOTO) {
            try {
                Bitmap scanBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // Passing the decoded result through onScanResult means a photo with no code gives
                // the same "not detected" toast as the camera.
                onScanResult(ScanUtil.decodeWithBitmap(this, scanBitmap,
                        new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()));
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show("图片读取失败");
            }
        }
    }

    /**
     * 返回上一步
     */
    protected void backPage() {
        // The jump model goes back a step before the page closes; both the back icon and the
        // hardware back key take this path.
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanqr_hw;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // The presenter is created on the first call, and the same instance is returned after
        // that.
        if (mScanQrDevicePresenter == null) {
            mScanQrDevicePresenter = new ScanQrDevicePresenter(this);
        }
        return mScanQrDevicePresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The RemoteView needs each lifecycle call forwarded so it can manage the camera.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag on stop lets scanning work again when the user returns, even if a
        // check was still pending.
        isReScan = false;
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }
}
