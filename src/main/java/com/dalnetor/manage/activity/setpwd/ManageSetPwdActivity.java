/*
 * Screen for choosing a new password after the forgot-password check. Two text watchers track
 * whether each field has text, and the next button is enabled only when both do. Character filters
 * limit what can be typed. On click, checkPwd requires matching entries of 6 to 12 characters. The
 * presenter then receives the code, key, phone and account from the launching Intent, plus an MD5
 * hash of the password. When the presenter reports success through setSuccess, the screen opens
 * RegisterFinishActivity.
 */
package com.dalnetor.manage.activity.setpwd;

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
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.RegisterFinishActivity;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.view.FilterUtil;

public class ManageSetPwdActivity extends CommonActivity implements ManageSetPwdContract.View{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_confirm_pwd)
    EditText editConfirmPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.lyt_modify_success)
    LinearLayout lytModifySuccess;

    /**
     * Assigned only inside getPresenter, which creates it on first call. onViewClicked uses this
     * field directly rather than calling getPresenter.
     */
    private ManageSetPwdPresenter mSetPwdPresenter;


    /**
     * Mirror whether each field currently holds text. Both start false, so the button state
     * follows the user's edits from the first keystroke.
     */
    private boolean isInputPwd = false;
    private boolean isConfirmPwd = false;


    @Override
    public BasicsPresenter getPresenter() {
        if (mSetPwdPresenter == null) {
            mSetPwdPresenter = new ManageSetPwdPresenter(this);
        }
        return mSetPwdPresenter;
    }



    /**
     * Both progress hooks are empty, so the presenter's showProgress and closeProgress calls have
     * no visible effect on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public Context getContext() {
        return this;
    }


    private void initView() {
        /**
         * 隐藏手机号的显示
         */
        tvPhone.setVisibility(View.GONE);
        /**
         * 提示信息的显示
         */
        tvRemind.setText(getString(R.string.please_reset_pwd_remind));
        /**
         * 输入密码的hint值
         */
        editPwd.setHint(getString(R.string.input_new_pwd));

        /**
         * 输入框的监听事件
         */
        TextWatcher pwdWacther = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 判断是否有文字
                 */
                if (s.length() > 0) {
                    isInputPwd = true;
                } else {
                    isInputPwd = false;
                }
                // Recomputed on every change, so clearing either field disables the button again.
                setBtnNextEnable();
            }
        };

        editPwd.addTextChangedListener(pwdWacther);

        TextWatcher confirmWacther = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isConfirmPwd = true;
                } else {
                    isConfirmPwd = false;
                }
                setBtnNextEnable();
            }
        };
        editConfirmPwd.addTextChangedListener(confirmWacther);

        /**
         * 限制密码可输入的字符
         */
        editPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter("[A-Za-z0-9_\\.!@#\\$%\\\\\\^&\\*\\)\\(\\+=\\-\\{\\}\\[\\]\\/\",'<>~\\\u00b7`\\?:;|]+$")});
        editConfirmPwd.setFilters(new InputFilter[]{FilterUtil.getInputFilter("[A-Za-z0-9_\\.!@#\\$%\\\\\\^&\\*\\)\\(\\+=\\-\\{\\}\\[\\]\\/\",'<>~\\\u00b7`\\?:;|]+$")});
    }


    private void setBtnNextEnable() {
        // Example: password "abc" with an empty confirm field leaves the button disabled. Typing
        // one character into the confirm field enables it.
        if (isInputPwd && isConfirmPwd) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }


    @OnClick({R.id.btn_next,  R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A failed check has already shown a toast, and no request is sent.
                if (checkPwd(editPwd.getText().toString(), editConfirmPwd.getText().toString())) {
                    // The Intent extras "reset_pwd_code", "reset_pwd_code_key", "phone" and
                    // "account" fill the code, key, phone and username parameters. The typed
                    // password leaves this screen only as its MD5Util hash.
                    mSetPwdPresenter.resetPassword(
                            getIntent().getStringExtra("reset_pwd_code"),
                            getIntent().getStringExtra("reset_pwd_code_key"),
                            MD5Util.getPwdMD5(editPwd.getText().toString()),
                            getIntent().getStringExtra("phone"),
                            getIntent().getStringExtra("account")
                    );
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private boolean checkPwd(String pwd, String confirmPwd) {
        // Mismatching entries toast pwd_different, for example "abc123" against "abc124". Matching
        // entries must be 6 to 12 characters: "abc12" gets the pwd_length toast, 12 characters
        // pass and 13 fail.
        if (pwd.length() == confirmPwd.length() && pwd.equals(confirmPwd)) {
            if (pwd.length() < 6 || pwd.length() > 12) {
                ToastUtil.show(getString(R.string.pwd_length));
                return false;
            }
            return true;
        } else {
            ToastUtil.show(getString(R.string.pwd_different));
            return false;
        }
    }


    @Override
    public void setSuccess() {
        Bundle bundle = new Bundle();
        // The entrance value 3 goes to RegisterFinishActivity in the bundle, and that screen
        // decides how to use it.
        bundle.putInt("entrance", 3);
        openActivity(RegisterFinishActivity.class, bundle);
    }
}
