/*
 * Butter Knife binding for ManageDeviceDetailActivity. The constructor finds each @BindView field
 * by id under the source view and wires iv_back to onViewClicked. unbind clears those fields and
 * the listener, and can be called only once.
 */
package com.dalnetor.manage.activity.warehouse.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageDeviceDetailActivity_ViewBinding implements Unbinder {
  private ManageDeviceDetailActivity target;

  /**
   * Keeps the back-button view so that unbind can remove its click listener.
   */
  private View view2131231150;

  public ManageDeviceDetailActivity_ViewBinding(ManageDeviceDetailActivity target) {
    // The one-argument form searches the window's decor view, so the ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ManageDeviceDetailActivity_ViewBinding(final ManageDeviceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvMonthDuration = Utils.findRequiredViewAsType(source, R.id.tv_month_duration, "field 'tvMonthDuration'", TextView.class);
    target.ivDeviceImg = Utils.findRequiredViewAsType(source, R.id.iv_device_img, "field 'ivDeviceImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSaleType = Utils.findRequiredViewAsType(source, R.id.tv_sale_type, "field 'tvSaleType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231150 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ManageDeviceDetailActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDeviceName = null;
    target.tvDeviceNumber = null;
    target.tvExpireTime = null;
    target.tvUseCount = null;
    target.tvMonthCount = null;
    target.tvTotalCount = null;
    target.tvMonthDuration = null;
    target.ivDeviceImg = null;
    target.tvTime = null;
    target.tvSaleType = null;

    view2131231150.setOnClickListener(null);
    view2131231150 = null;
  }
}
