/*
 * Routes taps on the back arrow of NoCodeRemindActivity to onViewClicked through a debouncing
 * listener; unbind removes it.
 */
package com.dalnetor.sogiot.activity.register.code;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class NoCodeRemindActivity_ViewBinding implements Unbinder {
  private NoCodeRemindActivity target;

  private View viewIvBack;

  public NoCodeRemindActivity_ViewBinding(NoCodeRemindActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoCodeRemindActivity_ViewBinding(final NoCodeRemindActivity target, View source) {
    this.target = target;

    // Fails with the quoted method name if the layout has no iv_back.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws; the first call drops both the activity and the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
