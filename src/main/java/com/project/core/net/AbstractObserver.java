/*
 * Base Rx observer whose onSubscribe hands the Disposable to the presenter, if one was given, so
 * the presenter's onDestroy cancels it. The other callbacks do nothing, except onError, which
 * logs.
 */
package com.project.core.net;

import android.content.Context;

import com.project.core.BasicsPresenter;
import com.project.core.util.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：请求回调基类。订阅交给 presenter 管理，页面销毁时取消，之后不再回调。
 * 登录失效（code 401）由 TokenInterceptor 统一处理。
 */
public abstract class AbstractObserver<T> implements Observer<T> {
    private static final String TAG = "AbstractObserver";
    private BasicsPresenter mBasicsPresenter;

    /**
     * With this constructor no presenter is kept, so the subscription is not tracked or cancelled
     * by any page.
     */
    public AbstractObserver(Context context) {
    }

    public AbstractObserver(Context context, BasicsPresenter basicsPresenter) {
        this.mBasicsPresenter = basicsPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mBasicsPresenter != null) {
            mBasicsPresenter.addCompositeDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "请求失败 " + e);
    }

    @Override
    public void onComplete() {
    }
}
