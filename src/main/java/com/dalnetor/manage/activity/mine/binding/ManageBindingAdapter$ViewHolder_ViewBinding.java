/*
 * Fills the eight view fields of a ManageBindingAdapter row holder from the row's inflated view,
 * and clears them again on unbind. The holder's constructor calls ButterKnife.bind, which reaches
 * this class, so every item_manage_binding row must contain all eight ids with matching view types
 * or the lookup throws. No click listeners are set here, so unbind only nulls fields.
 */
package com.dalnetor.manage.activity.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageBindingAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled. It is set to null on unbind to mark the binding as spent.
     */
    private ManageBindingAdapter.ViewHolder target;

    @UiThread
    public ManageBindingAdapter$ViewHolder_ViewBinding(ManageBindingAdapter.ViewHolder target,
            View source) {
        // source is the row's root view, so lookups are limited to one row and ids repeated across
        // rows do not clash.
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type_name, "field 'tvDeviceTypeName'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
        target.tvBindingStore = Utils.findRequiredViewAsType(source, R.id.tv_binding_store, "field 'tvBindingStore'", TextView.class);
        target.lytReplace = Utils.findRequiredViewAsType(source, R.id.lyt_replace, "field 'lytReplace'", LinearLayout.class);
        target.ivReplace = Utils.findRequiredViewAsType(source, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
        target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageBindingAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only field references are dropped; the row views themselves are left untouched.
        target.ivDevice = null;
        target.tvDeviceTypeName = null;
        target.tvDeviceName = null;
        target.tvDeviceNumber = null;
        target.tvBindingStore = null;
        target.lytReplace = null;
        target.ivReplace = null;
        target.tvReplace = null;
    }
}
