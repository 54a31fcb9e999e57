/*
 * Wires ModifyPwdActivity's annotated fields and click method to the views of its layout, in the
 * form ButterKnife generates. The constructor looks each view up by id in the given root, failing
 * if a required one is absent. It routes taps on the back and submit views to onViewClicked
 * through debouncing listeners. unbind reverses this once: it clears the fields, removes the
 * listeners and drops its references.
 */
package com.dalnetor.sogiot.activity.user.modifyPwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View submitView;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Uses the window's decor view as the lookup root, so the views are found only if the
        // layout is already in the window.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'editOldPwd'", EditText.class);
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
        target.editNewConfirm = Utils.findRequiredViewAsType(source, R.id.edit_new_confirm, "field 'editNewConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener guards against rapid double taps reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editOldPwd = null;
        target.editNewPwd = null;
        target.editNewConfirm = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
