/*
 * Looks up ManageDeviceFragment's grid, empty view and refresh layout in its layout and sets them
 * on the fragment; unbind sets them back to null. Binding throws if an id is missing or a view has
 * the wrong type, and a second unbind throws IllegalStateException.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class ManageDeviceFragment_ViewBinding implements Unbinder {
    private ManageDeviceFragment target;

    @UiThread
    public ManageDeviceFragment_ViewBinding(ManageDeviceFragment target, View source) {
        this.target = target;

        // Each quoted text names the field in the error thrown when its view is missing or of
        // another class.
        target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManageDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, so the fragment's view code cannot run
        // until it binds again.
        target.rvCommonUse = null;
        target.lytNoRecord = null;
        target.refreshCommonUse = null;
    }
}
