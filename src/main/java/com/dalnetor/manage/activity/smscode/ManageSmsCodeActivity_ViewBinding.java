/*
 * Butter Knife binding for ManageSmsCodeActivity. The constructor finds each view in the given
 * root and assigns the five fields. It routes clicks on the back icon, no-code link, resend link
 * and next button to onViewClicked. It keeps its own references to those four clickable views so
 * that unbind can detach their listeners after nulling the activity's fields.
 */
package com.dalnetor.manage.activity.smscode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageSmsCodeActivity_ViewBinding implements Unbinder {
  private ManageSmsCodeActivity target;

  private View viewTvAgainGetcode;
  private View viewBtnNext;
  private View viewIvBack;
  private View viewTvNoCode;

  public ManageSmsCodeActivity_ViewBinding(ManageSmsCodeActivity target) {
    // With no root given, views are looked up in the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ManageSmsCodeActivity_ViewBinding(final ManageSmsCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_again_getcode, "field 'tvAgainGetcode' and method 'onViewClicked'");
    target.tvAgainGetcode = Utils.castView(view, R.id.tv_again_getcode, "field 'tvAgainGetcode'", TextView.class);
    viewTvAgainGetcode = view;
    // The debouncing listener ignores a further click delivered before it re-enables itself, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and no-code views have no activity field. They are stored here only so their
    // listeners can be cleared later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_code, "method 'onViewClicked'");
    viewTvNoCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManageSmsCodeActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRemind = null;
    target.editCode = null;
    target.tvAgainGetcode = null;
    target.btnNext = null;

    viewTvAgainGetcode.setOnClickListener(null);
    viewTvAgainGetcode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNoCode.setOnClickListener(null);
    viewTvNoCode = null;
  }
}
