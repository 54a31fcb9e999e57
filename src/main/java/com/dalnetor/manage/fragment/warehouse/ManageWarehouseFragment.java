/*
 * Chooses which warehouse screen goes into the child container. If the logged-in user's model
 * reports more than one store, it shows the multi-store list fragment; otherwise it shows the
 * single-store fragment. onCreateView calls initView, which picks the fragment and passes it to
 * replaceFragment. replaceFragment either adds it under a back-stack entry named by its tag or
 * returns to that entry if it already exists.
 */
package com.dalnetor.manage.fragment.warehouse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.project.core.base.BaseFragment;
import com.dalnetor.manage.fragment.warehouse.more.ManageMoreWarehouseFragment;
import com.dalnetor.manage.fragment.warehouse.one.ManageOneWarehouseFragment;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;

public class ManageWarehouseFragment extends BaseFragment {

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_manage_warehouse;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean b) {
        initView();

    }

    public void initView() {
        // With no user model nothing is placed in the container, so it stays empty. A store count
        // of 1, 0 or less goes to the single-store branch.
        if (MyApplication.getInstance().getUserModel() != null) {
            if (MyApplication.getInstance().getUserModel().getStoreCount() > 1) {
                replaceFragment(R.id.fragment_warehouse, new ManageMoreWarehouseFragment(), "ManageMoreWarehouseFragment");
            } else {
                replaceFragment(R.id.fragment_warehouse, new ManageOneWarehouseFragment(), "ManageOneWarehouseFragment");
            }
        }
    }

    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        // The tag is also the back-stack name, so a second call with the same tag pops back to the
        // existing entry instead of stacking a duplicate; the fragment built for that call is then
        // never attached.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment, tag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } else {
            // Flag 0 pops only the entries above the named one, so the tagged fragment ends up on
            // top.
            getChildFragmentManager().popBackStack(tag, 0);
        }
    }
}
