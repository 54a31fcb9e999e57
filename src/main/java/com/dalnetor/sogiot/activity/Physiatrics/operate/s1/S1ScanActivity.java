/*
 * Scan screen for S1 that first asks, through SelS1FunDialog, which function to use and then sets
 * the scan prompt for that choice. The chosen code is kept in mFunctionStr and in the
 * application's S1 mode, and jump carries it to S1DeviceActivity as the test_type extra.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.activity.zxing.ScanQrHwActivity;

public class S1ScanActivity extends ScanQrHwActivity {

    private SelS1FunDialog mSelS1FunDialog;//选择功能
    private String mFunctionStr;//当前使用的功能
    private boolean isQpFy = false;//是否选择了氢泡+负压功能

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class sets the prompt text only after a function is picked in this dialog.
        showSelFunDialog();
    }

    /**
     * 选择功能
     */
    private void showSelFunDialog(){
        mSelS1FunDialog = new SelS1FunDialog(this);
        mSelS1FunDialog.setSelFunListener(new SelS1FunDialog.SelFunListener() {
            @Override
            public void function(String type) {//选择功能
                setScanRemind(type);
            }

            @Override
            public void back() {//返回
                backPage();
            }
        });
        mSelS1FunDialog.show();
    }

    private void setScanRemind(String type){
        // Reset first so an earlier QP_FY choice does not carry over; the mode is stored for every
        // code, even one with no case below.
        isQpFy = false;
        mFunctionStr = type;
        MyApplication.getInstance().setS1Mode(type);

        switch (type){
            case "QP":
                tvRemind.setText("请扫描【氢泡】耗材");
                mSelS1FunDialog.dismiss();
                break;
            case "FY":
                tvRemind.setText("请扫描【负压】耗材");
                mSelS1FunDialog.dismiss();
                break;
            // QP_FY shows the same prompt as QP and differs only in setting isQpFy.
            case "QP_FY":
                isQpFy = true;
                tvRemind.setText("请扫描【氢泡】耗材");
                mSelS1FunDialog.dismiss();
                break;
            // XD leaves the dialog open and hands navigation to the application's page-jump model.
            case "XD":
                MyApplication.getInstance().getmDevicePageJumpModel().skip();
                break;
        }
    }

    /**
     * 跳转
     */
    private void jump(){
        // Replaces this screen with S1DeviceActivity; finish removes the scanner from the back
        // stack.
        Intent intent = new Intent(this,S1DeviceActivity.class);
        intent.putExtra("test_type",mFunctionStr);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from leaking its window when the
        // activity is destroyed.
        if (mSelS1FunDialog != null){
            mSelS1FunDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and leaves the page; while the dialog shows, its own key
        // listener takes the key. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            backPage();
            return true;
        }
        return false;
    }
}
