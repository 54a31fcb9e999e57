/*
 * Fills the six view fields of a RecordHolder from its item layout in the constructor and nulls
 * them again in unbind, which may run only once and throws IllegalStateException on a second call.
 * No listeners are attached here; the click on the record row is wired by the adapter each time it
 * binds data.
 */
package com.dalnetor.manage.fragment.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

/**
 * 分组Item  数据 Holder布局
 */
public class ManageRecordListAdapter$RecordHolder_ViewBinding implements Unbinder {
  private ManageRecordListAdapter.RecordHolder target;

  public ManageRecordListAdapter$RecordHolder_ViewBinding(ManageRecordListAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // record item layout must contain all six views.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.lytRecord = Utils.findRequiredViewAsType(source, R.id.lyt_record, "field 'lytRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageRecordListAdapter.RecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvOperate = null;
    target.tvProject = null;
    target.tvStore = null;
    target.lytRecord = null;
  }
}
