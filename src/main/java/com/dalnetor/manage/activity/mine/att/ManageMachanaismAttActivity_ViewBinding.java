/*
 * Connects ManageMachanaismAttActivity's annotated fields to the views in its layout and forwards
 * clicks on four views to its onViewClicked method. The constructor looks each view up by id,
 * casts it to the field's type, and attaches a debouncing listener to the clickable ones, keeping
 * those views in fields. unbind() undoes this: it nulls the activity's view fields and detaches
 * the listeners, and may be called only once.
 */
package com.dalnetor.manage.activity.mine.att;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMachanaismAttActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind(), which is how a second unbind call is
     * detected.
     */
    private ManageMachanaismAttActivity target;

    /**
     * Clickable views are held here only so unbind() can remove their listeners.
     */
    private View view7f080241;

    private View view7f08007d;

    private View view7f0801ae;

    private View view7f0801d7;

    /**
     * Uses the window's decor view as the root, so every id below is searched in the whole
     * activity window.
     */
    public ManageMachanaismAttActivity_ViewBinding(ManageMachanaismAttActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageMachanaismAttActivity_ViewBinding(final ManageMachanaismAttActivity target, View source) {
        this.target = target;

        View view;
        // The Required lookups throw if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
        target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
        // lyt_license is both a field and a click source, so it is found once, cast for the field,
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.lyt_license, "field 'lytLicense' and method 'onViewClicked'");
        target.lytLicense = Utils.castView(view, R.id.lyt_license, "field 'lytLicense'", LinearLayout.class);
        view7f080241 = view;
        // The debouncing listener drops rapid repeat taps, so each click reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.editCorporateName = Utils.findRequiredViewAsType(source, R.id.edit_corporate_name, "field 'editCorporateName'", EditText.class);
        target.editCreditCode = Utils.findRequiredViewAsType(source, R.id.edit_credit_code, "field 'editCreditCode'", EditText.class);
        target.lytStore = Utils.findRequiredViewAsType(source, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
        target.editRegAddress = Utils.findRequiredViewAsType(source, R.id.edit_reg_address, "field 'editRegAddress'", EditText.class);
        target.editMechanismPhone = Utils.findRequiredViewAsType(source, R.id.edit_mechanism_phone, "field 'editMechanismPhone'", EditText.class);
        target.lytPhone = Utils.findRequiredViewAsType(source, R.id.lyt_phone, "field 'lytPhone'", LinearLayout.class);
        target.editCharge = Utils.findRequiredViewAsType(source, R.id.edit_charge, "field 'editCharge'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view7f08007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAttSuccess = Utils.findRequiredViewAsType(source, R.id.iv_att_success, "field 'ivAttSuccess'", ImageView.class);
        target.lytGroup = Utils.findRequiredViewAsType(source, R.id.lyt_group, "field 'lytGroup'", RelativeLayout.class);
        // iv_back and iv_right have no matching field; they are only found to attach click
        // listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
        view7f0801d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ManageMachanaismAttActivity target = this.target;
        // Clearing target first makes any later unbind() call fail with this exception instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the layout's views.
        target.tvTitle = null;
        target.tvLicense = null;
        target.ivLicense = null;
        target.lytLicense = null;
        target.editCorporateName = null;
        target.editCreditCode = null;
        target.lytStore = null;
        target.editRegAddress = null;
        target.editMechanismPhone = null;
        target.lytPhone = null;
        target.editCharge = null;
        target.editPhone = null;
        target.editAddress = null;
        target.btnSubmit = null;
        target.ivAttSuccess = null;
        target.lytGroup = null;

        // Listeners are detached so the views no longer reference the activity through them.
        view7f080241.setOnClickListener(null);
        view7f080241 = null;
        view7f08007d.setOnClickListener(null);
        view7f08007d = null;
        view7f0801ae.setOnClickListener(null);
        view7f0801ae = null;
        view7f0801d7.setOnClickListener(null);
        view7f0801d7 = null;
    }
}
