/*
 * Binds CustomerOperateParamActivity's view fields and its back-button click to the views in its
 * layout, and undoes that binding. The constructor looks up each field by id under the root view
 * and assigns it to the activity. unbind later nulls the same fields and detaches the click
 * listener, and it may run only once per binding.
 */
package com.dalnetor.sogiot.activity.record.param;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.MyLineChartView;

public class CustomerOperateParamActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CustomerOperateParamActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View ivBackView;

  public CustomerOperateParamActivity_ViewBinding(CustomerOperateParamActivity target) {
    // This form uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerOperateParamActivity_ViewBinding(final CustomerOperateParamActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; otherwise ButterKnife
    // throws, naming the field in its message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOperateTime = Utils.findRequiredViewAsType(source, R.id.tv_operate_time, "field 'tvOperateTime'", TextView.class);
    target.tvOperateDevice = Utils.findRequiredViewAsType(source, R.id.tv_operate_device, "field 'tvOperateDevice'", TextView.class);
    target.tvOperateSupplies = Utils.findRequiredViewAsType(source, R.id.tv_operate_supplies, "field 'tvOperateSupplies'", TextView.class);
    target.rvOperateParam = Utils.findRequiredViewAsType(source, R.id.rv_operate_param, "field 'rvOperateParam'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.operateLine = Utils.findRequiredViewAsType(source, R.id.operate_line, "field 'operateLine'", MyLineChartView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Debounced listener: a second tap before the main thread re-enables it is ignored, so rapid
    // taps deliver a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerOperateParamActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvOperateTime = null;
    target.tvOperateDevice = null;
    target.tvOperateSupplies = null;
    target.rvOperateParam = null;
    target.tvTitle = null;
    target.operateLine = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
