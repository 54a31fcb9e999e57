/*
 * Shows the help page opened when no SMS code arrives; tapping the back arrow closes it.
 */
package com.dalnetor.sogiot.activity.register.code;

import android.view.View;

import butterknife.OnClick;

import com.project.core.base.CommonActivity;
import com.dalnetor.sogiot.R;

/**
 * 收不到验证码时的说明页
 */
public class NoCodeRemindActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_code_remind;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
