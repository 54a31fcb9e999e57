/*
 * Shows the fixed activity_function page; its only action is the back icon, which closes the page
 * through finishActivity.
 */
package com.dalnetor.sogiot.activity.user;

import android.os.Bundle;

import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;

/**
 * 教学视频、固件升级、我的积分、我的提成共用的页面（不带参数打开）：功能尚未开放的提示。
 */
public class FunctionActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function;
    }
}
