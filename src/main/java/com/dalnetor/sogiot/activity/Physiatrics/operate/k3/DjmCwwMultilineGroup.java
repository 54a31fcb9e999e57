/*
 * Makes several RadioGroup children of a LinearLayout act as one radio group, so checking a button
 * in any row clears the other rows. Each layout pass rebuilds the list of RadioGroup children and
 * registers this object as their listener. onCheckedChanged then clears every other group and
 * forwards the change to an optional outside listener. The isCheck flag keeps that clearing from
 * being reported as a new selection.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class DjmCwwMultilineGroup extends LinearLayout implements RadioGroup.OnCheckedChangeListener {


    public DjmCwwMultilineGroup(Context context) {
        super(context, null);
    }

    public DjmCwwMultilineGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DjmCwwMultilineGroup(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Collecting after every layout picks up RadioGroups added or removed since the previous
        // pass.
        checkGroup();
    }

    private ArrayList<RadioGroup> groups = new ArrayList<>();



    /**
     * False only while check() clears another group, so the callback that clearCheck fires with
     * checkedId -1 is ignored and not forwarded.
     */
    private boolean isCheck = true;

    private OnMultilineGroupCheckedChangeListener onMultilineGroupCheckedChangeListener;

    public void setOnMultilineGroupCheckedChangeListener(OnMultilineGroupCheckedChangeListener onMultilineGroupCheckedChangeListener)
    {
        this.onMultilineGroupCheckedChangeListener = onMultilineGroupCheckedChangeListener;
    }

    public interface OnMultilineGroupCheckedChangeListener {
        void OnMultilineGroupChecked(RadioGroup group, int checkedId);
    }


    private void checkGroup(){
        // 每次布局都会重新收集，先清空避免重复添加
        groups.clear();
        for (int i=0;i<getChildCount();i++) {
            if (getChildAt(i) instanceof RadioGroup) {
                // The tag is the child index, not the index in groups: with a TextView at index 0,
                // the first RadioGroup gets tag 1. check() only compares tags, so either works.
                getChildAt(i).setTag(i);
                groups.add((RadioGroup) getChildAt(i));
            }
        }

        if (groups.size()>0) {
            for (int i=0;i<groups.size();i++) {
                // This replaces any listener set on the RadioGroup elsewhere.
                groups.get(i).setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (isCheck) {
            // Other groups are cleared before the outside listener runs, so it sees only this
            // group holding a selection.
            check((int)group.getTag());
            if (onMultilineGroupCheckedChangeListener != null) {
                onMultilineGroupCheckedChangeListener.OnMultilineGroupChecked(group,checkedId);
            }
        }
    }

    private void check(int tag) {
        for (int i=0;i<groups.size();i++) {
            if ((int)groups.get(i).getTag() != tag) {
                // Only groups that have a selection are cleared, which avoids extra clearCheck
                // calls.
                if (groups.get(i).getCheckedRadioButtonId() != -1) {
                    isCheck = false;
                    groups.get(i).clearCheck();
                    isCheck = true;
                }
            }
        }
    }
}
