/*
 * Shows the closing screen of either the registration flow or the password-reset flow, choosing
 * the message, image, button label and store-text visibility from the integer "entrance" extra.
 * onCreate runs the base setup and then initView, which reads that extra once into mEnter.
 * Whichever variant is shown, the back icon and the main button both open LoginActivity.
 */
package com.dalnetor.sogiot.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.login.LoginActivity;

public class RegisterFinishActivity extends CommonActivity {

    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.btn_next)
    Button btnNext;

    private int mEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // 1 = registration flow, anything else = password reset flow
        mEnter = intent.getIntExtra("entrance", 1);

        if (mEnter == 1) {
            tvRemind.setText(getString(R.string.account_create));
            tvStore.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.ok));
            ivSuccess.setImageResource(R.mipmap.icon_register_wait);
        } else {
            tvRemind.setText(getString(R.string.pwd_modify_success));
            tvStore.setVisibility(View.GONE);
            btnNext.setText(getString(R.string.back_login));
            ivSuccess.setImageResource(R.mipmap.icon_modify_success);
        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        // No presenter is returned because this screen makes no requests.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_finish;
    }

    @OnClick({R.id.iv_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon falls through to the button case, so both open LoginActivity with no
            // extras.
            case R.id.iv_back:
            case R.id.btn_next:
                openActivity(LoginActivity.class, null);
                break;
        }
    }
}
