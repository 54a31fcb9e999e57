/*
 * Connects a ManageMineFragment to its layout through ButterKnife's Unbinder contract. The
 * constructor finds nine views and stores them in the fragment's fields. It then finds fourteen
 * clickable views, keeps each one in a field of its own here, and gives each a listener that
 * passes the click to the fragment's onViewClicked. unbind undoes both steps exactly once: it
 * clears the fragment's fields, removes every listener and drops the stored views. The constructor
 * must run against the fragment's root view before the fragment reads any bound field.
 */
package com.dalnetor.manage.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetor.sogiot.R;

public class ManageMineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ManageMineFragment target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners; the fragment never
     * receives them as fields.
     */
    private View view7f080269;
    private View view7f080245;
    private View view7f08026c;
    private View view7f08022e;
    private View view7f08024a;
    private View view7f080232;
    private View view7f080233;
    private View view7f080259;
    private View view7f080236;
    private View view7f080223;
    private View view7f080226;
    private View view7f080228;
    private View view7f08022b;
    private View view7f0803f7;

    /**
     * source is the root of the fragment's layout. Each lookup throws if the id is missing or, for
     * typed lookups, if the view has another class, so a layout change that drops or retypes a
     * view fails here rather than later.
     */
    public ManageMineFragment_ViewBinding(final ManageMineFragment target, View source) {
        this.target = target;

        // Scratch variable reused by every block below: find the view, copy it into its field,
        // then set its listener, in that order.
        View view;
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.ivMinePhone = Utils.findRequiredViewAsType(source, R.id.iv_mine_phone, "field 'ivMinePhone'", ImageView.class);
        target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
        target.tvSoftVersion = Utils.findRequiredViewAsType(source, R.id.tv_soft_version, "field 'tvSoftVersion'", TextView.class);
        // Bound without a type check, so any view class at this id is accepted.
        target.viewAppUpdateRemind = Utils.findRequiredView(source, R.id.view_app_update_remind, "field 'viewAppUpdateRemind'");
        // The quoted description names the method instead of a field; it appears only in the error
        // raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.lyt_staff_examine, "method 'onViewClicked'");
        view7f080269 = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the first one has
        // been handled, so a quick double tap passes only one call on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view to this same method, so the action for
                // each row is chosen there, not here.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_mechanism_att, "method 'onViewClicked'");
        view7f080245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_stock_set, "method 'onViewClicked'");
        view7f08026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_commission_set, "method 'onViewClicked'");
        view7f08022e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_my_order, "method 'onViewClicked'");
        view7f08024a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_device_binding, "method 'onViewClicked'");
        view7f080232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_device_update, "method 'onViewClicked'");
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_pwd_modify, "method 'onViewClicked'");
        view7f080259 = view;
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
        view = Utils.findRequiredView(source, R.id.lyt_app_update, "method 'onViewClicked'");
        view7f080228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cleaning row is wired like the others; tvCleanSize above is only a display field and
        // gets no listener.
        view = Utils.findRequiredView(source, R.id.lyt_clean, "method 'onViewClicked'");
        view7f08022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout entry is bound as a plain View because only its click is needed.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        view7f0803f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared while the fragment is still
        // reachable for the resets below.
        ManageMineFragment target = this.target;
        if (target == null) {
            // A second unbind on the same instance ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these resets the fragment holds no reference to the old view tree, and any later
        // access to these fields sees null.
        target.ivTopBg = null;
        target.ivMineHead = null;
        target.tvMineName = null;
        target.ivMinePhone = null;
        target.tvMinePhone = null;
        target.tvAddress = null;
        target.tvCleanSize = null;
        target.tvSoftVersion = null;
        target.viewAppUpdateRemind = null;

        // Each listener is removed before its view is dropped. The anonymous listeners capture the
        // fragment, so leaving them attached would keep the fragment reachable from those views.
        view7f080269.setOnClickListener(null);
        view7f080269 = null;
        view7f080245.setOnClickListener(null);
        view7f080245 = null;
        view7f08026c.setOnClickListener(null);
        view7f08026c = null;
        view7f08022e.setOnClickListener(null);
        view7f08022e = null;
        view7f08024a.setOnClickListener(null);
        view7f08024a = null;
        view7f080232.setOnClickListener(null);
        view7f080232 = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f080259.setOnClickListener(null);
        view7f080259 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
        view7f080226.setOnClickListener(null);
        view7f080226 = null;
        view7f080228.setOnClickListener(null);
        view7f080228 = null;
        view7f08022b.setOnClickListener(null);
        view7f08022b = null;
        // Last of the fourteen click views; any click view added to the constructor needs its own
        // remove-and-null pair here too.
        view7f0803f7.setOnClickListener(null);
        view7f0803f7 = null;
    }
}
