/*
 * ButterKnife binding that fills LoginActivity's annotated view fields from a root view. It routes
 * clicks on the login button, the register link, the SMS-login row and the forgot-password link to
 * onViewClicked. Each required lookup throws if the id is missing or the view has the wrong type,
 * and the error message names the field. Clicked views are kept in their own fields so unbind can
 * detach their listeners; unbind also nulls the activity's fields and may run only once.
 */
package com.dalnetor.sogiot.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Held only so unbind can detach the listeners; the forgot-password view has no activity
     * field, so viewTvForgetPwd is its only reference.
     */
    private View viewBtnLogin;
    private View viewTvRegisterNow;
    private View viewLytSmsLogin;
    private View viewTvForgetPwd;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.rgLoginRole = Utils.findRequiredViewAsType(source, R.id.rg_login_role, "field 'rgLoginRole'", RadioGroup.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.lytRegister = Utils.findRequiredViewAsType(source, R.id.lyt_register, "field 'lytRegister'", RelativeLayout.class);
        View view;
        // Fetched as a plain View first, so the same instance can be cast into the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread runs, which keeps rapid double taps from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_now, "field 'tvRegisterNow' and method 'onViewClicked'");
        target.tvRegisterNow = Utils.castView(view, R.id.tv_register_now, "field 'tvRegisterNow'", TextView.class);
        viewTvRegisterNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_sms_login, "field 'lytSmsLogin' and method 'onViewClicked'");
        target.lytSmsLogin = Utils.castView(view, R.id.lyt_sms_login, "field 'lytSmsLogin'", LinearLayout.class);
        viewLytSmsLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.rbEmployee = Utils.findRequiredViewAsType(source, R.id.rb_employee, "field 'rbEmployee'", RadioButton.class);
        target.rbManage = Utils.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManage'", RadioButton.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // Bound for its click only; onViewClicked tells it apart by id.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        viewTvForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgLoginRole = null;
        target.editPhone = null;
        target.editPwd = null;
        target.lytRegister = null;
        target.btnLogin = null;
        target.tvRegisterNow = null;
        target.lytSmsLogin = null;
        target.tvAgreement = null;
        target.rbEmployee = null;
        target.rbManage = null;
        target.tvVersion = null;

        // Listeners are removed so the views no longer call back into the released activity.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvRegisterNow.setOnClickListener(null);
        viewTvRegisterNow = null;
        viewLytSmsLogin.setOnClickListener(null);
        viewLytSmsLogin = null;
        viewTvForgetPwd.setOnClickListener(null);
        viewTvForgetPwd = null;
    }
}
