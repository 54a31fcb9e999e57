/*
 * Drives an Android CountDownTimer that can be paused and resumed, and can turn a send-code button
 * into a live seconds display. The remaining time sits in mMillisLeft, which each tick updates and
 * which start() uses as the length of the next timer. At most one timer is alive, because start,
 * toPause and cancel each stop the current one first. The button constructor leaves the listener
 * null and the listener constructor leaves the button null, and every update checks for null.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

/**
 * 倒计时：每个间隔回调一次剩余毫秒，走完回调结束。
 * 给了按钮时，计时中按钮显示剩余秒数且不可点，结束后恢复为“重新发送”。
 * toPause() 停下并记住剩余时间，再 start() 从剩余处接着走；cancel() 停下并回到总时长。
 */
public class CountDown {

    public interface CountDownFinishListener {
        void countDownTick(long millisUntilFinished);

        void countDownFinish();
    }

    private final long mTotalMillis;
    private final long mInterval;
    /**
     * Remaining time as of the last tick; a resume restarts from this value, not from the exact
     * moment of pausing.
     */
    private long mMillisLeft;
    /**
     * Current timer, or null when it is stopped or finished.
     */
    private CountDownTimer mTimer;

    private TextView mButton;
    private Context mContext;
    private CountDownFinishListener mListener;

    private CountDown(long millisInFuture, long countDownInterval) {
        mTotalMillis = millisInFuture;
        mInterval = countDownInterval;
        mMillisLeft = millisInFuture;
    }

    public CountDown(long millisInFuture, long countDownInterval, TextView button, Context context) {
        this(millisInFuture, countDownInterval);
        mButton = button;
        mContext = context;
    }

    public CountDown(long millisInFuture, long countDownInterval, Context context, CountDownFinishListener listener) {
        this(millisInFuture, countDownInterval);
        mContext = context;
        mListener = listener;
    }

    public void start() {
        stopTimer();
        // A finished or zero countdown starts over from the full length.
        if (mMillisLeft <= 0) {
            mMillisLeft = mTotalMillis;
        }
        if (mButton != null) {
            mButton.setEnabled(false);
            // Shows the seconds at once instead of waiting for the first tick.
            showSeconds(mMillisLeft);
        }
        mTimer = new CountDownTimer(mMillisLeft, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMillisLeft = millisUntilFinished;
                if (mButton != null) {
                    showSeconds(millisUntilFinished);
                }
                if (mListener != null) {
                    mListener.countDownTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                // Reset so that the next start() runs the full duration again.
                mMillisLeft = mTotalMillis;
                if (mButton != null) {
                    mButton.setEnabled(true);
                    mButton.setText(mContext.getString(R.string.again_send_code));
                    mButton.setTextColor(mContext.getResources().getColor(R.color.main_color));
                }
                if (mListener != null) {
                    mListener.countDownFinish();
                }
            }
        }.start();
    }

    /**
     * 暂停：不再回调，剩余时间保留
     */
    public void toPause() {
        stopTimer();
    }

    /**
     * 取消：不再回调，下次 start() 从总时长开始
     */
    public void cancel() {
        stopTimer();
        mMillisLeft = mTotalMillis;
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showSeconds(long millis) {
        // 向上取整，60000 显示 60，59001 也显示 60
        long seconds = (millis + 999) / 1000;
        mButton.setText(mContext.getString(R.string.again_send_code_countdown, seconds));
    }
}
