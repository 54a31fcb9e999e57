/*
 * Runs a one-shot callback on the Android main thread after a delay, using Observable.timer.
 */
package com.project.core.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 描述：Rx 定时器
 */
public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * milliseconds 毫秒后在主线程执行一次 next
     */
    public static void timer(long milliseconds, final IRxNext next) {
        // The timer emits 0 once. The returned Disposable is not kept, so the timer cannot be
        // cancelled and keeps next referenced until it fires.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        // A null next lets the timer fire with no effect.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }
}
