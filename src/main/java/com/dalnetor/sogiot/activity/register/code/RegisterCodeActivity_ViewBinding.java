/*
 * Binds the register-code screen's views to fields of RegisterCodeActivity and routes clicks on
 * four views to its single onViewClicked method, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor does every lookup and all the listener wiring at
 * once. unbind reverses that work: it clears the activity's view fields and detaches each listener
 * so the views stop referring to the activity. Each binding can be unbound only once.
 */
package com.dalnetor.sogiot.activity.register.code;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RegisterCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private RegisterCodeActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners; iv_back and tv_no_code
   * have no field on the activity, so these are the only references to them.
   */
  private View viewTvAgainGetcode;
  private View viewBtnNext;
  private View viewIvBack;
  private View viewTvNoCode;

  public RegisterCodeActivity_ViewBinding(RegisterCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCodeActivity_ViewBinding(final RegisterCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // If the id is missing from the layout, findRequiredView throws with this description in the
    // message instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_again_getcode, "field 'tvAgainGetcode' and method 'onViewClicked'");
    target.tvAgainGetcode = Utils.castView(view, R.id.tv_again_getcode, "field 'tvAgainGetcode'", TextView.class);
    viewTvAgainGetcode = view;
    // The debouncing listener drops a repeat tap that arrives before the previous tap has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share one handler, and the activity tells them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.lytSetPwd = Utils.findRequiredViewAsType(source, R.id.lyt_set_pwd, "field 'lytSetPwd'", LinearLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'editConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    RegisterCodeActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before it clears the fields.
    this.target = null;

    target.tvRemind = null;
    target.editCode = null;
    target.tvAgainGetcode = null;
    target.lytSetPwd = null;
    target.editPwd = null;
    target.editConfirmPwd = null;
    target.btnNext = null;

    // Each anonymous listener captures target, so the listeners are removed to keep the views from
    // holding the activity.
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
