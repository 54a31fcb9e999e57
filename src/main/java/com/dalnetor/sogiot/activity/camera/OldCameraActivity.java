/*
 * Full-screen camera screen that previews through the CameraManager singleton, captures a photo to
 * a JPEG file or lets the user pick one from the gallery, and hands the image path to the shared
 * page-jump model on MyApplication. initView registers this activity as the CameraManager
 * callback, so cameraHasOpened starts the preview once the camera opens and runs again after each
 * capture to restart it. Whether a record id is present decides the flow: with none, the image
 * becomes the local before image and back leaves at once; with one, it goes through
 * jumpUploadPhoto and back asks for confirmation. Permissions are verified in onStart and again
 * before each capture or pick.
 */
package com.dalnetor.sogiot.activity.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.DialogUtil;
import com.dalnetor.sogiot.utils.Jump2PermissionSetting;
import com.dalnetor.sogiot.utils.PermissionManager;
import com.dalnetor.sogiot.utils.UmengStatistics;

import java.io.File;

/**
 * 拍照界面
 */

public class OldCameraActivity extends CommonActivity implements CameraManager.CameraOpenOverCallback {

    /**
     * Request code passed to startActivityForResult for the gallery pick and matched in
     * onActivityResult.
     */
    private final int SEL_PHOTO = 0x01;
    @BindView(R.id.iv_take_phone)
    ImageView ivTakePhone;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_exchange)
    ImageView ivExchange;
    @BindView(R.id.iv_sel_photo)
    ImageView ivSelPhoto;

    private String mTestImagePath;
    private boolean isFlash;
    private CameraPreview mPreview;
    private RotateAnimation mTopIvAnimation;
    /**
     * Read from the page-jump model in initView; an empty or null value selects the no-record flow
     * in enterFinish and jumpNextPage.
     */
    private String mRecordId;
    private PermissionManager permissionManager;
    /**
     * Built once by showRemindDialog and reused on later denials.
     */
    private AlertDialog remindDialog;
    /**
     * Static, so the 3500 ms skip window is shared by every instance of this activity; it starts
     * at 0.
     */
    private static long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_camera;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initView();
    }
    /**
     * Registering this activity with CameraManager here is what makes cameraHasOpened run. The
     * back arrow is shown only when there is no record id, but the hardware back key still reaches
     * enterFinish in both cases.
     */
    private void initView() {
        mRecordId = MyApplication.getInstance().getmDevicePageJumpModel().getRecordId();
        isFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        mPreview = (CameraPreview) findViewById(R.id.m_preview);
        CameraManager.getInstance().setCallback(this);
        if (TextUtils.isEmpty(mRecordId)) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables every control, undoing the setEnable(false) done when a capture starts.
        setEnable(true);
    }
    private void setEnable(boolean b) {
        ivTakePhone.setEnabled(b);
        ivBack.setEnabled(b);
        tvRight.setEnabled(b);
        ivExchange.setEnabled(b);
        ivSelPhoto.setEnabled(b);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The rotation is built once and reused, because onStop only clears it from the view: one
        // full turn every 4000 ms around the view's centre, repeating forever.
        if (mTopIvAnimation == null){
            mTopIvAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            mTopIvAnimation.setInterpolator(lin);
            mTopIvAnimation.setDuration(4000);
            mTopIvAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复次数
        }
        ivTopBg.setAnimation(mTopIvAnimation);
        ivTakePhone.setEnabled(true);
        // Runs on every start, so coming back from the settings screen checks the permissions
        // again.
        permissions();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the spinning background while the screen is hidden; onStart attaches it again.
        ivTopBg.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera selection is reset and the camera released only when the activity is
        // destroyed, not when it stops.
        CameraManager.getInstance().resetCameraSel();
        CameraManager.getInstance().doDestroyedCamera();
    }
    /**
     * Returns true if less than 3500 ms have passed since the last accepted click. Only accepted
     * clicks update lastClickTime, so taps inside the window don't extend it. Example: accepted at
     * t=10000, a tap at 12000 gives 2000 and returns true, a tap at 14000 gives 4000, returns
     * false and becomes the new reference. A zero or negative difference counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        if (0 < timeD && timeD < 3500) {   //3500毫秒内再次点击视为快速点击
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_exchange, R.id.iv_take_phone, R.id.iv_sel_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                enterFinish();
                break;
            case R.id.tv_right:
                // Skip records the event and advances the page-jump model at most once per 3500 ms
                // window.
                if(!isFastDoubleClick()) {
                    UmengStatistics.jumpTakePhoto(this);
                    MyApplication.getInstance().getmDevicePageJumpModel().skipPage();
                    MyApplication.getInstance().getmDevicePageJumpModel().skip();
                }
                break;
            case R.id.iv_exchange:
                CameraManager.getInstance().reverse();
                break;
            case R.id.iv_take_phone:
                // Capture needs all three permissions; if any is missing, the permission flow runs
                // again instead of capturing.
                if (lacksPermissions(getPermission())) {
                    permissions();
                    return;
                }
                UmengStatistics.takePhoto(this);
                // Every control stays disabled until onResume, or until a capture that fails to
                // start re-enables them, so a second capture cannot start mid-capture.
                ivTakePhone.setEnabled(false);
                // The background spin stops during capture; doTakePicture restarts it only if
                // starting the capture throws.
                ivTopBg.clearAnimation();

                setEnable(false);
                doTakePicture();
                break;
            case R.id.iv_sel_photo:
                if (lacksPermissions(getPermission())) {
                    permissions();
                    return;
                }
                // Opens the gallery picker for any image type; the result comes back to
                // onActivityResult under SEL_PHOTO.
                Intent intent= new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, SEL_PHOTO);
                break;
        }
    }

    /**
     * Shared by the back arrow and the hardware back key: without a record id it leaves at once
     * through backPage, otherwise it shows a confirmation dialog first.
     */
    private void enterFinish() {
        if (TextUtils.isEmpty(mRecordId)) {
            backPage();
        } else {
            remindDialog();
        }
    }

    private void remindDialog(){
        String msg = getString(R.string.quit_phy_take_photo);
        // Confirming quits with an empty path, which jumpUploadPhoto stores as the after image.
        DialogUtil.getDialog(this, msg, () -> {
            jumpUploadPhoto("");
        });
    }

    /**
     * Stores path as the after image, lets the page-jump model advance, then finishes this
     * activity. The path is "" when the user quits without a photo.
     */
    private void jumpUploadPhoto(String path) {
        MyApplication.getInstance().getmDevicePageJumpModel().setAfterImage(path);
        MyApplication.getInstance().getmDevicePageJumpModel().skip();
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, and the camera screen stays open.
        if (requestCode == SEL_PHOTO) {
            if (resultCode == RESULT_OK) {
                // Resolves the picked content Uri to a file path, then passes it on the same way
                // as a captured photo.
                String temp = CameraImageUtil.getRealPathFromUri(OldCameraActivity.this, data.getData());
                jumpNextPage(temp);
            }

        }
    }

    /**
     * Called by CameraManager once the camera opens, and by the capture callback after each photo.
     * It starts the preview on mPreview's surface at full screen width and height, with the dp_0
     * dimension as the last argument. Any exception is only printed, so the preview stays
     * unstarted.
     */
    @Override
    public void cameraHasOpened() {
        SurfaceHolder surfaceHolder = mPreview.getSurfaceHolder();
        try {
            CameraManager.getInstance().doStartPreview(this, surfaceHolder, DisplayUtils.getScreenWidth(this),
                    DisplayUtils.getScreenHeight(this), mPreview, getResources().getDimensionPixelSize(R.dimen.dp_0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FoucusView mFoucusView;
    private boolean isFoucing = false;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN && !isFoucing) {
                int cameraHeight = getResources().getDimensionPixelSize(R.dimen.dp_112);
                float x = event.getRawX();
                float y = event.getRawY();
                if (x > getResources().getDimensionPixelSize(R.dimen.dp_30) && y > cameraHeight &&
                        x < DisplayUtils.getScreenWidth(OldCameraActivity.this) - getResources().getDimensionPixelSize(R.dimen.dp_30)
                        && y < DisplayUtils.getScreenHeight(OldCameraActivity.this) - getResources().getDimensionPixelSize(R.dimen.dp_160)) {
                }
            }

            return false;
        }
    };

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Clearing the flag lets setFocus start another focus request.
            isFoucing = false;
            mFoucusView.setFoucuing(false);
            mFoucusView.disDrawTouchFocusRect();
            if (success) {
                Logger.e("onAutoFocus: ",  "聚焦成功！");
            } else {
                //聚焦失败
                Logger.e("onAutoFocus: ", "聚焦失败！");
            }
        }
    };
    /**
     * Starts a touch focus at x, y only when no focus request is in progress and a camera is open.
     */
    private void setFocus(float x, float y) {
        if (!isFoucing) {
            isFoucing = true;
            if (CameraManager.getInstance().getCurrentCamera() != null) {
                mFoucusView.setTouchFoucusRect(CameraManager.getInstance().getCurrentCamera(), autoFocusCallback, x, y);
            }
        }
    }
    /**
     * Writes the capture to the external pictures directory under a name made from the current
     * time in milliseconds plus ".jpg". When the file arrives, it goes to jumpNextPage and the
     * preview restarts through cameraHasOpened. If starting the capture throws, the controls are
     * re-enabled and the spin restarted, because nothing else re-enables them before onResume.
     */
    private void doTakePicture() {
        try {
            CameraManager.getInstance().doTakePicture(new File(FileUtil.getExternalPicturesPath(this), System.currentTimeMillis() + ".jpg"),
                    new CameraManager.CameraImageCallback() {
                        @Override
                        public void getImage(File pictureFile) {
                            jumpNextPage(pictureFile.getAbsolutePath());
                            cameraHasOpened();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            setEnable(true);
            ivTopBg.startAnimation(mTopIvAnimation);
        }
    }

    private void jumpNextPage(String temp) {
        // Resets CameraManager first, for both captured and picked images. Without a record id,
        // the path becomes the local before image and the model advances while this activity stays
        // open. With one, the path goes through jumpUploadPhoto, which also finishes this
        // activity.
        CameraManager.getInstance().reset();
        if (TextUtils.isEmpty(mRecordId)) {
            MyApplication.getInstance().getmDevicePageJumpModel().setLocalBeforeImg(temp);
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
        } else {
            jumpUploadPhoto(temp);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies immersive mode again each time the window regains focus, for example after a
        // dialog or the gallery closes.
        if (hasFocus) {
            hideNavigationBar();
        }
    }
    /**
     * Makes the status bar transparent and lays content out under hidden system bars, using sticky
     * immersive mode.
     */
    private void hideNavigationBar() {
        getWindow().setStatusBarColor(0);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Applies the same flags again whenever the reported visibility lacks
                // SYSTEM_UI_FLAG_FULLSCREEN.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
    }

    //--------------------------Permission
    private void permissions() {
        final String[] permission = getPermission();
        PermissionManager.VerifyPermissionsCallback callback = new PermissionManager.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {

            }

            @Override
            public void onPermissionDeny(String[] result) {
                // showRemindDialog builds and shows the dialog only the first time; later denials
                // reuse it and show it only if it is not already visible.
                showRemindDialog();
                if (!remindDialog.isShowing()) {
                    remindDialog.show();
                }

            }

            @Override
            public void requestPs(String[] ps) {

            }

        };
        // Each call replaces the previous manager, and onRequestPermissionsResult forwards to
        // whichever one is current.
        permissionManager = new PermissionManager(permission);
        permissionManager.setCallbackMultiple(callback);
        permissionManager.verifyPermissions(this);
    }

    private String[] getPermission() {
        // Camera plus read and write external storage; both capture and gallery pick require all
        // of them.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    }
    /**
     * 没有相机权限时提示开启权限。
     * 开启按钮：跳转设置。
     * 取消：提示取消授权的结果。
     */
    private void showRemindDialog() {
        if (remindDialog == null){
            String str = getString(R.string.please_open_camera_permission);
            remindDialog = new AlertDialog.Builder(this)
                    .setMessage(str)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ToastUtil.show(getString(R.string.cancel_camera_permission));
                        }
                    }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //设置
                            Jump2PermissionSetting.jump2PerSetting(OldCameraActivity.this);
                        }
                    }).show();

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the manager from the latest permissions() call, which decides
        // which callback runs.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through enterFinish, so it follows the same
        // record-id rules as the back arrow. Other keys return false without reaching the
        // Activity's own onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                enterFinish();
                return true;
            default:
                break;
        }
        return false;
    }
    /**
     * Tells the page-jump model to go back, then closes this activity.
     */
    private void backPage() {
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        super.finish();
    }

}
