/*
 * Fills the six view fields of ManageDeviceAdapter.ViewHolder from one row layout and clears them
 * on unbind. Each lookup throws if its id is missing or its view has another type, and the message
 * names the field. unbind may run once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.dalnetor.manage.fragment.warehouse.one.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManageDeviceAdapter.ViewHolder target;

    @UiThread
    public ManageDeviceAdapter$ViewHolder_ViewBinding(ManageDeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        // source is the row view passed to the ViewHolder constructor, so every id here must exist
        // in item_manage_device.
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_device_alias, "field 'tvDeviceAlias'", TextView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.clDevice = Utils.findRequiredViewAsType(source, R.id.cl_device, "field 'clDevice'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied first so that this.target is null before the fields are cleared, which
        // makes a repeat call fail.
        ManageDeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.tvDeviceName = null;
        target.tvDeviceAlias = null;
        target.tvExpireTime = null;
        target.tvTime = null;
        target.clDevice = null;
    }
}
