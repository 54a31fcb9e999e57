/*
 * Screen for changing the account password: the user enters the old password, a new one and a
 * confirmation, and a submit tap passes the old and new values to the presenter only after
 * checkPwd accepts them. The presenter is created lazily in getPresenter and reports back through
 * showProgress, closeProgress and setSuccess. setSuccess opens the login screen so the user signs
 * in again. Views and click handlers are wired by the binding class.
 */
package com.dalnetor.sogiot.activity.user.modifyPwd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.login.LoginActivity;

public class ModifyPwdActivity extends CommonActivity implements ModifyPwdContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_old_pwd)
    EditText editOldPwd;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_new_confirm)
    EditText editNewConfirm;

    private ModifyPwdPresenter mModifyPwdPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created on the first call and reused after that.
        if (mModifyPwdPresenter == null) {
            mModifyPwdPresenter = new ModifyPwdPresenter(this);
        }
        return mModifyPwdPresenter;
    }

    /**
     * 初始化view
     */
    private void initView() {
        tvTitle.setText(R.string.modify_pwd);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Uses the field directly, so it relies on getPresenter having run before a submit
                // tap; the field stays null until then.
                if (checkPwd()) {
                    mModifyPwdPresenter.updatePassword(editOldPwd.getText().toString(), editNewPwd.getText().toString());
                }
                break;
        }
    }

    /**
     * 校验数据
     */
    private boolean checkPwd() {
        // Checks run in a fixed order and stop at the first failure, showing one toast: all three
        // fields must be non-empty, new must equal confirm, new must be 6 to 12 characters, and
        // new must differ from old.
        if (TextUtils.isEmpty(editOldPwd.getText().toString())) {
            ToastUtil.show(getString(R.string.input_old_pwd));
            return false;
        }

        if (TextUtils.isEmpty(editNewPwd.getText().toString())) {
            ToastUtil.show(getString(R.string.input_new_pwd));
            return false;
        }

        if (TextUtils.isEmpty(editNewConfirm.getText().toString())) {
            ToastUtil.show(getString(R.string.input_new_confirm));
            return false;
        }

        if (!editNewPwd.getText().toString().equals(editNewConfirm.getText().toString())) {
            ToastUtil.show(getString(R.string.modify_pwd_different));
            return false;
        }

        // Only the new field is measured because it already equals the confirmation; lengths 6 and
        // 12 pass, while 5 and 13 fail.
        if (editNewPwd.getText().toString().length() < 6||editNewPwd.getText().toString().length() > 12){
            ToastUtil.show(getString(R.string.pwd_length));
            return false;
        }
        // Comes last, so for example "abc123" entered in all three fields passes every earlier
        // check and is rejected here.
        if (editNewPwd.getText().toString().equals(editOldPwd.getText().toString())){
            ToastUtil.show(getString(R.string.pwd_same));
            return false;
        }
        return true;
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
    public void setSuccess() {
        ToastUtil.show(getString(R.string.modify_pwd_success));
        // 重新登录
        openActivity(LoginActivity.class, null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }
}
