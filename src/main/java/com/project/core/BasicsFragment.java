/*
 * Base fragment that every page fragment extends. It adds the presenter as a lifecycle observer on
 * attach and removes it on detach. ButterKnife views are bound in onViewCreated and released in
 * onDestroyView. It also offers a lazily built loading dialog and opens activities with a fade
 * transition. getPresenter is called separately at attach and at detach, so the observer is
 * removed only if both calls return the same instance.
 */
package com.project.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.project.core.view.LoadingDialog;

/**
 * 描述：所有Fragment的基类
 */
public abstract class BasicsFragment<T extends BasicsPresenter> extends Fragment {
    private Unbinder mUnbinder = null;
    private LoadingDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getPresenter() != null) {
            getLifecycle().addObserver(getPresenter());
        }
    }

    public abstract T getPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bindings are released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        getLifecycle().removeObserver(getPresenter());
    }

    /**
     * 显示进度
     */
    public void showProgress(Context context) {
        // Built once with the first context passed and reused after that; showing an already
        // visible dialog is skipped.
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载中
     */
    public void hideProgress() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置进度文字
     *
     * @param txt 文字
     */
    public void setProgressText(String txt) {
            // mDialog exists only after showProgress has run at least once.
            mDialog.setText(txt);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Needs getActivity() to be non-null, so call this only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
