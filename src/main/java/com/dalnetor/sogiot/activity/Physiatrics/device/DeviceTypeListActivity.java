/*
 * Shows the device type list in selection mode by placing a DeviceTypeListFragment built with type
 * 1 into its container, and sends the hardware back key through the application page-jump model
 * before finishing.
 */
package com.dalnetor.sogiot.activity.Physiatrics.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;

/**
 * 设备类型列表
 */

public class DeviceTypeListActivity extends CommonActivity {

  @BindView(R.id.fragment_device_type)
  FrameLayout fragmentDeviceType;
  private DeviceTypeListFragment mDeviceTypeListFragment;

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_type;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      initView();
  }

  private void initView() {
    // Type 1 gives the fragment its selection title and a visible back icon; replace rather than
    // add leaves one fragment in the container even if one was already there.
    mDeviceTypeListFragment = new DeviceTypeListFragment(1);
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_device_type
            , mDeviceTypeListFragment).commit();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true stops the default back handling so that the page-jump model's backPage runs
    // before finish.
    if(keyCode == KeyEvent.KEYCODE_BACK){
      backPage();
      return true;
    }else{
      return false;
    }
  }
  private void backPage() {
    MyApplication.getInstance().getmDevicePageJumpModel().backPage();
    super.finish();
  }
}
