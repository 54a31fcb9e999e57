/*
 * Supplies only the fragment_my_customer layout id through inflateLayoutId and adds no behaviour
 * of its own.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import com.project.core.base.BaseFragment;
import com.dalnetor.sogiot.R;

public class MyCustomerFragment extends BaseFragment {
    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_my_customer;
    }
}
