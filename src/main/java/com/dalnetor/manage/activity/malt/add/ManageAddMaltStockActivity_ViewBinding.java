/*
 * Wires the activity's views and clicks. The constructor looks up each bound view in the given
 * root, assigns it to the matching activity field, and attaches a debounced listener that forwards
 * to onViewClicked for five ids. References to those clickable views are kept so that unbind can
 * detach their listeners and clear every field. Unbind may run only once per binding.
 */
package com.dalnetor.manage.activity.malt.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddMaltStockActivity_ViewBinding implements Unbinder {
  private ManageAddMaltStockActivity target;

  private View ivRightView;

  private View lytStoreView;

  private View ivBackView;

  private View lytAddMaltTypeView;

  private View btnDefiniteView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the activity's whole
   * content.
   */
  public ManageAddMaltStockActivity_ViewBinding(ManageAddMaltStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddMaltStockActivity_ViewBinding(final ManageAddMaltStockActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lytSelStore = Utils.findRequiredViewAsType(source, R.id.lyt_sel_store, "field 'lytSelStore'", LinearLayout.class);
    // iv_right is both a field and a click target, so it is looked up once, cast to ImageView, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lytMaltStock = Utils.findRequiredViewAsType(source, R.id.lyt_malt_stock, "field 'lytMaltStock'", LinearLayout.class);
    target.tvStores = Utils.findRequiredViewAsType(source, R.id.tv_stores, "field 'tvStores'", TextView.class);
    target.editPlanName = Utils.findRequiredViewAsType(source, R.id.edit_plan_name, "field 'editPlanName'", EditText.class);
    target.rvMaltStock = Utils.findRequiredViewAsType(source, R.id.rv_malt_stock, "field 'rvMaltStock'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lyt_store, "field 'lytStore' and method 'onViewClicked'");
    target.lytStore = Utils.castView(view, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
    lytStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_back and the next two ids only take a listener; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_add_malt_type, "method 'onViewClicked'");
    lytAddMaltTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_definite, "method 'onViewClicked'");
    btnDefiniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ManageAddMaltStockActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lytSelStore = null;
    target.ivRight = null;
    target.lytMaltStock = null;
    target.tvStores = null;
    target.editPlanName = null;
    target.rvMaltStock = null;
    target.lytStore = null;

    // Detaching each listener drops the reference to the activity it holds through target.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    lytStoreView.setOnClickListener(null);
    lytStoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lytAddMaltTypeView.setOnClickListener(null);
    lytAddMaltTypeView = null;
    btnDefiniteView.setOnClickListener(null);
    btnDefiniteView = null;
  }
}
