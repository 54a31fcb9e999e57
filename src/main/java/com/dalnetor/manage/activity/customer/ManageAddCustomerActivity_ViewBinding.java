/*
 * Wires ManageAddCustomerActivity's annotated fields and click handler to its layout through
 * Butter Knife's Unbinder. The constructor looks up each view by ID under the given root, casts it
 * to the field's type and assigns it directly into the activity's fields. For the six clickable
 * views it also attaches a debouncing listener that forwards to onViewClicked. unbind reverses all
 * of this, clearing every field and listener, and may be called only once.
 */
package com.dalnetor.manage.activity.customer;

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

public class ManageAddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ManageAddCustomerActivity target;

  /**
   * Kept only so unbind can detach their click listeners; iv_back and lyt_store have no activity
   * field, so these are their only references.
   */
  private View btnSubmitView;
  private View rlModifyHeadView;
  private View lytBirthdayView;
  private View ivRightView;
  private View ivBackView;
  private View lytStoreView;

  public ManageAddCustomerActivity_ViewBinding(ManageAddCustomerActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddCustomerActivity_ViewBinding(final ManageAddCustomerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the ID is missing or the view has
    // another type, so layout and fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // For clickable fields the view is found once, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores a repeat click that arrives in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_head, "field 'rlModifyHead' and method 'onViewClicked'");
    target.rlModifyHead = Utils.castView(view, R.id.rl_modify_head, "field 'rlModifyHead'", RelativeLayout.class);
    rlModifyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_birthday, "field 'lytBirthday' and method 'onViewClicked'");
    target.lytBirthday = Utils.castView(view, R.id.lyt_birthday, "field 'lytBirthday'", LinearLayout.class);
    lytBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.ivHeadEnter = Utils.findRequiredViewAsType(source, R.id.iv_head_enter, "field 'ivHeadEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ConstraintLayout.class);
    target.lytAdd = Utils.findRequiredViewAsType(source, R.id.lyt_add, "field 'lytAdd'", LinearLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    // Click-only binding: the back view and, below, the store row have no field, so only the
    // listener is attached and remembered.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_store, "method 'onViewClicked'");
    lytStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManageAddCustomerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the check above catches any later call.
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object lives on.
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
    target.tvStore = null;

    // Removing the listeners breaks the links from the views back to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlModifyHeadView.setOnClickListener(null);
    rlModifyHeadView = null;
    lytBirthdayView.setOnClickListener(null);
    lytBirthdayView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lytStoreView.setOnClickListener(null);
    lytStoreView = null;
  }
}
