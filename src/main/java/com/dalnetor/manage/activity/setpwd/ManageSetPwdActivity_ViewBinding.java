/*
 * ButterKnife binding for ManageSetPwdActivity. It finds each bound field in the source view and
 * casts it to the declared type. It wires the next and back buttons to onViewClicked through
 * debouncing click listeners. unbind clears the fields and listeners and can succeed only once per
 * binding.
 */
package com.dalnetor.manage.activity.setpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageSetPwdActivity_ViewBinding implements Unbinder {
  private ManageSetPwdActivity target;

  private View btnNextView;
  private View ivBackView;

  public ManageSetPwdActivity_ViewBinding(ManageSetPwdActivity target) {
    // The single-argument form binds against the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ManageSetPwdActivity_ViewBinding(final ManageSetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'editConfirmPwd'", EditText.class);
    // The next button is looked up once and serves as both the btnNext field and a click source.
    // The description string names both for the lookup error message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lytModifySuccess = Utils.findRequiredViewAsType(source, R.id.lyt_modify_success, "field 'lytModifySuccess'", LinearLayout.class);
    // The back button has no field, only a click handler. Its view is kept in ivBackView so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManageSetPwdActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.tvRemind = null;
    target.editPwd = null;
    target.editConfirmPwd = null;
    target.btnNext = null;
    target.lytModifySuccess = null;

    // Listeners are removed so the views no longer call back into the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
