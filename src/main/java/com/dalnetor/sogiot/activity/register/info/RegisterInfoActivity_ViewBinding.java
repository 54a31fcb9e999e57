/*
 * Binds RegisterInfoActivity's annotated fields to the views under a root view and routes clicks
 * on btn_next, iv_back and lyt_group to onViewClicked through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the fields and
 * detaches the click listeners. It works once: a second call throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.register.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View btnNextView;

  private View ivBackView;

  private View lytGroupView;

  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterInfoActivity_ViewBinding(final RegisterInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // description is used in that failure message.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    // btn_next is both a field and a click target, so it is looked up once, cast into the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.svOrg = Utils.findRequiredViewAsType(source, R.id.sv_org, "field 'svOrg'", SearchPop.class);
    target.svStore = Utils.findRequiredViewAsType(source, R.id.sv_store, "field 'svStore'", SearchPop.class);
    // iv_back and lyt_group have click handlers but no fields, so they are only looked up and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_group, "method 'onViewClicked'");
    lytGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind hits the guard above.
    this.target = null;

    target.editName = null;
    target.editRemark = null;
    target.btnNext = null;
    target.rgSex = null;
    target.svOrg = null;
    target.svStore = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lytGroupView.setOnClickListener(null);
    lytGroupView = null;
  }
}
