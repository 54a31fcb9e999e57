/*
 * Hosts the device selection screen: it sets the title, places a PhysiatricsFragment in the
 * fragment_customer container, and sends both the toolbar back icon and the hardware back key
 * through one exit path. That exit path first calls backPage on the application-wide page-jump
 * model and only then finishes the activity, so the model is told before the screen closes. Each
 * time the screen comes to the foreground, the shared Bluetooth connection helper is destroyed.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.CommonActivity;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.fragment.physiatrics.PhysiatricsFragment;
import com.dalnetor.sogiot.utils.BlueConnectUtil;

/**
 * 设备列表
 */

public class DeviceListActivity extends CommonActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_customer)
    FrameLayout fragmentCustomer;
    private PhysiatricsFragment mPhysiatricsFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.sel_device));
        // Looks up an existing fragment first, so that if the fragment manager has restored one
        // into the container, a second copy is not added on top of it.
        mPhysiatricsFragment = (PhysiatricsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_customer);
        if (mPhysiatricsFragment == null) {
            mPhysiatricsFragment = new PhysiatricsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_customer
                    , mPhysiatricsFragment).commit();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        backPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        } else {
            return false;
        }
    }

    private void backPage() {
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        super.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the shared connection
        // helper is destroyed both on entry and whenever the user comes back here from another
        // screen.
        BlueConnectUtil.getInstance().destroy();
        Logger.d("DeviceListActivity_onResume"," BlueConnectUtil.getInstance().destroy()");
    }
}
