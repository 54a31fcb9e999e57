/*
 * Connects CustomerRecordDetailActivity's annotated fields and its click handler to the layout.
 * The constructor looks up each view by id, casts it to the field's type and writes it into the
 * activity, then wires three click targets to onViewClicked. unbind later nulls those fields and
 * detaches the listeners. The binding keeps the activity and the three clickable views so that
 * unbind can undo exactly what the constructor set, and unbind can run only once.
 */
package com.dalnetor.sogiot.activity.record.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.RoundImageView;

public class CustomerRecordDetailActivity_ViewBinding implements Unbinder {
  private CustomerRecordDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewLytPhotoCompared;

  private View viewIvBack;

  private View viewLyeOperateParam;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public CustomerRecordDetailActivity_ViewBinding(CustomerRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRecordDetailActivity_ViewBinding(final CustomerRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.tvOperateTime = Utils.findRequiredViewAsType(source, R.id.tv_operate_time, "field 'tvOperateTime'", TextView.class);
    target.tvOperateEmployee = Utils.findRequiredViewAsType(source, R.id.tv_operate_employee, "field 'tvOperateEmployee'", TextView.class);
    target.tvOperateDevice = Utils.findRequiredViewAsType(source, R.id.tv_operate_device, "field 'tvOperateDevice'", TextView.class);
    target.tvOperateSupplies = Utils.findRequiredViewAsType(source, R.id.tv_operate_supplies, "field 'tvOperateSupplies'", TextView.class);
    target.tvOperateParam = Utils.findRequiredViewAsType(source, R.id.tv_operate_param, "field 'tvOperateParam'", TextView.class);
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before, "field 'ivBefore'", RoundImageView.class);
    target.ivAfter = Utils.findRequiredViewAsType(source, R.id.iv_after, "field 'ivAfter'", RoundImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvQuestionRemind = Utils.findRequiredViewAsType(source, R.id.tv_question_remind, "field 'tvQuestionRemind'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up untyped first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.lyt_photo_compared, "field 'lytPhotoCompared' and method 'onViewClicked'");
    target.lytPhotoCompared = Utils.castView(view, R.id.lyt_photo_compared, "field 'lytPhotoCompared'", LinearLayout.class);
    viewLytPhotoCompared = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clPhotoCompared = Utils.findRequiredViewAsType(source, R.id.cl_photo_compared, "field 'clPhotoCompared'", ConstraintLayout.class);
    target.ivBeforeBg = Utils.findRequiredViewAsType(source, R.id.iv_before_bg, "field 'ivBeforeBg'", ImageView.class);
    target.ivAfterBg = Utils.findRequiredViewAsType(source, R.id.iv_after_bg, "field 'ivAfterBg'", ImageView.class);
    // The back button and the parameter row have no fields, so only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lye_operate_param, "method 'onViewClicked'");
    viewLyeOperateParam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerRecordDetailActivity target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    target.tvOperateTime = null;
    target.tvOperateEmployee = null;
    target.tvOperateDevice = null;
    target.tvOperateSupplies = null;
    target.tvOperateParam = null;
    target.ivBefore = null;
    target.ivAfter = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvPhone = null;
    target.tvQuestionRemind = null;
    target.tvQuestion = null;
    target.tvTitle = null;
    target.lytPhotoCompared = null;
    target.clPhotoCompared = null;
    target.ivBeforeBg = null;
    target.ivAfterBg = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    viewLytPhotoCompared.setOnClickListener(null);
    viewLytPhotoCompared = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLyeOperateParam.setOnClickListener(null);
    viewLyeOperateParam = null;
  }
}
