/*
 * Supplies the fragment_record_time layout to BaseFragment and adds no other behaviour.
 */
package com.dalnetor.sogiot.fragment.record;

import com.project.core.base.BaseFragment;
import com.dalnetor.sogiot.R;

public class RecordTimeFragment extends BaseFragment {
    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_record_time;
    }
}
