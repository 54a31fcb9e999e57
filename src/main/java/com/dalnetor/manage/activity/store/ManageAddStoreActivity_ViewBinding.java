/*
 * Connects ManageAddStoreActivity to its layout. The constructor looks up each bound view under
 * the root, stores it in the activity's field, and gives four views a debouncing click listener
 * that forwards to onViewClicked. The four clickable views are also kept here so unbind() can
 * clear the activity fields and detach the listeners. unbind() may run only once.
 */
package com.dalnetor.manage.activity.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageAddStoreActivity_ViewBinding implements Unbinder {
  private ManageAddStoreActivity target;

  private View view7f0801d7;

  private View view7f0801ae;

  private View view7f080241;

  private View view7f08007d;

  /**
   * Uses the window's decor view as root, so lookups cover the whole activity content.
   */
  public ManageAddStoreActivity_ViewBinding(ManageAddStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddStoreActivity_ViewBinding(final ManageAddStoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change surfaces at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.editCorporateName = Utils.findRequiredViewAsType(source, R.id.edit_corporate_name, "field 'editCorporateName'", EditText.class);
    target.editCreditCode = Utils.findRequiredViewAsType(source, R.id.edit_credit_code, "field 'editCreditCode'", EditText.class);
    target.editRegAddress = Utils.findRequiredViewAsType(source, R.id.edit_reg_address, "field 'editRegAddress'", EditText.class);
    target.editCharge = Utils.findRequiredViewAsType(source, R.id.edit_charge, "field 'editCharge'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editAbbreviation = Utils.findRequiredViewAsType(source, R.id.edit_abbreviation, "field 'editAbbreviation'", EditText.class);
    // iv_right is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Listener views are kept in fields only so unbind can detach them.
    view7f0801d7 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view, whose id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back, license and submit views are click targets only and set no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_license, "method 'onViewClicked'");
    view7f080241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f08007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ManageAddStoreActivity target = this.target;
    // A second unbind finds target null and throws, since the references were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLicense = null;
    target.ivLicense = null;
    target.editCorporateName = null;
    target.editCreditCode = null;
    target.editRegAddress = null;
    target.editCharge = null;
    target.editPhone = null;
    target.editAddress = null;
    target.editAbbreviation = null;
    target.ivRight = null;

    // Removing each listener drops its reference to target, so the views no longer reach the
    // activity.
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f080241.setOnClickListener(null);
    view7f080241 = null;
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
  }
}
