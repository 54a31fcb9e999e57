/*
 * A millisecond countdown with an adjustable interval: a main-looper Handler runs the tick, which
 * subtracts uptime elapsed since lastTick, then calls onInterval or, at zero, onFinish. start()
 * restarts from totalTime; pause() books elapsed time and stops; resume() continues from
 * remainingTime. setTotalTimeK4 loads remainingTime without starting, so resume() can begin a run
 * that start() never did.
 */
package com.dalnetor.bledevicelibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 间隔回调的倒计时（毫秒），可暂停与继续，回调在主线程
 */
public class DownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime;
    private long remainingTime;
    private long intervalTime = 1000;
    private boolean isRunning;
    private long lastTick;
    private TimeListener timeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Unlike pause, this is not capped, so an overdue tick can drive the value below zero;
            // the next check clamps it.
            remainingTime -= now - lastTick;
            lastTick = now;
            if (remainingTime <= 0) {
                remainingTime = 0;
                isRunning = false;
                if (timeListener != null) {
                    timeListener.onFinish();
                }
                return;
            }
            if (timeListener != null) {
                timeListener.onInterval(remainingTime);
            }
            if (isRunning) {
                // The next tick comes at most intervalTime later, sooner near the end: interval
                // 1000 with 400 ms left posts after 400 ms.
                handler.postDelayed(this, Math.min(intervalTime, remainingTime));
            }
        }
    };

    /**
     * 总时长，start() 从总时长开始
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 总时长并置为剩余时长：计时不立即开始，resume() 时从这里继续
     */
    public void setTotalTimeK4(long totalTime) {
        this.totalTime = totalTime;
        this.remainingTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void start() {
        // Clears any pending tick first so a restart never leaves two ticks queued.
        cancel();
        remainingTime = totalTime;
        run();
    }

    public void pause() {
        if (!isRunning) {
            return;
        }
        handler.removeCallbacks(tick);
        // Books the part of the current interval already run, so resume() waits only for what is
        // left.
        remainingTime -= SystemClock.uptimeMillis() - lastTick;
        isRunning = false;
    }

    public void resume() {
        if (isRunning || remainingTime <= 0) {
            return;
        }
        run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        isRunning = false;
    }

    private void run() {
        // A run with nothing left posts no tick, so start() with totalTime 0 never calls onFinish.
        if (remainingTime <= 0) {
            return;
        }
        isRunning = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, Math.min(intervalTime, remainingTime));
    }

    public interface TimeListener {
        /**
         * @param remainingTime 剩余时间 ms
         */
        void onInterval(long remainingTime);

        void onFinish();
    }
}
