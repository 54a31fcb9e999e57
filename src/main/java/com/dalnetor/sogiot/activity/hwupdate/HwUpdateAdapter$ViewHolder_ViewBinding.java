/*
 * Binds the hardware-update row holder's five views to their layout ids and clears them again. The
 * constructor looks up each view in the inflated row by id and casts it to the field's type,
 * failing when a view is missing. unbind drops all five references and the target.
 */
package com.dalnetor.sogiot.activity.hwupdate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.HwUpdateProgress;

public class HwUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HwUpdateAdapter.ViewHolder target;

  public HwUpdateAdapter$ViewHolder_ViewBinding(HwUpdateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.huProgress = Utils.findRequiredViewAsType(source, R.id.hu_progress, "field 'huProgress'", HwUpdateProgress.class);
    target.lytProgress = Utils.findRequiredViewAsType(source, R.id.lyt_progress, "field 'lytProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HwUpdateAdapter.ViewHolder target = this.target;
    // Clearing target straight after this check makes unbind one-shot, so a second call throws
    // IllegalStateException instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemind = null;
    target.btnUpdate = null;
    target.tvVersionNumber = null;
    target.huProgress = null;
    target.lytProgress = null;
  }
}
