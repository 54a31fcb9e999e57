/*
 * Fills the fragment's four view fields from the source view by id and clears them again in
 * unbind.
 */
package com.dalnetor.manage.fragment.manage.customer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;

public class ManageCustomerFragment_ViewBinding implements Unbinder{
    private ManageCustomerFragment target;

    public ManageCustomerFragment_ViewBinding(ManageCustomerFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and have the given class. The quoted field name
        // identifies which binding failed when that requirement is not met.
        target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
        target.sbvLetter = Utils.findRequiredViewAsType(source, R.id.sbv_letter, "field 'sbvLetter'", SideBarView.class);
    }

    @Override
    public void unbind() {
        ManageCustomerFragment target = this.target;
        // unbind works once. The second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the unbound layout.
        target.rvCommonUse = null;
        target.lytNoRecord = null;
        target.refreshCommonUse = null;
        target.sbvLetter = null;
    }
}
