/*
 * Fills the view fields of a RecordTimeListAdapter.RecordHolder from an inflated record row and
 * nulls them again on unbind. Every lookup is required, so a row layout that lacks any of these
 * ids fails when the holder is created instead of leaving a null field. unbind works once; a
 * second call throws because target is already null.
 */
package com.dalnetor.sogiot.fragment.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class RecordTimeListAdapter$RecordHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is cleared by unbind so a repeated call can be
   * detected.
   */
  private RecordTimeListAdapter.RecordHolder target;

  @UiThread
  public RecordTimeListAdapter$RecordHolder_ViewBinding(RecordTimeListAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.clCustomer = Utils.findRequiredViewAsType(source, R.id.cl_customer, "field 'clCustomer'", ConstraintLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Bound as a plain View with no type check. The adapter only sets its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTimeListAdapter.RecordHolder target = this.target;
    // The guard makes a double unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCustomer = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvOperate = null;
    target.tvProject = null;
    target.tvTime = null;
    target.view = null;
  }
}
