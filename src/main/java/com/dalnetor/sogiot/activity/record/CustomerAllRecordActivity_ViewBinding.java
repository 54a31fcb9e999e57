/*
 * Binds CustomerAllRecordActivity's views by id and sends clicks on iv_back to onViewClicked;
 * unbind undoes both. Each required lookup throws if the layout lacks that id, and the
 * one-argument constructor uses the window's decor view as the root.
 */
package com.dalnetor.sogiot.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class CustomerAllRecordActivity_ViewBinding implements Unbinder {
    private CustomerAllRecordActivity target;

    /**
     * Keeps the back button so that unbind can remove its click listener.
     */
    private View view7f0801ae;

    public CustomerAllRecordActivity_ViewBinding(CustomerAllRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerAllRecordActivity_ViewBinding(final CustomerAllRecordActivity target, View source) {
        this.target = target;

        View view;
        target.rvCustomerRecord = Utils.findRequiredViewAsType(source, R.id.rv_customer_record, "field 'rvCustomerRecord'", RecyclerView.class);
        target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801ae = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerAllRecordActivity target = this.target;
        // unbind can run only once: the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCustomerRecord = null;
        target.refreshCustomer = null;
        target.tvTitle = null;

        // Removing the listener releases the activity it refers to.
        view7f0801ae.setOnClickListener(null);
        view7f0801ae = null;
    }
}
