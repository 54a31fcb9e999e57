/*
 * Connects MineFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id in source, stores nine of them in the fragment's fields,
 * and gives fourteen clickable views a listener that forwards the tapped view to onViewClicked.
 * Those fourteen views are also kept in this object's own fields, so unbind can detach their
 * listeners later. unbind clears the fragment's view fields and all listeners, and a second call
 * throws.
 */
package com.dalnetor.sogiot.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a repeat call is
     * detected.
     */
    private MineFragment target;

    /**
     * Each of these fields holds one view that received a click listener and is kept only so
     * unbind can remove that listener.
     */
    private View view7f080267;
    private View view7f080446;
    private View view7f08026e;
    private View view7f080271;
    private View view7f08023e;
    private View view7f080248;
    private View view7f080236;
    private View view7f080065;
    private View view7f080223;
    private View view7f080226;
    private View view7f08022b;
    private View view7f08022d;
    private View view7f0803f7;
    private View view7f080228;

    /**
     * Every lookup is required: Butter Knife's Utils throws IllegalStateException, using the
     * quoted description, if an id is missing from source.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // Typed lookups also check the view's class, so a layout view of another type is reported
        // here as an IllegalStateException that names the field.
        target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSoftVersion = Utils.findRequiredViewAsType(source, R.id.tv_soft_version, "field 'tvSoftVersion'", TextView.class);
        target.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
        // Plain View fields need no cast, so the untyped lookup is enough.
        target.viewUpdateRemind = Utils.findRequiredView(source, R.id.view_update_remind, "field 'viewUpdateRemind'");
        target.viewAppUpdateRemind = Utils.findRequiredView(source, R.id.view_app_update_remind, "field 'viewAppUpdateRemind'");
        // The service-store row is both a field and a click source, so one lookup serves both: the
        // view is cast into the fragment field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.lyt_service_store, "field 'lytServiceStore' and method 'onViewClicked'");
        target.lytServiceStore = Utils.castView(view, R.id.lyt_service_store, "field 'lytServiceStore'", LinearLayout.class);
        view7f080267 = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding the view to
        // onViewClicked, which picks the action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are click sources only: each is found, remembered for unbind and
        // given the same forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_user_center, "method 'onViewClicked'");
        view7f080446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_teach, "method 'onViewClicked'");
        view7f08026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_update, "method 'onViewClicked'");
        view7f080271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_integral, "method 'onViewClicked'");
        view7f08023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_modify_pwd, "method 'onViewClicked'");
        view7f080248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_feedback, "method 'onViewClicked'");
        view7f080236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bind row; onViewClicked opens the device binding screen with type 2.
        view = Utils.findRequiredView(source, R.id.bind_layout, "method 'onViewClicked'");
        view7f080065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_about_us, "method 'onViewClicked'");
        view7f080223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_agreement, "method 'onViewClicked'");
        view7f080226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clean row; its handler asks for confirmation before deleting the caches.
        view = Utils.findRequiredView(source, R.id.lyt_clean, "method 'onViewClicked'");
        view7f08022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_commission, "method 'onViewClicked'");
        view7f08022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Logout row; its handler clears the token and returns to the login screen.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        view7f0803f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // App-update row; depending on the stored flag, the handler either starts the presenter's
        // update check or shows a toast.
        view = Utils.findRequiredView(source, R.id.lyt_app_update, "method 'onViewClicked'");
        view7f080228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Undoes the constructor: nulls the nine fragment fields, then removes and forgets each of the
     * fourteen listeners.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target already null and throws, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMineHead = null;
        target.tvMineName = null;
        target.tvMinePhone = null;
        target.tvAddress = null;
        target.tvSoftVersion = null;
        target.tvCleanSize = null;
        target.viewUpdateRemind = null;
        target.viewAppUpdateRemind = null;
        target.lytServiceStore = null;

        // Removing each listener drops the reference to the fragment that the listener captured in
        // the constructor.
        view7f080267.setOnClickListener(null);
        view7f080267 = null;
        view7f080446.setOnClickListener(null);
        view7f080446 = null;
        view7f08026e.setOnClickListener(null);
        view7f08026e = null;
        view7f080271.setOnClickListener(null);
        view7f080271 = null;
        view7f08023e.setOnClickListener(null);
        view7f08023e = null;
        view7f080248.setOnClickListener(null);
        view7f080248 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f080065.setOnClickListener(null);
        view7f080065 = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
        view7f080226.setOnClickListener(null);
        view7f080226 = null;
        view7f08022b.setOnClickListener(null);
        view7f08022b = null;
        view7f08022d.setOnClickListener(null);
        view7f08022d = null;
        view7f0803f7.setOnClickListener(null);
        view7f0803f7 = null;
        view7f080228.setOnClickListener(null);
        view7f080228 = null;
    }
}
