/*
 * Binds the fragment's annotated view fields and its click handler to views in the inflated
 * layout, and undoes both in unbind. The constructor looks up each id under source, casts the view
 * to the field's type, and keeps each clickable view so its listener can be removed later. Each of
 * the five click listeners forwards to the same onViewClicked, which tells the views apart by id.
 * unbind may run only once, and afterwards the fragment's view fields are null.
 */
package com.dalnetor.manage.fragment.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

public class ManageFragment_ViewBinding implements Unbinder {
    private ManageFragment target;

    /**
     * Kept only so that unbind can detach the click listeners set on these views.
     */
    private View ivAddCustomerView;
    private View ivDelSearchView;
    private View lytFilterView;
    private View tvResetView;
    private View tvDefiniteView;

    public ManageFragment_ViewBinding(final ManageFragment target, View source) {
        this.target = target;

        target.topTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'topTab'", ModifyTabLayout.class);
        View view;
        // findRequiredView fails with an error built from the description string when the id is
        // missing, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.iv_add_customer, "field 'ivAddCustomer' and method 'onViewClicked'");
        target.ivAddCustomer = Utils.castView(view, R.id.iv_add_customer, "field 'ivAddCustomer'", ImageView.class);
        ivAddCustomerView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
        target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
        ivDelSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_filter, "field 'lytFilter' and method 'onViewClicked'");
        target.lytFilter = Utils.castView(view, R.id.lyt_filter, "field 'lytFilter'", LinearLayout.class);
        lytFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.vpManage = Utils.findRequiredViewAsType(source, R.id.vp_manage, "field 'vpManage'", ViewPager.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", NavigationView.class);
        target.dlManage = Utils.findRequiredViewAsType(source, R.id.dl_manage, "field 'dlManage'", MyDrawerLayout.class);
        target.editStore = Utils.findRequiredViewAsType(source, R.id.edit_store, "field 'editStore'", SearchPop.class);
        target.editManageName = Utils.findRequiredViewAsType(source, R.id.edit_manage_name, "field 'editManageName'", EditText.class);
        // tv_reset and tv_definite have no field in the fragment, only a click binding, so only
        // the view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_definite, "method 'onViewClicked'");
        tvDefiniteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ManageFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTab = null;
        target.ivAddCustomer = null;
        target.editSearch = null;
        target.ivDelSearch = null;
        target.lytFilter = null;
        target.vpManage = null;
        target.navRight = null;
        target.dlManage = null;
        target.editStore = null;
        target.editManageName = null;

        // Removing the listeners drops their references to the fragment, so these views no longer
        // keep it reachable.
        ivAddCustomerView.setOnClickListener(null);
        ivAddCustomerView = null;
        ivDelSearchView.setOnClickListener(null);
        ivDelSearchView = null;
        lytFilterView.setOnClickListener(null);
        lytFilterView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
        tvDefiniteView.setOnClickListener(null);
        tvDefiniteView = null;
    }
}
