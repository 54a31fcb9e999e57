/*
 * Login screen where the user picks an employee or manager role, enters an account and password,
 * and hands them to LoginPresenter. The chosen role lives in mLoginByType as PERSONNEL or
 * ORGANIZATION. It decides the account hint, which links are visible, which forgot-password screen
 * opens and which home screen follows a login. Two text watchers enable the login button only
 * while both fields are non-empty. The presenter calls back through showProgress, closeProgress,
 * setIsClick and setUserInfo, and setUserInfo stores the fetched user, opens the role's main
 * screen and finishes this one.
 */
package com.dalnetor.sogiot.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.forgetpwd.ManageForgetPwdActivity;
import com.dalnetor.manage.activity.main.ManageMainActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.WebActivity;
import com.dalnetor.sogiot.activity.forgetpwd.ForgetPwdActivity;
import com.dalnetor.sogiot.activity.main.MainActivity;
import com.dalnetor.sogiot.activity.register.checkphone.RegisterPhoneActivity;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.utils.NoUnderlineSpan;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends CommonActivity implements LoginContract.View {
    private static final String ISSELUNREMIND_ = "is_sel_unremind";
    private static final String UNREMIND_VERNAME = "unremind_vername";
    @BindView(R.id.rg_login_role)
    RadioGroup rgLoginRole;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.lyt_register)
    RelativeLayout lytRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register_now)
    TextView tvRegisterNow;
    @BindView(R.id.lyt_sms_login)
    LinearLayout lytSmsLogin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.rb_employee)
    RadioButton rbEmployee;
    @BindView(R.id.rb_manage)
    RadioButton rbManage;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private Handler mHandler = new Handler();
    private boolean isInputPhone = false;
    private boolean isInputPwd = false;
    private boolean isAgree = true;
    /**
     * Role sent with the login; starts as PERSONNEL to match the employee button and changes only
     * in the radio listener and in initView.
     */
    private String mLoginByType = "PERSONNEL";

    private String mCurrentAppVersion;
    private LoginPresenter mLoginPresenter;

    /**
     * Checked before sending a password login; written by the presenter through setIsClick.
     */
    private boolean isLoginClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The listener must be installed before initView, because the performClick calls there
        // rely on it to apply the role's hint and link visibility.
        setRgClickListener();
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily and cached, so repeat calls return the same presenter; onViewClicked
        // reads mLoginPresenter directly and so depends on this having run first.
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter(this);
        }
        return mLoginPresenter;
    }

    private void setRgClickListener() {
        rgLoginRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                MobclickAgent.onEvent(LoginActivity.this,"click_test");

                // Any id other than the employee button counts as the manager role, which hides
                // self-registration and SMS login.
                if (checkedId == R.id.rb_employee) {
                    mLoginByType = "PERSONNEL";
                    tvRegisterNow.setVisibility(View.VISIBLE);
                    lytSmsLogin.setVisibility(View.VISIBLE);
                    editPhone.setHint(getString(R.string.input_account));
                } else {
                    editPhone.setHint(getString(R.string.please_input_manage_account));
                    mLoginByType = "ORGANIZATION";
                    tvRegisterNow.setVisibility(View.GONE);
                    lytSmsLogin.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        TextWatcher mPhoneTxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks whether the account field holds at least one character; it also fires for
                // the setText in initView because the watcher is attached before that call.
                if (s.length() > 0) isInputPhone = true;
                else isInputPhone = false;
                setBtnLoginEnable();
            }
        };
        editPhone.addTextChangedListener(mPhoneTxWatcher);
        TextWatcher mPwdTxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password field, so clearing either field disables the button
                // again.
                if (s.length() > 0) isInputPwd = true;
                else isInputPwd = false;
                setBtnLoginEnable();
            }
        };
        editPwd.addTextChangedListener(mPwdTxWatcher);
        // Prefills the last stored user. The appLoginType preference, saved by the presenter after
        // a successful login, picks which role to restore; any other value, including an unset
        // one, falls back to employee.
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            if ("ORGANIZATION".equals(SPUtils.get(this, "appLoginType", ""))) {
                editPhone.setText(userModel.getUsername());
                // performClick checks the button and, through the listener, updates the hint and
                // links; mLoginByType is set again below because no change event fires when the
                // button was already checked.
                rbManage.performClick();
                mLoginByType = "ORGANIZATION";
            } else {
                editPhone.setText(userModel.getUsername());
                rbEmployee.performClick();
                mLoginByType = "PERSONNEL";
            }
        }

        tvAgreement.setText(getClickableSpan());
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvVersion.setText("版本：V" + PackageUtil.getVersionName(this));
    }

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString(getString(R.string.login_agree));
        ClickableSpan permissionSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the tap highlight, then opens the bundled permission page in WebActivity
                // with a localized title.
                avoidHintColor(widget);
                Bundle bundle = new Bundle();
                bundle.putString("loadUrl", "file:///android_asset/permission_description.html");
                bundle.putString("title", getString(R.string.permission_description));
                openActivity(WebActivity.class, bundle);
            }
        };
        // Offsets 11 to 15 and 16 to 20 are fixed character positions in R.string.login_agree,
        // each covering four characters with one unspanned character between them. They must match
        // that text in every locale, and setSpan throws if the string is shorter than 20
        // characters.
        spanableInfo.setSpan(permissionSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The NoUnderlineSpan covers the same range as the click span, so the link text shows
        // without an underline.
        spanableInfo.setSpan(new NoUnderlineSpan(), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                avoidHintColor(widget);
                Bundle bundle = new Bundle();
                bundle.putString("loadUrl", "https://admin.portal.example/agreement.html");
                bundle.putString("title", getString(R.string.privacy_policy));
                openActivity(WebActivity.class, bundle);
            }
        };
        spanableInfo.setSpan(privacySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new NoUnderlineSpan(), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    /**
     * Sets a transparent highlight so the tapped span does not stay tinted; views that are not
     * TextViews are left unchanged.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void setBtnLoginEnable() {
        // Example: an account is typed but the password is empty, giving isInputPwd false and
        // isInputPhone true, so the button stays disabled.
        if (isInputPwd && isInputPhone) btnLogin.setEnabled(true);
        else btnLogin.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.lyt_sms_login, R.id.tv_forget_pwd, R.id.tv_register_now})
    public void onViewClicked(View view) {
        // The tokens are overwritten before the switch, so every handled click, not only login,
        // replaces any stored session tokens.
        MyApplication.getInstance().setToken("", "");
        switch (view.getId()) {
            case R.id.btn_login:
                // Nothing is sent while isLoginClick is true. The account is trimmed, and the
                // password is trimmed and hashed with MD5Util before it is passed to the presenter
                // with the current role.
                if (!isLoginClick)
                    mLoginPresenter.pwdLogin("password", editPhone.getText().toString().trim(),
                            MD5Util.getPwdMD5(editPwd.getText().toString().trim()), mLoginByType);
                break;
            case R.id.lyt_sms_login:
                Bundle bundle = new Bundle();
                // Entrance 2 marks this entry apart from the register link, which passes 1; only
                // this path forwards the current role.
                bundle.putInt("entrance", 2);
                bundle.putString("appLoginType", mLoginByType);
                openActivity(RegisterPhoneActivity.class, bundle);
                break;
            case R.id.tv_forget_pwd:
                // The manager role opens the manage module's reset screen; any other value opens
                // the employee one.
                if ("ORGANIZATION".equals(mLoginByType))
                    openActivity(ManageForgetPwdActivity.class, null);
                else
                    openActivity(ForgetPwdActivity.class, null);
                break;
            case R.id.tv_register_now:
                Bundle b = new Bundle();
                b.putInt("entrance", 1);
                openActivity(RegisterPhoneActivity.class, b);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoginInfo(LoginModel data, String appLoginType) {

    }

    @Override
    public void setIsClick(boolean b) {
        isLoginClick = b;
    }

    @Override
    public void setUserInfo(UserModel data, String appLoginType) {
        // A successful response with no user data shows a failure toast and leaves the user on
        // this screen.
        if (data == null) {
            ToastUtil.show(getString(R.string.getuserinfo_fail));
            return;
        }

        // The user is stored before navigating, so the next screen and a later initView can read
        // it; any type other than PERSONNEL opens the manager home.
        MyApplication.getInstance().setUserModel(data);
        if ("PERSONNEL".equals(appLoginType))
            openActivity(MainActivity.class, null);
        else
            openActivity(ManageMainActivity.class, null);
        // Finishing removes the login screen, so Back from the home screen does not return here.
        finishActivity();
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }
}
