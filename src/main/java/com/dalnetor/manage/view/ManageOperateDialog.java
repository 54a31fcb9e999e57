/*
 * Bottom dialog that shows two caller-supplied strings in two text views and closes when its
 * iv_del view is tapped.
 */
package com.dalnetor.manage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

public class ManageOperateDialog extends Dialog implements View.OnClickListener {

    TextView tvDeviceUseNum,tvMaltUseNum;

    public ManageOperateDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_operate );//设置布局
        initView();
    }

    private void initView() {
        tvDeviceUseNum= (TextView) findViewById(R.id.tv_device_use_num);
        tvMaltUseNum= (TextView) findViewById(R.id.tv_malt_use_num);
        findViewById(R.id.iv_del).setOnClickListener(this);
    }

    /**
     * The views are bound in the constructor, so this can run before or after show.
     */
    public void setText(String used,String quantity){
        tvDeviceUseNum.setText(used);
        tvMaltUseNum.setText(quantity);
    }



    //点击关闭按钮关闭
    @Override
    public void onClick(View view) {
        // The click listener is registered only on iv_del, so any click reaching here closes the
        // dialog.
        dismiss();
    }

}
