/*
 * Connects every @BindView field of ManageReviewDetailActivity to its view in the layout. It also
 * routes clicks on the refuse button, the approve button and the back icon to onViewClicked, which
 * tells them apart by view id. The constructor fills the fields in a fixed order, and each lookup
 * throws at once if a required id is missing or the view is of another class, so a layout lacking
 * any of these ids cannot open the screen. unbind clears the fields, then removes and drops the
 * three click listeners.
 */
package com.dalnetor.manage.activity.review;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageReviewDetailActivity_ViewBinding implements Unbinder {
  private ManageReviewDetailActivity target;

  /**
   * Holds the approve button, btn_past, so unbind can detach its listener.
   */
  private View view2131230842;

  /**
   * Holds the refuse button, btn_refuse, so unbind can detach its listener.
   */
  private View view2131230843;

  /**
   * Holds the back icon, which is bound only for clicks and has no matching field in the activity.
   */
  private View view2131231150;

  @UiThread
  public ManageReviewDetailActivity_ViewBinding(ManageReviewDetailActivity target) {
    // Without an explicit root the window's decor view is searched, which finds the views only
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageReviewDetailActivity_ViewBinding(final ManageReviewDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException quoting the given description when the id
    // is absent or the view's class differs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ConstraintLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivHeadEnter = Utils.findRequiredViewAsType(source, R.id.iv_head_enter, "field 'ivHeadEnter'", ImageView.class);
    target.rlModifyHead = Utils.findRequiredViewAsType(source, R.id.rl_modify_head, "field 'rlModifyHead'", RelativeLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", TextView.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
    target.lytBirthday = Utils.findRequiredViewAsType(source, R.id.lyt_birthday, "field 'lytBirthday'", LinearLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.lytStore = Utils.findRequiredViewAsType(source, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.lytPosition = Utils.findRequiredViewAsType(source, R.id.lyt_position, "field 'lytPosition'", LinearLayout.class);
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", RadioButton.class);
    target.rbDisable = Utils.findRequiredViewAsType(source, R.id.rb_disable, "field 'rbDisable'", RadioButton.class);
    target.rgEnable = Utils.findRequiredViewAsType(source, R.id.rg_enable, "field 'rgEnable'", RadioGroup.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The refuse button is both a field and a click source, so it is found once, cast for the
    // field, kept for unbind and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    view2131230843 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the last one, so a quick double tap normally yields a single toExamine call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The approve button follows the same steps as the refuse button: it is found once, cast,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_past, "field 'btnPast' and method 'onViewClicked'");
    target.btnPast = Utils.castView(view, R.id.btn_past, "field 'btnPast'", Button.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lytAdd = Utils.findRequiredViewAsType(source, R.id.lyt_add, "field 'lytAdd'", LinearLayout.class);
    target.ivRefuse = Utils.findRequiredViewAsType(source, R.id.iv_refuse, "field 'ivRefuse'", ImageView.class);
    target.lytBtnGroup = Utils.findRequiredViewAsType(source, R.id.lyt_btn_group, "field 'lytBtnGroup'", LinearLayout.class);
    // The back icon has only a method binding, so its description names no field and no cast
    // follows.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageReviewDetailActivity target = this.target;
    // Calling unbind twice throws rather than touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views that the activity held after unbinding.
    target.tvTitle = null;
    target.rlBar = null;
    target.ivHead = null;
    target.ivHeadEnter = null;
    target.rlModifyHead = null;
    target.editName = null;
    target.editPhone = null;
    target.editPwd = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgSex = null;
    target.tvBirthday = null;
    target.ivBirthday = null;
    target.lytBirthday = null;
    target.tvStore = null;
    target.ivStore = null;
    target.lytStore = null;
    target.tvPosition = null;
    target.lytPosition = null;
    target.rbNormal = null;
    target.rbDisable = null;
    target.rgEnable = null;
    target.tvRemark = null;
    target.btnRefuse = null;
    target.btnPast = null;
    target.lytAdd = null;
    target.ivRefuse = null;
    target.lytBtnGroup = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
  }
}
