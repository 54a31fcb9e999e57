/*
 * ButterKnife binding for AgreementUpdateDialog. The constructor finds the three fields and the
 * quit and agree views in the source view, failing if any is missing. It routes clicks on both
 * buttons to onViewClicked through debouncing listeners, which ignore rapid repeat taps. unbind
 * reverses this once; a second call throws because target has already been cleared.
 */
package com.dalnetor.sogiot.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class AgreementUpdateDialog_ViewBinding implements Unbinder {
  private AgreementUpdateDialog target;

  private View viewQuit;
  private View viewAgree;

  public AgreementUpdateDialog_ViewBinding(AgreementUpdateDialog target) {
    // With only a target given, the dialog window's decor view is the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementUpdateDialog_ViewBinding(final AgreementUpdateDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.lytContent = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'lytContent'", LinearLayout.class);
    View view;
    // The local view is reused for each button, while the fields keep them so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.lytContent = null;

    viewQuit.setOnClickListener(null);
    viewQuit = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
