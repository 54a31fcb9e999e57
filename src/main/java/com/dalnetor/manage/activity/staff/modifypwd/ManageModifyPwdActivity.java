/*
 * Lets the user enter and confirm a new staff password and returns it to the calling screen; this
 * screen does not send it to a server. Its views come from activity_manage_modify_pwd through
 * ButterKnife bindings. The submit click validates both inputs and, if they pass, returns the
 * MD5Util.getPwdMD5 value of the new password under the extra "manage_staff_pwd" with result code
 * 6, then finishes.
 */
package com.dalnetor.manage.activity.staff.modifypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.MD5Util;

/**
 * 员工基本信息-修改密码界面
 */

public class ManageModifyPwdActivity extends CommonActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_new_confirm)
    EditText editNewConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.modify_pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_modify_pwd;
    }

    public void showProgress() {
        showProgress(this);
    }

    public void closeProgress() {
        hideProgress();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                if (checkPwd()) {
                    Intent intent = new Intent();
                    // Only the hashed value leaves this screen; the plain text stays in the
                    // EditText.
                    intent.putExtra("manage_staff_pwd", MD5Util.getPwdMD5(editNewPwd.getText().toString()));
                    // The caller has to look for result code 6. Leaving through iv_back finishes
                    // without calling setResult, which Android reports as a cancelled result.
                    setResult(6, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty new
     * password, empty confirmation, mismatch, then length. Length is measured on the new password
     * only, which is enough because it already equals the confirmation. Lengths 6 to 12 pass; for
     * example "abc12" (5 characters) and a 13-character entry are both rejected.
     */
    private boolean checkPwd() {
        if (TextUtils.isEmpty(editNewPwd.getText().toString())) {
            ToastUtil.show(getString(R.string.input_new_pwd));
            return false;
        } else if (TextUtils.isEmpty(editNewConfirm.getText().toString())) {
            ToastUtil.show(getString(R.string.input_new_confirm));
            return false;
        } else if (!editNewPwd.getText().toString().equals(editNewConfirm.getText().toString())) {
            ToastUtil.show(getString(R.string.modify_pwd_different));
            return false;
        } else if (editNewPwd.getText().toString().length() < 6 || editNewPwd.getText().toString().length() > 12) {
            ToastUtil.show(getString(R.string.pwd_length));
            return false;
        } else {
            return true;
        }
    }
}
