/*
 * Inflates the subclass's layout, binds views to it and then calls the subclass hook, keeping the
 * root for later lookups. It also gives subclasses a keyboard-hiding helper and a permission
 * check.
 */
package com.project.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;

import butterknife.ButterKnife;

/**
 * 描述：Fragment 基类。加载 inflateLayoutId() 布局，绑定视图后调用 onCreateView(Bundle, boolean)
 */
public abstract class BaseFragment extends BasicsFragment<BasicsPresenter> {
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(inflateLayoutId(), container, false);
        // 子类在 onCreateView(Bundle, boolean) 中就使用绑定的视图，所以在此先绑定
        // （BasicsFragment 在 onViewCreated 中再绑定一次，并负责解绑）
        ButterKnife.bind(this, mRootView);
        // The hook runs after binding, so bound fields are already set, and before the view is
        // returned to the framework.
        onCreateView(savedInstanceState, getUserVisibleHint());
        return mRootView;
    }

    /**
     * 布局ID
     */
    protected abstract int inflateLayoutId();

    /**
     * 布局加载并绑定后调用，默认不做事
     *
     * @param isVisibleToUser 当前是否对用户可见
     */
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
    }

    /**
     * 没有 Presenter 的页面不必重写
     */
    @Override
    public BasicsPresenter getPresenter() {
        return null;
    }

    /**
     * onCreateView 加载的根布局
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 收起软键盘
     */
    public void hideInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view's window token is preferred; the root view's token is used when nothing
        // has focus, and if both are null nothing is hidden.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : mRootView;
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            // Returns true at the first denied permission; with no arguments the result is false.
            // requireContext throws if the fragment is not attached.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
