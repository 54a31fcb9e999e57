/*
 * Looks up the operate screen's views in a root view, stores them in the activity's fields, and
 * routes clicks on the video-status layout, the right-hand view and the back view to the
 * activity's onViewClicked. The constructor does all of the binding at once. unbind reverses it
 * and may be called only once. The three view fields keep the clickable views so their listeners
 * can be removed later.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.MySecretVideoPlay;

public class BaseOperateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a second unbind call is detected.
     */
    private BaseOperateActivity target;

    /**
     * Kept only so unbind can detach the click listener; this one holds the lyt_video_status view,
     * and the next two hold iv_right and iv_back.
     */
    private View view7f080272;
    private View view7f0801d7;
    private View view7f0801ae;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * before this runs.
     */
    public BaseOperateActivity_ViewBinding(BaseOperateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseOperateActivity_ViewBinding(final BaseOperateActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", MySecretVideoPlay.class);
        target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
        target.ivVideoStatus = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'ivVideoStatus'", ImageView.class);
        target.lytOperate = Utils.findRequiredViewAsType(source, R.id.lyt_operate, "field 'lytOperate'", LinearLayout.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The view is fetched once and used for both the field and the click listener, so both
        // refer to the same object.
        view = Utils.findRequiredView(source, R.id.lyt_video_status, "field 'lytVideoStatus' and method 'onViewClicked'");
        target.lytVideoStatus = Utils.castView(view, R.id.lyt_video_status, "field 'lytVideoStatus'", LinearLayout.class);
        view7f080272 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one just handled, so
        // rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", TextView.class);
        view7f0801d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tvDeviceVersion'", TextView.class);
        // The back view is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseOperateActivity target = this.target;
        // A second call fails here instead of touching fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomerName = null;
        target.tvDeviceId = null;
        target.ivVideo = null;
        target.tvVideoStatus = null;
        target.ivVideoStatus = null;
        target.lytOperate = null;
        target.rlVideo = null;
        target.lytVideoStatus = null;
        target.ivRight = null;
        target.tvDeviceVersion = null;

        // Listeners are removed so the views stop holding the anonymous classes, which reference
        // the activity.
        view7f080272.setOnClickListener(null);
        view7f080272 = null;
        view7f0801d7.setOnClickListener(null);
        view7f0801d7 = null;
        view7f0801ae.setOnClickListener(null);
        view7f0801ae = null;
    }
}
