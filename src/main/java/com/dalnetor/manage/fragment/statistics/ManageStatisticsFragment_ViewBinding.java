/*
 * Binds the tab layout and pager fields of ManageStatisticsFragment from the root view, failing if
 * either view is missing or of the wrong type, and nulls them out on unbind.
 */
package com.dalnetor.manage.fragment.statistics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;

public class ManageStatisticsFragment_ViewBinding implements Unbinder {
  private ManageStatisticsFragment target;

  public ManageStatisticsFragment_ViewBinding(ManageStatisticsFragment target, View source) {
    this.target = target;

    target.topTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'topTab'", ModifyTabLayout.class);
    target.vpCustomer = Utils.findRequiredViewAsType(source, R.id.vp_customer, "field 'vpCustomer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ManageStatisticsFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTab = null;
    target.vpCustomer = null;
  }
}
