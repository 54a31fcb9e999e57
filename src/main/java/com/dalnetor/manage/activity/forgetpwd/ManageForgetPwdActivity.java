/*
 * Screen for the first step of password recovery, where the user enters a manager account, a phone
 * number and a code drawn in an image generated on the device. The next button is enabled only
 * while both the phone and code fields are non-empty. On click, the account and phone are checked
 * for content and the typed code is compared with the drawn code; only a match asks the presenter
 * to verify the phone and account pair. When the presenter reports success through checkSuccess,
 * the phone and account are passed on to the SMS code screen.
 */
package com.dalnetor.manage.activity.forgetpwd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.smscode.ManageSmsCodeActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.ImageCodeUtils;

public class ManageForgetPwdActivity extends CommonActivity implements ManageForgetPwdContract.View{

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.edit_account)
    EditText editAccount;

    private ImageCodeUtils mImageCodeUtils;
    /**
     * Text of the code currently drawn in ivCode; it is replaced whenever a new image is drawn, so
     * the comparison always uses the visible code.
     */
    private String mCodeStr;
    /**
     * Track whether each watched field is non-empty; together they decide whether btnNext is
     * enabled.
     */
    private boolean isInputCode = false;
    private boolean isInputPhone = false;
    private ManageForgetPwdPresenter mManageForgetPwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_forget_pwd;
    }

    /**
     * Creates the presenter lazily and keeps it; onViewClicked uses the field directly, so that
     * click path depends on this method having run first.
     */
    @Override
    public BasicsPresenter getPresenter() {
        if (mManageForgetPwdPresenter == null){
            mManageForgetPwdPresenter = new ManageForgetPwdPresenter(this);
        }
        return mManageForgetPwdPresenter;
    }

    /**
     * Draws the first code at the size given by the dp_94 and dp_28 dimensions, then watches the
     * phone and code fields so the button state follows every edit.
     */
    private void initView() {
        mImageCodeUtils = ImageCodeUtils.getInstance();
        mCodeStr = mImageCodeUtils.createCode();
        ivCode.setImageBitmap(mImageCodeUtils.createBitmap(mCodeStr,getResources().getDimensionPixelSize(R.dimen.dp_94),getResources().getDimensionPixelSize(R.dimen.dp_28)));

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after each edit, including deletions, so clearing the field disables
                // the button again.
                if (s.length() > 0){
                    isInputPhone = true;
                }else {
                    isInputPhone = false;
                }
                setBtnNextEnable();
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    isInputCode = true;
                }else {
                    isInputCode = false;
                }
                setBtnNextEnable();
            }
        });
    }

    private void setBtnNextEnable() {
        if (isInputCode && isInputPhone){
            btnNext.setEnabled(true);
        }else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_next, R.id.iv_back, R.id.iv_code, R.id.tv_change_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (!check()){
                    return;
                }
                // The comparison ignores case, so a drawn code of aB3d accepts AB3D; a mismatch
                // shows an error and keeps the current code.
                if (mCodeStr.equalsIgnoreCase(editCode.getText().toString())){
                    mManageForgetPwdPresenter.checkPhoneAndUsername(editPhone.getText().toString(),editAccount.getText().toString());
                }else {
                    ToastUtil.show(getString(R.string.code_error));
                    return;
                }
                break;
            // Tapping the image or the change link draws a new code and replaces mCodeStr, so any
            // code typed for the old image no longer matches.
            case R.id.iv_code:
            case R.id.tv_change_one:
                mCodeStr = mImageCodeUtils.createCode();
                ivCode.setImageBitmap(mImageCodeUtils.createBitmap(mCodeStr));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The account field has no watcher and does not affect the button, so this is the only place
     * it is required; checking stops at the first empty field.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editAccount.getText())){
            ToastUtil.show(getString(R.string.please_input_manage_account));
            return false;
        }
        if (TextUtils.isEmpty(editPhone.getText())){
            ToastUtil.show(getString(R.string.input_num));
            return false;
        }
        return true;
    }

    @Override
    public void checkSuccess() {
        // Field values are read when success arrives, and entrance 3 is passed to the SMS code
        // screen along with the phone and account.
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", 3);
        bundle.putString("phone",editPhone.getText().toString());
        bundle.putString("account",editAccount.getText().toString());
        openActivity(ManageSmsCodeActivity.class,bundle);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
