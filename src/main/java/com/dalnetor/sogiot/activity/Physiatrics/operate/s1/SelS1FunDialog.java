/*
 * Full-screen, undimmed dialog that offers four function buttons and a back icon and reports the
 * choice to a SelFunListener. Clicks on tv_1 to tv_4 send the codes QP, FY, QP_FY and XD through
 * function, while the back icon and a released back key call back. The dialog does not dismiss
 * itself on any choice, so the listener must close it.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalnetor.sogiot.R;

public class SelS1FunDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private SelFunListener mSelFunListener;

    /**
     * Only this constructor loads dialog_s1_fun_sel and runs initView; the other two leave the
     * dialog without this layout, the window setup or any click handling.
     */
    public SelS1FunDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(R.layout.dialog_s1_fun_sel);
        this.mContext = context;
        initView();
    }

    public SelS1FunDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelS1FunDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(){
        // A touch outside does not close the dialog, and the back key is routed to the listener
        // set below instead of cancelling it.
        setCanceledOnTouchOutside(false);
        setKeyListener();

        Window w = getWindow();
        // Top gravity, zero decor padding and MATCH_PARENT size make the dialog fill the window,
        // and dimAmount 0 leaves the content behind it undimmed.
        w.setGravity(Gravity.TOP);
        w.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        w.setAttributes(lp);

        // Lets the layout extend under the status bar and draws status bar icons dark for a light
        // background.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//全屏布局，浅色状态栏

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.tv_4).setOnClickListener(this);
    }

    private void setKeyListener(){
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the release of the back key is acted on, so one press calls back() once;
                // consuming the release also stops the dialog from treating it as a cancel. Other
                // keys, and the back key's press, return false and get the default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    if (mSelFunListener != null){
                        mSelFunListener.back();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // With no listener set, every click is ignored.
                if (mSelFunListener != null){
                    mSelFunListener.back();
                }
                break;
            case R.id.tv_1:
                if (mSelFunListener != null){
                    mSelFunListener.function("QP");
                }
                break;
            case R.id.tv_2:
                if (mSelFunListener != null){
                    mSelFunListener.function("FY");
                }
                break;
            case R.id.tv_3:
                if (mSelFunListener != null){
                    mSelFunListener.function("QP_FY");
                }
                break;
            case R.id.tv_4:
                if (mSelFunListener != null){
                    mSelFunListener.function("XD");
                }
                break;
        }
    }

    /**
     * Callback for the dialog's choices: function receives one of the four codes, and back
     * receives a request to leave.
     */
    public interface SelFunListener{
        void function(String type);//功能选择
        void back();//返回
    }

    public SelFunListener getSelFunListener() {
        return mSelFunListener;
    }

    public void setSelFunListener(SelFunListener mSelFunListener) {
        this.mSelFunListener = mSelFunListener;
    }
}
