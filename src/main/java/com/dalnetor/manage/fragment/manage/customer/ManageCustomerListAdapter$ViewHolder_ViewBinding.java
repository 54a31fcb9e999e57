/*
 * Fills the group row holder's letter text and nested list fields from its item view, and clears
 * them in unbind. ButterKnife.bind in the holder's constructor is what creates it.
 */
package com.dalnetor.manage.fragment.manage.customer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageCustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManageCustomerListAdapter.ViewHolder target;

    public ManageCustomerListAdapter$ViewHolder_ViewBinding(ManageCustomerListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both views must exist in the row layout with these classes. The quoted names identify
        // the field if a lookup fails.
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ManageCustomerListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLetter = null;
        target.rvCustomerList = null;
    }
}
