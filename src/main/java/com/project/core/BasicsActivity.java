/*
 * Base activity that every page extends. It registers the page's presenter as a lifecycle
 * observer, locks portrait orientation and inflates getLayoutId. setContentView wraps that content
 * in a common parent layout. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused input. onDestroy unregisters the presenter, clears pending handler work and then calls
 * the presenter's onDestroy.
 */
package com.project.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.project.core.util.CommonHelper;
import com.project.core.util.WeakHandler;

/**
 * 描述：所有activity的基类
 */
public abstract class BasicsActivity<T extends BasicsPresenter> extends AppCompatActivity {
    /**
     * Cached from getPresenter in onCreate so that onDestroy removes and destroys the same
     * instance that was registered.
     */
    private BasicsPresenter mBasicsPresenter;

    /**
     * 异步Handler 使用WeakReference防止内存泄漏
     */
    private WeakHandler mWeakHandler = null;

    private ViewGroup viewGroup;
    private RelativeLayout parentView; //根view
    private ViewGroup base_fl_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicsPresenter = getPresenter();
        if (mBasicsPresenter != null) {
            getLifecycle().addObserver(mBasicsPresenter);
        }
        /*设置竖屏*/
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int layout = getLayoutId();
        setContentView(layout);
        // Created after setContentView, so getWeakHandler returns null while getLayoutId and the
        // content views are being set up.
        mWeakHandler = new WeakHandler(Looper.getMainLooper());
    }

    private void debugSuperscript() {
    }

    /**
     * Places the page inside base_fl_body of activity_base_common, under a new FrameLayout that
     * becomes the real content view. Each call builds a fresh wrapper and replaces the stored
     * references.
     */
    @Override
    public void setContentView(View view) {
        viewGroup = new FrameLayout(this);
        parentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_base_common, null);//父布局
        base_fl_body = parentView.findViewById(R.id.base_fl_body);
        base_fl_body.addView(view);
        viewGroup.addView(parentView);
        super.setContentView(viewGroup);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so the layout_ attributes on the page's root are not
        // resolved against a parent before it is added to base_fl_body.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * Only hides the keyboard; it does not finish the activity.
     */
    protected void back() {
        hintKeyBoard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public int dip2px(float dp) {
        return CommonHelper.dip2px(this, dp);
    }

    public int sp2px(float dp) {
        return CommonHelper.sp2px(this, dp);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN: if CommonHelper judges the press to be outside the focused
        // view, the keyboard is hidden, and the event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { //把操作放在用户点击的时候
            View v = getCurrentFocus(); //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (CommonHelper.isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   //收起键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For every other action this matches the base Activity dispatch: the window gets the
        // event first, and onTouchEvent runs only if no view consumed it.
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBasicsPresenter != null) {
            getLifecycle().removeObserver(mBasicsPresenter);
        }
        // Drops all pending callbacks and messages so none are handled after the activity is
        // destroyed.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        if (mBasicsPresenter != null) {
            mBasicsPresenter.onDestroy();
        }
    }

    public WeakHandler getWeakHandler() {
        return mWeakHandler;
    }

    /**
     * 获取布局
     */
    public abstract int getLayoutId();

    /**
     * 获取Presenter
     */
    public abstract T getPresenter();


    /**
     * 显示软件盘
     */
    public void showKeyBroad(View target) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the target.
        imm.showSoftInput(target, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Behaves the same as closeKeyBoard. HIDE_NOT_ALWAYS does not hide a keyboard that was opened
     * with SHOW_FORCED, as showKeyBroad does.
     */
    public void hintKeyBoard(){
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空 && 输入法处于激活状态
        if(imm.isActive() && getCurrentFocus() != null ){
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
