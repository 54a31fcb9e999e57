/*
 * Connects ManageOneWarehouseFragment's bound fields to the views in its layout and sends clicks
 * on the clear and back icons to onViewClicked. The constructor finds each view by id and throws
 * if one is missing or has another type. unbind reverses all of this and may run only once.
 */
package com.dalnetor.manage.fragment.warehouse.one;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;

public class ManageOneWarehouseFragment_ViewBinding implements Unbinder {
    private ManageOneWarehouseFragment target;

    /**
     * Kept so that unbind can remove the click listeners set on these two views.
     */
    private View view7f0801ba;
    private View view7f0801ae;

    @UiThread
    public ManageOneWarehouseFragment_ViewBinding(final ManageOneWarehouseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.vpWarehouse = Utils.findRequiredViewAsType(source, R.id.vp_warehouse, "field 'vpWarehouse'", ViewPager.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.modiftTabLayout = Utils.findRequiredViewAsType(source, R.id.modiftTabLayout, "field 'modiftTabLayout'", ModifyTabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
        target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
        view7f0801ba = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0801ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ManageOneWarehouseFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpWarehouse = null;
        target.editSearch = null;
        target.modiftTabLayout = null;
        target.ivDelSearch = null;
        target.ivBack = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment through
        // target.
        view7f0801ba.setOnClickListener(null);
        view7f0801ba = null;
        view7f0801ae.setOnClickListener(null);
        view7f0801ae = null;
    }
}
