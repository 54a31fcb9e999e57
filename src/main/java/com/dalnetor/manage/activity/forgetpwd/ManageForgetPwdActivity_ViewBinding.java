/*
 * Binds ManageForgetPwdActivity's view fields and click handling to the layout, and undoes both on
 * unbind. The constructor looks up each view by id in the source view and casts it to the field's
 * type. For the four clickable views it installs a debouncing listener that forwards the click to
 * onViewClicked, and keeps a reference to each view so unbind can remove the listener. unbind
 * clears the target's fields and listeners and can run only once.
 */
package com.dalnetor.manage.activity.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageForgetPwdActivity_ViewBinding implements Unbinder {
    private ManageForgetPwdActivity target;

    /**
     * Uses the window's decor view as the source, so the ids are searched across the activity's
     * whole view tree.
     */
    public ManageForgetPwdActivity_ViewBinding(ManageForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageForgetPwdActivity_ViewBinding(ManageForgetPwdActivity target, View source) {
        this.target = target;

        // These lookups are required: a missing id or a view of another type fails here, and the
        // message names the quoted field.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        View view;
        // iv_code is both a field and a click target, so the plain view is found first, then cast
        // for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
        target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
        ivCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
        // iv_back and tv_change_one are click targets only; they get no target field, just a
        // stored reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_one, "method 'onViewClicked'");
        tvChangeOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ManageForgetPwdActivity target = this.target;
        // A second call throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;
        target.editCode = null;
        target.ivCode = null;
        target.btnNext = null;
        target.tvRemind = null;
        target.editAccount = null;

        ivCodeView.setOnClickListener(null);
        ivCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvChangeOneView.setOnClickListener(null);
        tvChangeOneView = null;
    }

    /**
     * These references to the clicked views are held only so unbind can detach their listeners.
     */
    private View ivCodeView;
    private View btnNextView;
    private View ivBackView;
    private View tvChangeOneView;
}
