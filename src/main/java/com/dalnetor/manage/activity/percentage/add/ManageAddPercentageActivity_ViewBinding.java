/*
 * Binds the views of ManageAddPercentageActivity and wires its clicks, as Butter Knife generated
 * bindings do. The constructor assigns the activity's view fields from the root view. Three views
 * (lyt_store, iv_back, btn_definite) all call the same onViewClicked(v), so that method must tell
 * them apart by the clicked view. The clickable views are kept in this object so unbind() can
 * remove their listeners and clear the activity's fields.
 */
package com.dalnetor.manage.activity.percentage.add;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddPercentageActivity_ViewBinding implements Unbinder {
  private ManageAddPercentageActivity target;

  /**
   * Each of the three View fields holds a view that received a click listener, so unbind() can
   * detach it later.
   */
  private View lytStoreView;

  private View ivBackView;

  private View btnDefiniteView;

  @UiThread
  public ManageAddPercentageActivity_ViewBinding(ManageAddPercentageActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only works once the
    // activity's content view is set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageAddPercentageActivity_ViewBinding(final ManageAddPercentageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editPlanName = Utils.findRequiredViewAsType(source, R.id.edit_plan_name, "field 'editPlanName'", EditText.class);
    target.lytPlan = Utils.findRequiredViewAsType(source, R.id.lyt_plan, "field 'lytPlan'", LinearLayout.class);
    target.lytSelStore = Utils.findRequiredViewAsType(source, R.id.lyt_sel_store, "field 'lytSelStore'", LinearLayout.class);
    // lyt_store is looked up once and used both as a field and as a click source; the description
    // string names both so a missing id gives a clear error.
    view = Utils.findRequiredView(source, R.id.lyt_store, "field 'lytStore' and method 'onViewClicked'");
    target.lytStore = Utils.castView(view, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
    lytStoreView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStores = Utils.findRequiredViewAsType(source, R.id.tv_stores, "field 'tvStores'", TextView.class);
    // iv_back has no field in the activity, so the view is kept only here for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_definite, "method 'onViewClicked'");
    btnDefiniteView = view;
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
    ManageAddPercentageActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() call fails fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editPlanName = null;
    target.lytPlan = null;
    target.lytSelStore = null;
    target.lytStore = null;
    target.tvStores = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    lytStoreView.setOnClickListener(null);
    lytStoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDefiniteView.setOnClickListener(null);
    btnDefiniteView = null;
  }
}
