/*
 * Connects ManageModifyPwdActivity's annotated fields and click handler to views under a root
 * view, and undoes that in unbind. The constructor looks up tv_title, edit_new_pwd and
 * edit_new_confirm, plus the clickable iv_back and btn_submit, and sends both clicks to the single
 * onViewClicked, which switches on the view id. References to the two clickable views are kept so
 * unbind can detach their listeners, and unbind works only once per binding.
 */
package com.dalnetor.manage.activity.staff.modifypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageModifyPwdActivity_ViewBinding implements Unbinder {

    private ManageModifyPwdActivity target;
    private View ivBackView;
    private View btnSubmitView;


    public ManageModifyPwdActivity_ViewBinding(ManageModifyPwdActivity target) {
        // With no explicit root, the activity's window decor view is searched, so the content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ManageModifyPwdActivity_ViewBinding(ManageModifyPwdActivity target, View source) {
        this.target = target;
        // The findRequired lookups throw if an id is missing or has the wrong type, naming the
        // field in the message, so a layout change fails here at bind time rather than later with
        // a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
        target.editNewConfirm = Utils.findRequiredViewAsType(source, R.id.edit_new_confirm, "field 'editNewConfirm'", EditText.class);

        //绑定ivBackView
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // does not run onViewClicked twice.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        //绑定btnSubmitView
        btnSubmitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManageModifyPwdActivity activity = target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // things twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.tvTitle = null;
        activity.editNewPwd = null;
        activity.editNewConfirm = null;


        // Detaching the listeners releases the anonymous listeners, which hold the activity
        // through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

    }
}
