/*
 * Sets up the back icon to close the page and fills tv_version with the version name that
 * PackageUtil returns for this app.
 */
package com.dalnetor.sogiot.activity.aboutus;

import android.os.Bundle;
import android.widget.TextView;

import com.project.core.base.CommonActivity;
import com.project.core.util.PackageUtil;
import com.dalnetor.sogiot.R;

/**
 * 关于我们：应用名称和当前版本。
 */
public class AboutUsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        ((TextView) findViewById(R.id.tv_version)).setText("版本：V" + PackageUtil.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
