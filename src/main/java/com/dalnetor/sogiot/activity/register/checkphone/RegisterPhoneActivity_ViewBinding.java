/*
 * Wires RegisterPhoneActivity's five annotated view fields and its onViewClicked handler to views
 * found under a root view, and clears them again in unbind. The next button and the back icon each
 * get a debouncing click listener that forwards to the activity. Both views are kept in fields so
 * unbind can detach their listeners. A second unbind throws.
 */
package com.dalnetor.sogiot.activity.register.checkphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  private RegisterPhoneActivity target;

  private View view7f080078;

  private View view7f0801ae;

  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // The single-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw an exception naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // The button is looked up once, and that one reference serves as the field, as the saved view
    // for unbind and as the listener target.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lytSmsLogin = Utils.findRequiredViewAsType(source, R.id.lyt_sms_login, "field 'lytSmsLogin'", LinearLayout.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    // The back icon is looked up only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPhoneActivity target = this.target;
    // Guards against a double unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editPhone = null;
    target.btnNext = null;
    target.lytSmsLogin = null;
    target.ivBottom = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
  }
}
