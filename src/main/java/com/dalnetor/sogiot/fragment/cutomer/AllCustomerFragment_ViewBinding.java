/*
 * Connects AllCustomerFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is missing or points to a
 * different view type, so the layout must contain all four. unbind works once; a second call
 * throws IllegalStateException. After unbind the fragment's refreshCustomer is null, which
 * closeProgress and setCustomerList check before touching views.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.common.view.SideBarView;
import com.dalnetor.sogiot.R;

public class AllCustomerFragment_ViewBinding implements Unbinder {
    private AllCustomerFragment target;

    public AllCustomerFragment_ViewBinding(AllCustomerFragment target, View source) {
        this.target = target;

        target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rv_my_customer, "field 'rvCustomer'", RecyclerView.class);
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
        target.sbvLetter = Utils.findRequiredViewAsType(source, R.id.sbv_letter, "field 'sbvLetter'", SideBarView.class);
    }

    @Override
    public void unbind() {
        AllCustomerFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCustomer = null;
        target.lytNoRecord = null;
        target.refreshCustomer = null;
        target.sbvLetter = null;
    }
}
