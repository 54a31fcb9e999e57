/*
 * Looks up the seven child views of one customer row by id, stores them in
 * CustomerAdapter.ViewHolder's fields, and clears them on unbind. findRequiredViewAsType fails at
 * once if the row layout lacks an id or gives it a different view type, so the row layout must
 * provide all seven. target is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class CustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomerAdapter.ViewHolder target;

    public CustomerAdapter$ViewHolder_ViewBinding(CustomerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.clCustomer = Utils.findRequiredViewAsType(source, R.id.cl_customer, "field 'clCustomer'", ConstraintLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.btnEnterPhysiatrics = Utils.findRequiredViewAsType(source, R.id.btn_enter_physiatrics, "field 'btnEnterPhysiatrics'", Button.class);
        target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run for this holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clCustomer = null;
        target.ivHead = null;
        target.tvName = null;
        target.btnEnterPhysiatrics = null;
        target.tvOperate = null;
        target.tvProject = null;
        target.tvTime = null;
    }
}
