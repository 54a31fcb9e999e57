/*
 * Bottom dialog showing two caller-supplied strings and a single button; tapping the button
 * notifies an optional KnowClickListener and then closes the dialog.
 */
package com.dalnetor.manage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

/**
 * 提示对话框  提示内容+我知道了
 */
public class ManageRemindAddPlanDialog extends Dialog implements View.OnClickListener {

    TextView tvPlan,tvRemind;
    //确定
    private KnowClickListener knowClickListener;

    public ManageRemindAddPlanDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_remind );//设置布局
        initView();
    }

    private void initView() {
        tvPlan= (TextView) findViewById(R.id.tv_plan);
        tvRemind= (TextView) findViewById(R.id.tv_remind);
        findViewById(R.id.btn_know).setOnClickListener(this);
    }

    public void setText(String plan,String remind){
        tvPlan.setText(plan);
        tvRemind.setText(remind);
    }



    //点击我知道了
    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it sees the dialog still showing; with no listener
        // the button only closes the dialog.
        if (knowClickListener != null){
            knowClickListener.sure();
        }
        //关闭
        dismiss();
    }

    public KnowClickListener getKnowClickListener() {
        return knowClickListener;
    }

    public void setKnowClickListener(KnowClickListener knowClickListener) {
        this.knowClickListener = knowClickListener;
    }

    public interface KnowClickListener {
        void sure();
    }
}
