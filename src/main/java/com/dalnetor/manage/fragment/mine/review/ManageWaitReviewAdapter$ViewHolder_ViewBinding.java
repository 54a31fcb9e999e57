/*
 * Binds the six views of one wait-review list row and later clears them. The constructor looks up
 * each required view by id under the row's root view and stores it on the holder. unbind nulls the
 * same fields so the holder no longer keeps them. The two calls must come in that order, and each
 * binding can be unbound only once.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageWaitReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageWaitReviewAdapter.ViewHolder target;

  public ManageWaitReviewAdapter$ViewHolder_ViewBinding(ManageWaitReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is not of the given
    // class, so a row layout missing any of these six ids fails when the holder is created.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvApplicantTime = Utils.findRequiredViewAsType(source, R.id.tv_applicant_time, "field 'tvApplicantTime'", TextView.class);
    target.btnRefuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    target.btnPast = Utils.findRequiredViewAsType(source, R.id.btn_past, "field 'btnPast'", Button.class);
  }

  @Override
  public void unbind() {
    ManageWaitReviewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvStore = null;
    target.tvApplicantTime = null;
    target.btnRefuse = null;
    target.btnPast = null;
  }
}
