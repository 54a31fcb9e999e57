/*
 * Wires the views of a ManageBindingActivity layout into the activity's fields and sends clicks on
 * five views to the activity's single onViewClicked method, using ButterKnife's Utils lookups.
 * Every lookup is "required", so construction throws if an id is missing from the hierarchy or has
 * the wrong view type; the activity's content view must therefore be set before binding. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * unbind may run once only, because the first call clears target and a second call throws.
 */
package com.dalnetor.manage.activity.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

public class ManageBindingActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields are written. It becomes null in unbind, and that null is
     * how a repeated unbind is detected.
     */
    private ManageBindingActivity target;

    @UiThread
    public ManageBindingActivity_ViewBinding(ManageBindingActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // hierarchy are found, including those inside the drawer and navigation view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageBindingActivity_ViewBinding(ManageBindingActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        // Clickable views are looked up as plain Views and then cast, instead of using
        // findRequiredViewAsType. This keeps the raw reference so it can be stored for unbind and
        // given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
        target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
        ivDelSearchView = view;
        // ButterKnife's debouncing listener ignores repeat taps that arrive before clicks are
        // re-enabled on the main thread, so a quick double tap produces one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share onViewClicked, so the activity must tell them
                // apart from the passed view, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.rvBinding = Utils.findRequiredViewAsType(source, R.id.rv_binding, "field 'rvBinding'", RecyclerView.class);
        target.editStore = Utils.findRequiredViewAsType(source, R.id.edit_store, "field 'editStore'", SearchPop.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_definite, "field 'tvDefinite' and method 'onViewClicked'");
        target.tvDefinite = Utils.castView(view, R.id.tv_definite, "field 'tvDefinite'", TextView.class);
        tvDefiniteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // navRight and dlManage form the side filter drawer. lytFilter, tvReset and tvDefinite
        // bound around them are its triggers and buttons.
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", NavigationView.class);
        target.dlManage = Utils.findRequiredViewAsType(source, R.id.dl_manage, "field 'dlManage'", MyDrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.lyt_filter, "field 'lytFilter' and method 'onViewClicked'");
        target.lytFilter = Utils.castView(view, R.id.lyt_filter, "field 'lytFilter'", LinearLayout.class);
        lytFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
        target.editRightSearch = Utils.findRequiredViewAsType(source, R.id.edit_right_search, "field 'editRightSearch'", EditText.class);
        target.tv_no_remind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tv_no_remind'", TextView.class);
        // iv_back has no field on the activity. Only its click is bound, so the view is found
        // without a cast and kept just for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageBindingActivity target = this.target;
        // Rejects a second unbind instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above, even if a later
        // step in this method throws.
        this.target = null;

        // Nulls the activity's view fields so the activity stops holding references into its
        // torn-down layout.
        target.tvTitle = null;
        target.editSearch = null;
        target.ivDelSearch = null;
        target.rvBinding = null;
        target.editStore = null;
        target.tvReset = null;
        target.tvDefinite = null;
        target.navRight = null;
        target.dlManage = null;
        target.lytFilter = null;
        target.lytNoRecord = null;
        target.refreshCommonUse = null;
        target.editRightSearch = null;
        target.tv_no_remind = null;

        // Listeners are removed through the saved references because the activity no longer has a
        // field for every clickable view; the back button in particular has none.
        ivDelSearchView.setOnClickListener(null);
        ivDelSearchView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
        tvDefiniteView.setOnClickListener(null);
        tvDefiniteView = null;
        lytFilterView.setOnClickListener(null);
        lytFilterView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }

    /**
     * These five fields are set only in the two-argument constructor and used only by unbind to
     * detach click listeners.
     */
    private View ivDelSearchView;
    private View tvResetView;
    private View tvDefiniteView;
    private View lytFilterView;
    private View ivBackView;
}
