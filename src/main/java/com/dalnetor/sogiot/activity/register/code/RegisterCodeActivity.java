/*
 * Handles the SMS code step for two flows, chosen by the "entrance" extra. onCreate reads the
 * extras, sets up the screen and requests a code at once. The presenter hands back a code key
 * through setCodeKey, which starts the 60-second countdown. The next button then either checks the
 * passwords and asks the presenter to verify the code, with checkCodeSuccess moving on to
 * RegisterInfoActivity, or logs in with the code, with setUserInfo storing the user and opening a
 * main screen.
 */
package com.dalnetor.sogiot.activity.register.code;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.AppManager;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.dalnetor.sogiot.activity.register.info.RegisterInfoActivity;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.CountDown;
import com.dalnetor.sogiot.view.FilterUtil;

/**
 * 短信验证码页。入口 1（注册）：输入验证码并设置登录密码，校验通过后带 phone、user_pwd 去填写资料；
 * 入口 2（验证码登录）：输入验证码登录，进入主页。
 */
public class RegisterCodeActivity extends CommonActivity implements RegisterCodeContract.View {

    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_again_getcode)
    TextView tvAgainGetcode;
    @BindView(R.id.lyt_set_pwd)
    LinearLayout lytSetPwd;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_confirm_pwd)
    EditText editConfirmPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    private RegisterCodePresenter mRegisterCodePresenter;

    /**
     * Defaults to 1 when the intent has no "entrance" extra; any value other than 1 takes the
     * code-login path.
     */
    private int mEnter; //1 注册，2 验证码登录
    private String mPhone; //手机号
    /**
     * Null until a send-code request succeeds; it is passed to the presenter as it stands.
     */
    private String mCodeKey; //验证码的key
    private CountDown mCountDown; //倒计时

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mRegisterCodePresenter == null) {
            mRegisterCodePresenter = new RegisterCodePresenter(this);
        }
        return mRegisterCodePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView because sendCode reads mEnter and mPhone; the presenter field it
        // uses is set only once getPresenter has run.
        sendCode();
    }

    @Override
    protected void onDestroy() {
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mEnter = getIntent().getIntExtra("entrance", 1);
        mPhone = getIntent().getStringExtra("phone");
        tvRemind.setText(getString(R.string.send_code_to_phone) + "  +86 " + mPhone);
        if (mEnter == 1) {
            // Only registration shows and filters the password fields; code login just relabels
            // the button.
            lytSetPwd.setVisibility(View.VISIBLE);
            String pwdRegex = "[A-Za-z0-9_\\.!@#\\$%\\\\\\^&\\*\\)\\(\\+=\\-\\{\\}\\[\\]\\/\",'<>~\\\u00b7`\\?:;|]+$";
            editPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter(pwdRegex)});
            editConfirmPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter(pwdRegex)});
        } else {
            btnNext.setText(getString(R.string.login));
        }
        mCountDown = new CountDown(60 * 1000, 1000, tvAgainGetcode, this);

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the code field enables next; in registration the passwords are checked by
                // checkPwd when next is tapped.
                btnNext.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The resend link calls this too, and mEnter picks which send request is made.
        if (mEnter == 1) {
            mRegisterCodePresenter.registerSendSms(mPhone);
        } else {
            mRegisterCodePresenter.loginSendSms(mPhone);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_no_code, R.id.tv_again_getcode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_no_code: //未收到验证码
                openActivity(NoCodeRemindActivity.class, null);
                break;
            case R.id.tv_again_getcode: //重新发送验证码
                sendCode();
                break;
            case R.id.btn_next:
                String code = editCode.getText().toString();
                if (mEnter == 1) {
                    if (checkPwd(editPwd.getText().toString(), editConfirmPwd.getText().toString())) {
                        mRegisterCodePresenter.registerCheckCode(mPhone, code, mCodeKey);
                    }
                } else {
                    // A missing appLoginType falls back to "PERSONNEL".
                    String appLoginType = getIntent().getStringExtra("appLoginType");
                    mRegisterCodePresenter.codeLogin(mPhone, code, mCodeKey, appLoginType == null ? "PERSONNEL" : appLoginType);
                }
                break;
        }
    }

    /**
     * 两次密码一致，长度 6-12 位
     */
    private boolean checkPwd(String pwd, String confirmPwd) {
        // Mismatch is tested before length: "abc12" typed twice fails on length, and 13 matching
        // characters fail as well.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.show(getString(R.string.pwd_different));
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtil.show(getString(R.string.pwd_length));
            return false;
        }
        return true;
    }

    @Override
    public void setCodeKey(String key) {
        mCodeKey = key;
        // The resend text turns grey as the countdown starts.
        tvAgainGetcode.setTextColor(getResources().getColor(R.color.C_999999));
        mCountDown.start();
    }

    /**
     * 注册：验证码通过，去填写资料（密码在资料页加密后提交）
     */
    @Override
    public void checkCodeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", mPhone);
        // The password goes with the phone to RegisterInfoActivity exactly as typed; this screen
        // is not finished and stays under it.
        bundle.putString("user_pwd", editPwd.getText().toString());
        openActivity(RegisterInfoActivity.class, bundle);
    }

    /**
     * 验证码登录成功：进入主页，关闭登录相关页面
     */
    @Override
    public void setUserInfo(UserModel data, String appLoginType) {
        // A null user stops here with a toast and leaves this screen open.
        if (data == null) {
            ToastUtil.show(getString(R.string.getuserinfo_fail));
            return;
        }
        MyApplication.getInstance().setUserModel(data);
        // The comparison is written constant-first, so null or any other value opens MainActivity;
        // only "ORGANIZATION" opens ManageMainActivity.
        if ("ORGANIZATION".equals(appLoginType))
            openActivity(ManageMainActivity.class, null);
        else
            openActivity(MainActivity.class, null);
        AppManager.getInstance().finishAllActivity();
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
    public Context getContext() {
        return this;
    }
}
