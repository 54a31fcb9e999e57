/*
 * Hosts the warehouse list in a plain activity: after status-bar setup, it places a
 * ManageOneWarehouseFragment, constructed with true, into the fragment_warehouse container of
 * activity_manage_warehouse.
 */
package com.dalnetor.manage.activity.warehouse;

import android.os.Bundle;

import com.project.core.base.CommonActivity;
import com.dalnetor.manage.fragment.warehouse.one.ManageOneWarehouseFragment;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.StatusBarUtils;

public class ManageOneWarehouseActivity  extends CommonActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        initView();
    }

    private void initView() {
        ManageOneWarehouseFragment fragment = new ManageOneWarehouseFragment(true);
        // replace leaves this fragment as the only one in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_warehouse, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_warehouse;
    }


}
