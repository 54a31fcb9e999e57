/*
 * Collects a phone number and asks the server to check it, for either registration or the
 * login/password path, depending on the "entrance" extra. initView adjusts which views are visible
 * and enables the next button only while the field has text. A tap on next checks the length, then
 * calls RegisterPhonePresenter's register check or login check. When the presenter reports success
 * through phoneCheckSuccess, the screen opens RegisterCodeActivity, passing on the entrance, the
 * number and the login type it received.
 */
package com.dalnetor.sogiot.activity.register.checkphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.code.RegisterCodeActivity;

public class RegisterPhoneActivity extends CommonActivity implements RegisterPhoneContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lyt_sms_login)
    LinearLayout lytSmsLogin;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    /**
     * Created lazily in getPresenter and then reused, so repeated calls return the same instance.
     */
    private RegisterPhonePresenter mRegisterPhonePresenter;
    private int mEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mRegisterPhonePresenter == null) {
            mRegisterPhonePresenter = new RegisterPhonePresenter(this);
        }
        return mRegisterPhonePresenter;
    }

    private void initView() {

        Intent intent = getIntent();
        // 1 = registration flow, anything else = login / password flow
        mEnter = intent.getIntExtra("entrance", 1);

        if (mEnter == 1) {
            // Registration shows the title and hides the SMS-login row and the bottom image, and
            // the other path shows the reverse.
            tvTitle.setVisibility(View.VISIBLE);
            lytSmsLogin.setVisibility(View.GONE);
            ivBottom.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            lytSmsLogin.setVisibility(View.VISIBLE);
            ivBottom.setVisibility(View.VISIBLE);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here; the button's state before the first edit comes
                // from the layout.
                if (editable.length() > 0) {
                    setBtnLoginEnable(true);
                } else {
                    setBtnLoginEnable(false);
                }
            }
        };
        editPhone.addTextChangedListener(watcher);
    }

    private void setBtnLoginEnable(boolean enable) {
        btnNext.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @OnClick({R.id.btn_next, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Only the length is checked: "1234567890" has 10 characters and shows the toast,
                // while any text of 11 or more characters passes, digits or not.
                if(editPhone.getText().toString().length() < 11) {
                    ToastUtil.show(getString(R.string.input_correct_phone));
                    return;
                }
                // mEnter decides which server check runs, and it is also forwarded to the next
                // screen.
                if(mEnter == 1) {
                    mRegisterPhonePresenter.checkPhoneRegister(editPhone.getText().toString());
                } else {
                    mRegisterPhonePresenter.checkPhoneLogin(editPhone.getText().toString());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void phoneCheckSuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", mEnter);
        bundle.putString("phone", editPhone.getText().toString());
        // The login type is copied through unchanged from the incoming intent and is null when
        // that extra was not supplied.
        bundle.putString("appLoginType", getIntent().getStringExtra("appLoginType"));
        openActivity(RegisterCodeActivity.class, bundle);
    }

    @Override
    public Context getContext() {
        // The presenter uses this context for its observers and toasts.
        return this;
    }
}
