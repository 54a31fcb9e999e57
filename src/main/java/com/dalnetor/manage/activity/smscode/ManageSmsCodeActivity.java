/*
 * Second step of a password reset. On creation the screen asks the presenter to text a code to the
 * phone number passed in the intent. Once the server returns a code key, it starts a 60-second
 * countdown on the resend link. Typing any code enables the next button, which sends phone, code
 * and key back through the presenter. On success, the key and code are forwarded with the phone
 * and account to the set-password screen. The presenter reports back only through the contract's
 * View methods.
 */
package com.dalnetor.manage.activity.smscode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.manage.activity.setpwd.ManageSetPwdActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.code.NoCodeRemindActivity;
import com.dalnetor.sogiot.utils.CountDown;

public class ManageSmsCodeActivity extends CommonActivity implements ManageSmsCodeContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_again_getcode)
    TextView tvAgainGetcode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Created lazily by getPresenter. sendCode and the click handler read this field directly, so
     * getPresenter must have run before either of them.
     */
    private ManageSmsCodePresenter mRegisterCodePresenter;

    private String mPhone; //手机号
    private CountDown mCountDown; //倒计时
    /**
     * Stays null until a send succeeds. It is then sent unchanged with the code check and passed
     * on to the next screen.
     */
    private String mCodeKey; //验证码的key

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before the first send so that the countdown object already exists when
        // setCodeKey starts it.
        initView();
        editCodeListener();
        sendCode();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mRegisterCodePresenter == null) {
            mRegisterCodePresenter = new ManageSmsCodePresenter(this);
        }
        return mRegisterCodePresenter;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from ticking into the resend label after the screen is
        // gone.
        hideProgress();
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }

        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The countdown built below spans 60,000 ms in 1,000 ms steps on the resend label. It is
        // only constructed here and starts in displayDownCodeTime once a key arrives.
        mPhone = getIntent().getStringExtra("phone");
        tvRemind.setText(getString(R.string.send_code_to_phone) + "  +86 " + mPhone);
        btnNext.setText(getString(R.string.next));
        tvTitle.setText(getString(R.string.security_verification));

        /** 倒计时提醒 **/
        mCountDown = new CountDown(60 * 1000, 1000, tvAgainGetcode, this);
    }

    private void editCodeListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code's length is not checked, so a single digit is enough to enable next.
                if (s.length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        };
        editCode.addTextChangedListener(textWatcher);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        mRegisterCodePresenter.resetSendSms(mPhone);
    }

    @OnClick({R.id.iv_back, R.id.tv_no_code, R.id.tv_again_getcode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next: //校验验证码
                String code = editCode.getText().toString();
                // The key is still null if no send has succeeded yet, and it is passed as is.
                mRegisterCodePresenter.resetCheckCode(mPhone, code, mCodeKey);
                break;
            case R.id.tv_no_code: //未收到验证码
                openActivity(NoCodeRemindActivity.class, null);
                break;
            case R.id.tv_again_getcode: //重新发送验证码
                // Resending uses the same request, so on success a new key replaces the old one
                // and the countdown restarts.
                sendCode();
                break;

        }
    }

    /**
     * 保存验证码的key
     */
    @Override
    public void setCodeKey(String code) {
        // The presenter calls this only when the send response succeeds. A failed send therefore
        // leaves the countdown idle.
        mCodeKey = code;
        displayDownCodeTime(); //显示倒计时
    }

    /**
     * 显示倒计时
     */
    @Override
    public void displayDownCodeTime() {
        // Greys the resend label before the countdown takes it over.
        tvAgainGetcode.setTextColor(getResources().getColor(R.color.C_999999));
        mCountDown.start();
    }

    /**
     * 验证码校验成功
     */
    @Override
    public void checkCodeSuccess() {
        Bundle bundle = new Bundle();
        // The account is read straight from the incoming intent and is not kept in a field.
        bundle.putString("account", getIntent().getStringExtra("account"));
        bundle.putString("phone", mPhone);
        bundle.putString("reset_pwd_code_key", mCodeKey);
        // The code is re-read from the field, so any edit made after pressing next is what gets
        // forwarded.
        bundle.putString("reset_pwd_code", editCode.getText().toString());
        openActivity(ManageSetPwdActivity.class, bundle);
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
