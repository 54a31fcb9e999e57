/*
 * Binds the single date label of a TimeHolder from its header layout and clears it in unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.dalnetor.manage.fragment.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

/**
 * 分组Item Headr布局
 */
public class ManageRecordListAdapter$TimeHolder_ViewBinding implements Unbinder {
  private ManageRecordListAdapter.TimeHolder target;

  public ManageRecordListAdapter$TimeHolder_ViewBinding(ManageRecordListAdapter.TimeHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageRecordListAdapter.TimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
