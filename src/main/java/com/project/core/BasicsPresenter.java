/*
 * Collects a screen's Rx subscriptions in one CompositeDisposable and disposes all of them at
 * onDestroy.
 */
package com.project.core;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描述：所有Presenter的基类，随 Activity/Fragment 的生命周期释放订阅
 */
public class BasicsPresenter implements LifecycleObserver {
    private CompositeDisposable mCompositeDisposable;

    public BasicsPresenter(BasicsView view) {
    }

    /**
     * 添加订阅，onDestroy 时统一取消
     */
    public void addCompositeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed composite disposes anything added to it at once, so a fresh one is made; this
        // lets the presenter accept subscriptions again after onDestroy.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消所有订阅
     */
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }
}
