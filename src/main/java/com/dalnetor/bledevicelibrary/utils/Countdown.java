/*
 * A pausable millisecond countdown: a Runnable posted on a main-looper Handler fires about once a
 * second (sooner near the end), subtracts the uptime elapsed since the last tick and reports what
 * is left to OnTimeChange, or calls onTimeFinish at zero. Load the time with setTimeRemaining
 * before calling startTime, which does nothing while running or when nothing is left. stopTime
 * pauses and keeps the counts; close also wipes them and drops the listener. While running, the
 * getters book elapsed time first so they return current values.
 */
package com.dalnetor.bledevicelibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时（毫秒），在主线程约每秒回调一次剩余时间
 */
public class Countdown {
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeChange onTimeChange;
    //剩余时间 ms
    private long timeRemaining;
    //已用时间 ms
    private long useTime;
    //第一次开始计时的时刻
    private long startupTime;
    //是否正在计时
    private boolean isCountdown;
    //是否已经开始过（close 或 setRun(false) 后清除）
    private boolean isRun;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            account();
            // Finishing does not re-post, and it clears isCountdown, so a later stopTime returns
            // at once and startTime refuses until new time is loaded.
            if (timeRemaining <= 0) {
                timeRemaining = 0;
                isCountdown = false;
                if (onTimeChange != null) {
                    onTimeChange.onTimeFinish();
                }
                return;
            }
            if (onTimeChange != null) {
                onTimeChange.onTimeChange(timeRemaining);
            }
            if (isCountdown) {
                // The delay is shortened near the end: with 300 ms left the next tick comes after
                // 300 ms, so onTimeFinish is not up to 700 ms late.
                handler.postDelayed(this, Math.min(INTERVAL, timeRemaining));
            }
        }
    };

    /**
     * 设置剩余时间，已用时间清零
     */
    public void setTimeRemaining(long timeRemaining) {
        setTimeRemaining(0, timeRemaining);
    }

    /**
     * 继续之前的计时：已用时间与剩余时间（ms）
     */
    public void setTimeRemaining(long useTime, long timeRemaining) {
        this.useTime = useTime;
        this.timeRemaining = timeRemaining;
    }

    /**
     * 修改剩余时间（设备上报的时间），计时状态不变
     */
    public void changeTimeRemaining(int timeRemaining) {
        if (isCountdown) {
            // Books the time run under the old value into useTime and moves lastTick to now, so
            // the reported value counts down from this moment.
            account();
        }
        this.timeRemaining = timeRemaining;
    }

    public void startTime() {
        if (isCountdown || timeRemaining <= 0) {
            return;
        }
        // Wall-clock time of the first start only; later starts keep it until close resets it to
        // 0.
        if (startupTime == 0) {
            startupTime = System.currentTimeMillis();
        }
        isCountdown = true;
        isRun = true;
        // Restarting the reference point here keeps the paused span out of the next account().
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, Math.min(INTERVAL, timeRemaining));
    }

    public void stopTime() {
        if (!isCountdown) {
            return;
        }
        // Books the run up to this moment before the flag is cleared, so getUseTime and
        // getTimeRemaining stay correct while paused.
        account();
        isCountdown = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 停止并清除全部计时数据与回调
     */
    public void close() {
        stopTime();
        onTimeChange = null;
        timeRemaining = 0;
        useTime = 0;
        startupTime = 0;
        isRun = false;
    }

    private void account() {
        long now = SystemClock.uptimeMillis();
        // Capped at what is left so timeRemaining cannot go negative: lastTick 1000, now 2500, 800
        // left gives elapsed 800, remaining 0 and useTime grows by 800.
        long elapsed = Math.min(now - lastTick, timeRemaining);
        lastTick = now;
        timeRemaining -= elapsed;
        useTime += elapsed;
    }

    public boolean isCountdown() {
        return isCountdown;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public long getStartupTime() {
        return startupTime;
    }

    /**
     * 已用时间（秒）
     */
    public int getUseTime() {
        if (isCountdown) {
            account();
        }
        // Truncates to whole seconds, so 1999 ms reads as 1.
        return (int) (useTime / 1000);
    }

    public long getTimeRemaining() {
        if (isCountdown) {
            account();
        }
        return timeRemaining;
    }

    public void setOnTimeChange(OnTimeChange onTimeChange) {
        this.onTimeChange = onTimeChange;
    }

    public interface OnTimeChange {
        void onTimeChange(long timeRemaining);

        void onTimeFinish();
    }
}
