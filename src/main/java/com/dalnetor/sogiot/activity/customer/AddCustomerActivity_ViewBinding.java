/*
 * Binds the activity's views by id and routes their clicks to onViewClicked, matching the
 * activity's @BindView and @OnClick annotations. The constructor looks up each required view,
 * casts it to the field's type and stores it on the target. Five clickable views get a debouncing
 * listener and are also kept on this object. unbind reverses this: it nulls every view field on
 * the activity, detaches the listeners and may run only once.
 */
package com.dalnetor.sogiot.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class AddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private AddCustomerActivity target;

  /**
   * Views with click listeners are held here so unbind can detach them after the activity's fields
   * have been nulled.
   */
  private View viewSubmit;

  private View viewModifyHead;

  private View viewBirthday;

  private View viewRight;

  private View viewBack;

  /**
   * Binds against the window's decor view, so each id is looked up in the activity's whole view
   * tree.
   */
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the layout, and castView throws on a wrong
   * type; the message strings name the field and method for that error.
   */
  public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on submit does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_head, "field 'rlModifyHead' and method 'onViewClicked'");
    target.rlModifyHead = Utils.castView(view, R.id.rl_modify_head, "field 'rlModifyHead'", RelativeLayout.class);
    viewModifyHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_birthday, "field 'lytBirthday' and method 'onViewClicked'");
    target.lytBirthday = Utils.castView(view, R.id.lyt_birthday, "field 'lytBirthday'", LinearLayout.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.ivHeadEnter = Utils.findRequiredViewAsType(source, R.id.iv_head_enter, "field 'ivHeadEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ConstraintLayout.class);
    target.lytAdd = Utils.findRequiredViewAsType(source, R.id.lyt_add, "field 'lytAdd'", LinearLayout.class);
    // The back button has no field, only a click binding, so it is reachable here only through
    // viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCustomerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.editName = null;
    target.editPhone = null;
    target.rgSex = null;
    target.editRemark = null;
    target.tvBirthday = null;
    target.btnSubmit = null;
    target.rlModifyHead = null;
    target.lytBirthday = null;
    target.ivBirthday = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.ivHeadEnter = null;
    target.ivRight = null;
    target.rlBar = null;
    target.lytAdd = null;

    // Listeners are removed last, through the views kept on this object, because the activity's
    // fields are already null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewModifyHead.setOnClickListener(null);
    viewModifyHead = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
