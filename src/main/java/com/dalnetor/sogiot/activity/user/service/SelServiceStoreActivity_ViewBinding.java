/*
 * Wires SelServiceStoreActivity's annotated fields and clicks to its views in the ButterKnife
 * manner. The one-argument constructor binds against the window's decor view. Required views are
 * looked up by id and cast, and both the back view and the confirm view pass clicks through a
 * debouncing listener to onViewClicked.
 */
package com.dalnetor.sogiot.activity.user.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

public class SelServiceStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target means the bindings were already released.
   */
  private SelServiceStoreActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View ivBackView;
  private View btnDefiniteView;

  public SelServiceStoreActivity_ViewBinding(SelServiceStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelServiceStoreActivity_ViewBinding(final SelServiceStoreActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svOrg = Utils.findRequiredViewAsType(source, R.id.sv_org, "field 'svOrg'", SearchPop.class);
    target.svStore = Utils.findRequiredViewAsType(source, R.id.sv_store, "field 'svStore'", SearchPop.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_definite, "method 'onViewClicked'");
    btnDefiniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelServiceStoreActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.svOrg = null;
    target.svStore = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDefiniteView.setOnClickListener(null);
    btnDefiniteView = null;
  }
}
