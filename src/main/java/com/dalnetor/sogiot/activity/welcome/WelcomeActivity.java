/*
 * Shows the splash screen and gates startup on a stored privacy-agreement flag and on runtime
 * permissions. While a two-second countdown runs, it asks the presenter to refresh the saved
 * token. Control passes from showAgreement to initPermissions to welcomeApp, which starts
 * CountDown and refreshToken. The presenter's callbacks set isOverdue, and jumpActivity reads it
 * when the countdown ends or the skip text is tapped. If isOverdue is true, a user profile was
 * loaded and the main screen chosen by appLoginType opens; otherwise the login screen opens.
 */
package com.dalnetor.sogiot.activity.welcome;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.entity.MessageEvent;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.login.LoginActivity;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.StatusBarUtils;
import com.dalnetor.sogiot.view.AgreementUpdateDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends CommonActivity implements WelcomeContract.View {

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    /**
     * Countdown length in seconds; initView multiplies it by 1000, giving a 2000 ms timer that
     * ticks every 1000 ms.
     */
    private final int VIDEO_TIME = 2;

    WelcomePresenter mWelcomePresenter;
    private CountDown mTime;
    private AgreementUpdateDialog agreementDialog;
    boolean isTimeOut = false;
    /**
     * Set true only by setUserInfo after a profile loads; jumpActivity treats true as a session
     * that is still valid.
     */
    boolean isOverdue = false;
    boolean isReturn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.C_FFFDF9)).init();
        // The agreement and permission chain starts before the fade-in, which runs either way over
        // 900 ms from 10% to full opacity.
        showAgreement();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(900);
        layout.startAnimation(alphaAnimation);

    }

    @OnClick(R.id.tv_jump)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_jump) {
            jumpActivity();
        }
    }
    /*=========================权限及接口处理 START============================*/

    /**
     * 隐私协议弹窗
     * 是否同意
     */
    public void showAgreement() {
        // A missing key reads as 0, so a fresh install shows the dialog, and permissions are only
        // requested once the user agrees; any other stored value goes straight to the permission
        // check.
        int agreementStatus = SPUtils.get(this, "save_agreement_status", 0);
        if (agreementStatus == 0) {
            agreementDialog = new AgreementUpdateDialog(this);
            agreementDialog.show();
            agreementDialog.setAgreeAgreementListener(new AgreementUpdateDialog.AgreeAgreementListener() {
                @Override
                public void agree() {
                    initPermissions();
                }
            });
        } else {
            initPermissions();
        }
    }

    private void initView() {
        // 2000 ms in total with 1000 ms ticks; onFinish calls jumpActivity.
        mTime = new CountDown(VIDEO_TIME * 1000, 1000);
        mTime.start();
    }
    private void initPermissions() {
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If any permission is missing, all seven are requested together and the flow resumes in
        // onRequestPermissionsResult; otherwise initialisation runs at once.
        if (lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            MyApplication.getInstance().init();
            welcomeApp();
        }
    }
    @Override
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs the same initialisation and welcome flow as the already-granted branch, whatever
        // grantResults holds.
        MyApplication.getInstance().init();
        welcomeApp();
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                return false;
            }
        }
        return true;
    }

    private void welcomeApp() {
        // The countdown starts before the token request, so the splash times out on schedule
        // whatever the network does.
        initView();
        refreshToken();
    }


    private void refreshToken() {
        // Without a stored refresh token no request is made and isOverdue stays false, so the
        // countdown ends on the login screen.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getRefreshToken())) {
            mWelcomePresenter.refreshToken();
        } else {
            isReturn = true;
            isOverdue = false;
        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        // mWelcomePresenter is assigned only here, so refreshToken depends on this having run
        // before welcomeApp.
        if (mWelcomePresenter == null) {
            mWelcomePresenter = new WelcomePresenter(this);
        }
        return mWelcomePresenter;
    }

    @Override
    public void setLoginInfo(LoginModel model) {
        // A null model leaves the stored tokens as they were.
        if (model != null) {
            MyApplication.getInstance().setToken(model.getAccess_token(), model.getRefresh_token());
        }
    }

    @Override
    public void setUserInfo(UserModel userInfo) {
        hideProgress();
        // On failure the flags are left alone, so jumpActivity opens login unless an earlier call
        // set isOverdue.
        if (userInfo == null) {
            ToastUtil.show(getString(R.string.getuserinfo_fail));
        } else {
            MyApplication.getInstance().setUserModel(userInfo);
            isReturn = true;
            isOverdue = true;
        }

    }

    @Override
    public void closeProgress() {
        // Marks that the presenter's request chain has ended, whether by success or by error.
        isReturn = true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from opening another screen after this activity is
        // gone.
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // A MessageEvent forces the login route: with isOverdue false, jumpActivity picks
        // LoginActivity, and if isTimeOut is set the router opens it right away.
        isReturn = true;
        isOverdue = false;
        if (isTimeOut) {
            ARouter.getInstance().build("/login/LoginActivity").withTransition(R.anim.fade_out, R.anim.fade_in).navigation();
            finish();
        }
    }
    /*=========================权限及接口处理 END============================*/

    class CountDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvJump != null) {
                // Shows whole seconds rounded up: 1998 ms left gives 1998/1000+1 = 2, and 998 ms
                // gives 1.
                tvJump.setText(String.format(getResources().getString(R.string.down_time_jump), millisUntilFinished / 1000 + 1));
            }
        }

        @Override
        public void onFinish() {
            jumpActivity();

        }
    }

    private void jumpActivity() {
        // Clears fullscreen so the next screen opens with the status bar shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The destination depends on isOverdue at the moment of the call, so a tap or timeout that
        // comes before setUserInfo returns goes to login.
        if (!isOverdue) {
            openActivity(LoginActivity.class, null);
        } else {
            // An unset appLoginType counts as PERSONNEL, as in the token refresh.
            if ("PERSONNEL".equals(SPUtils.get(this, "appLoginType", "PERSONNEL"))) {
                openActivity(MainActivity.class, null);
            } else {
                openActivity(ManageMainActivity.class, null);
            }
        }
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
