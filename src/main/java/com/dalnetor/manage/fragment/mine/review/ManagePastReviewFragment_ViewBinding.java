/*
 * Binds the list, the empty-state layout and the refresh layout of a ManagePastReviewFragment to
 * its fields, and clears them in unbind. Binding must happen before the fragment touches these
 * fields. Each lookup throws if the layout lacks the id or holds another view type.
 */
package com.dalnetor.manage.fragment.mine.review;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalnetor.sogiot.R;

public class ManagePastReviewFragment_ViewBinding implements Unbinder {
    private ManagePastReviewFragment target;

    public ManagePastReviewFragment_ViewBinding(ManagePastReviewFragment target, View source) {
        this.target = target;

        target.rvCommonUse = Utils.findRequiredViewAsType(source, R.id.rv_common_use, "field 'rvCommonUse'", RecyclerView.class);
        target.lytNoRecord = Utils.findRequiredViewAsType(source, R.id.lyt_no_record, "field 'lytNoRecord'", LinearLayout.class);
        target.refreshCommonUse = Utils.findRequiredViewAsType(source, R.id.refresh_common_use, "field 'refreshCommonUse'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ManagePastReviewFragment target = this.target;
        // unbind can run only once: after the first call target is null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment holds no views, so a presenter callback such as
        // setPersonalApplyList that arrives later would meet null fields.
        target.rvCommonUse = null;
        target.lytNoRecord = null;
        target.refreshCommonUse = null;
    }
}
