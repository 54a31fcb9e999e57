/*
 * Resets a forgotten password with an SMS code. Tapping get-code sends the phone to the presenter,
 * which returns a code key through setCodeKey; the 60-second countdown starts only then. Tapping
 * next needs that key and the same phone, checks the two passwords, and sends phone, code, key and
 * the hashed password. On success it opens RegisterFinishActivity with entrance 3 and closes this
 * screen.
 */
package com.dalnetor.sogiot.activity.forgetpwd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.RegisterFinishActivity;
import com.dalnetor.sogiot.utils.CountDown;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.view.FilterUtil;

/**
 * 员工忘记密码：手机号收验证码，设置新的登录密码，成功后到完成页返回登录
 */
public class ForgetPwdActivity extends CommonActivity implements ForgetPwdContract.View {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_confirm_pwd)
    EditText editConfirmPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    private ForgetPwdPresenter mForgetPwdPresenter;
    /**
     * Created in initView with 60 * 1000 and 1000 and bound to tvGetCode; started only from
     * setCodeKey.
     */
    private CountDown mCountDown; //倒计时
    /**
     * Null until a send-code request succeeds; while it is null, next is refused.
     */
    private String mCodeKey; //验证码的key
    /**
     * Phone the code was sent to. If the phone field is edited afterwards, next is refused until a
     * new code is requested.
     */
    private String mCodePhone; //收验证码的手机号

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily; the click handlers read mForgetPwdPresenter directly, so they rely on
        // getPresenter having run first.
        if (mForgetPwdPresenter == null) {
            mForgetPwdPresenter = new ForgetPwdPresenter(this);
        }
        return mForgetPwdPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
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
        mCountDown = new CountDown(60 * 1000, 1000, tvGetCode, this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher is shared by all four fields: next is enabled only while none of
                // them is empty.
                btnNext.setEnabled(editPhone.length() > 0 && editCode.length() > 0
                        && editPwd.length() > 0 && editConfirmPwd.length() > 0);
            }
        };
        editPhone.addTextChangedListener(watcher);
        editCode.addTextChangedListener(watcher);
        editPwd.addTextChangedListener(watcher);
        editConfirmPwd.addTextChangedListener(watcher);
        //限制密码可输入的字符
        String pwdRegex = "[A-Za-z0-9_\\.!@#\\$%\\\\\\^&\\*\\)\\(\\+=\\-\\{\\}\\[\\]\\/\",'<>~\\\u00b7`\\?:;|]+$";
        editPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter(pwdRegex)});
        editConfirmPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter(pwdRegex)});
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code: //发送验证码
                // Only the length is tested: 10 characters shows the toast, while 11 or more are
                // sent as typed.
                if (editPhone.getText().toString().length() < 11) {
                    ToastUtil.show(getString(R.string.input_correct_phone));
                    return;
                }
                mCodePhone = editPhone.getText().toString();
                mForgetPwdPresenter.resetSendSms(mCodePhone);
                break;
            case R.id.btn_next: //重置密码
                if (mCodeKey == null || !mCodePhone.equals(editPhone.getText().toString())) {
                    ToastUtil.show(getString(R.string.input_code));
                    return;
                }
                if (checkPwd(editPwd.getText().toString(), editConfirmPwd.getText().toString())) {
                    // The phone comes from mCodePhone, which the check above has matched to the
                    // field. Only the password is passed through MD5Util.getPwdMD5; the code is
                    // sent as typed.
                    mForgetPwdPresenter.resetPassword(mCodePhone, editCode.getText().toString(), mCodeKey,
                            MD5Util.getPwdMD5(editPwd.getText().toString()));
                }
                break;
        }
    }

    /**
     * 两次密码一致，长度 6-12 位
     */
    private boolean checkPwd(String pwd, String confirmPwd) {
        // Mismatch is checked before length: "abc123" against "abc124" gives the mismatch toast,
        // "abc12" typed twice gives the length toast, and 13 matching characters are also
        // rejected.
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
        // Called by the presenter with the server's key. The countdown starts here, so a failed
        // send-code request never starts it.
        mCodeKey = key;
        mCountDown.start();
    }

    @Override
    public void resetSuccess() {
        Bundle bundle = new Bundle();
        // entrance = 3 goes to RegisterFinishActivity; finishing here means back does not return
        // to this form.
        bundle.putInt("entrance", 3);
        openActivity(RegisterFinishActivity.class, bundle);
        finish();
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
        // The presenter uses this for its toasts, string resources and observers.
        return this;
    }
}
