/*
 * Binds the views of the compared-records activity layout onto the activity's fields and sends
 * clicks on six of them to the activity's single onViewClicked handler. The constructor looks up
 * each id under the source view. Views that carry a click listener are also kept in private
 * fields, so unbind can detach those listeners after it has nulled the activity's fields. unbind
 * can run only once: the first call clears target, and a second call throws IllegalStateException.
 */
package com.dalnetor.sogiot.activity.record.compared;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.TagFlowLayout;

public class CustomerRecordComparedActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private CustomerRecordComparedActivity target;

    public CustomerRecordComparedActivity_ViewBinding(CustomerRecordComparedActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerRecordComparedActivity_ViewBinding(CustomerRecordComparedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView puts this description into the exception it throws when the id is
        // absent from source. That is why the text names both the field and the handler tied to
        // this view.
        view = Utils.findRequiredView(source, R.id.lyt_filter, "field 'lytFilter' and method 'onViewClicked'");
        target.lytFilter = Utils.castView(view, R.id.lyt_filter, "field 'lytFilter'", LinearLayout.class);
        // Kept only so unbind can remove the listener; by then the target's lytFilter field has
        // already been nulled.
        lytFilterView = view;
        // Every click binding forwards to the same onViewClicked, so the activity has to tell the
        // sources apart by v's id. The debouncing base class collapses rapid repeated taps into
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // For bindings that are fields only, findRequiredViewAsType does the lookup and the type
        // check in one call, and no listener or extra reference is kept.
        target.rvCustomerCompared = Utils.findRequiredViewAsType(source, R.id.rv_customer_compared, "field 'rvCustomerCompared'", RecyclerView.class);
        target.refreshCustomer = Utils.findRequiredViewAsType(source, R.id.refresh_customer, "field 'refreshCustomer'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime' and method 'onViewClicked'");
        target.tvLeftTime = Utils.castView(view, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
        tvLeftTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime' and method 'onViewClicked'");
        target.tvRightTime = Utils.castView(view, R.id.tv_right_time, "field 'tvRightTime'", TextView.class);
        tvRightTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", NavigationView.class);
        target.dlCompared = Utils.findRequiredViewAsType(source, R.id.dl_compared, "field 'dlCompared'", DrawerLayout.class);
        target.tabDeviceType = Utils.findRequiredViewAsType(source, R.id.tab_device_type, "field 'tabDeviceType'", TagFlowLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        // This view is bound only for its click, so no target field receives it and ivBackView is
        // the only reference to it here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_definite, "method 'onViewClicked'");
        tvDefiniteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerRecordComparedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a second call to unbind always hits the guard above.
        this.target = null;

        target.lytFilter = null;
        target.rvCustomerCompared = null;
        target.refreshCustomer = null;
        target.tvLeftTime = null;
        target.tvRightTime = null;
        target.navRight = null;
        target.dlCompared = null;
        target.tabDeviceType = null;
        target.tvTitle = null;
        target.lytNoRecord = null;

        // Each anonymous listener holds the activity that was captured in the constructor.
        // Removing the listeners stops the views from keeping the activity reachable.
        lytFilterView.setOnClickListener(null);
        lytFilterView = null;
        tvLeftTimeView.setOnClickListener(null);
        tvLeftTimeView = null;
        tvRightTimeView.setOnClickListener(null);
        tvRightTimeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
        tvDefiniteView.setOnClickListener(null);
        tvDefiniteView = null;
    }

    /**
     * Views that carry click listeners, held only so that unbind can remove those listeners.
     */
    private View lytFilterView;
    private View tvLeftTimeView;
    private View tvRightTimeView;
    private View ivBackView;
    private View tvResetView;
    private View tvDefiniteView;
}
