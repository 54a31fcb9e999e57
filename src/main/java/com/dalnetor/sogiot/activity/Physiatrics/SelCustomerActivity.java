/*
 * First step of the operation flow. It hosts AllCustomerFragment in fl_customer and passes IME
 * search text to that fragment. Skip, the back icon and the hardware back key all act on the
 * DevicePageJumpModel that MyApplication shares between the flow's screens. Both back paths go
 * through backPage, so the model always steps back before the activity finishes.
 */
package com.dalnetor.sogiot.activity.Physiatrics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.fragment.cutomer.AllCustomerFragment;

/**
 * 操作流程第一步：选择本次理疗的顾客（门店全部顾客，可搜索），也可跳过。
 * 列表点击由 RecordCustomerAdapter 处理：顾客信息存入 DevicePageJumpModel 并进入下一页。
 */
public class SelCustomerActivity extends CommonActivity {

    private AllCustomerFragment mAllCustomerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全部顾客，进入记录列表样式（点击即选中）
        mAllCustomerFragment = new AllCustomerFragment(2, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_customer, mAllCustomerFragment).commit();
        findViewById(R.id.iv_back).setOnClickListener(v -> backPage());
        //跳过选择顾客
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            // The shared model is called with skipPage and then skip, in that order; the activity
            // does not finish itself here.
            MyApplication.getInstance().getmDevicePageJumpModel().skipPage();
            MyApplication.getInstance().getmDevicePageJumpModel().skip();
        });
        EditText editSearch = findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The raw text, including an empty string, goes to the fragment; returning false
                // leaves the default IME handling in place.
                mAllCustomerFragment.refreshCustomerList(editSearch.getText().toString());
            }
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_customer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it rewinds the shared model just like the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backPage() {
        // The model steps back before finish, so the previous page sees the rewound state.
        MyApplication.getInstance().getmDevicePageJumpModel().backPage();
        finish();
    }
}
