/*
 * ButterKnife view binding for ManageAddStaffActivity. The constructor finds each required view in
 * the source tree, casts it and stores it in the activity's field. For eight ids it attaches a
 * DebouncingOnClickListener that forwards the click to onViewClicked. The clickable views are also
 * kept here, so unbind can detach their listeners before dropping every reference.
 */
package com.dalnetor.manage.activity.staff.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private ManageAddStaffActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View ivRightView;
  private View lytModifyPwdView;
  private View ivBackView;
  private View rlModifyHeadView;
  private View lytBirthdayView;
  private View lytStoreView;
  private View lytPositionView;
  private View btnSubmitView;

  /**
   * Binds against the window's decor view, so the whole content tree is searched.
   */
  public ManageAddStaffActivity_ViewBinding(ManageAddStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddStaffActivity_ViewBinding(final ManageAddStaffActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field that failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right needs both a field and a click handler, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ConstraintLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPhone2 = Utils.findRequiredViewAsType(source, R.id.edit_phone2, "field 'editPhone2'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.rgEnable = Utils.findRequiredViewAsType(source, R.id.rg_enable, "field 'rgEnable'", RadioGroup.class);
    target.ivPwdEnter = Utils.findRequiredViewAsType(source, R.id.iv_pwd_enter, "field 'ivPwdEnter'", ImageView.class);
    // lyt_modify_pwd gets this forwarding listener too; the activity's modifyPwd may later replace
    // it on the same view.
    view = Utils.findRequiredView(source, R.id.lyt_modify_pwd, "field 'lytModifyPwd' and method 'onViewClicked'");
    target.lytModifyPwd = Utils.castView(view, R.id.lyt_modify_pwd, "field 'lytModifyPwd'", LinearLayout.class);
    lytModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and the ids after it have no field; only their click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_head, "method 'onViewClicked'");
    rlModifyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_birthday, "method 'onViewClicked'");
    lytBirthdayView = view;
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
    view = Utils.findRequiredView(source, R.id.lyt_position, "method 'onViewClicked'");
    lytPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The activity's fields are nulled first, then each
   * kept view loses its listener and its reference.
   */
  @Override
  public void unbind() {
    ManageAddStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.rlBar = null;
    target.ivHead = null;
    target.editName = null;
    target.editPhone = null;
    target.editPhone2 = null;
    target.editPwd = null;
    target.rgSex = null;
    target.tvBirthday = null;
    target.tvStore = null;
    target.tvPosition = null;
    target.editRemark = null;
    target.rgEnable = null;
    target.ivPwdEnter = null;
    target.lytModifyPwd = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    lytModifyPwdView.setOnClickListener(null);
    lytModifyPwdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlModifyHeadView.setOnClickListener(null);
    rlModifyHeadView = null;
    lytBirthdayView.setOnClickListener(null);
    lytBirthdayView = null;
    lytStoreView.setOnClickListener(null);
    lytStoreView = null;
    lytPositionView.setOnClickListener(null);
    lytPositionView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
