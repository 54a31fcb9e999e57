/*
 * Countdown for a single S1 mode. It takes its starting time from the mode's useTime and runs on
 * its own Handler, with startTime scheduling 500 ms ticks toward an absolute stopTime and stopTime
 * cancelling them. Ticks go to an S1Device.OnTimeChange listener, and expiry sets isComplete only
 * when a listener is present. S1Device creates these controls and attaches forwarding listeners.
 */
package com.dalnetor.bledevicelibrary.bledevice.s1;

import android.os.Handler;

public class S1DeviceModeControl {
    private S1DeviceMode s1DeviceMode;
    private boolean isComplete;
    private long timeRemaining;
    private long startTime;
    private long stopTime;
    private long usableTime;

    private Handler handler = new Handler();

    private S1Device.OnTimeChange onTimeChange;

    public S1DeviceModeControl(S1DeviceMode s1DeviceMode){
        this.s1DeviceMode = s1DeviceMode;
        // Loads the countdown from the mode's useTime, so a new control starts with the full
        // allotted time.
        setUsableTime(s1DeviceMode.getUseTime());
    }

    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // Same tick logic as S1Device: reschedule every 500 ms while time remains; otherwise
            // report finish once and stop.
            timeRemaining = stopTime - System.currentTimeMillis();
            if (timeRemaining > 0) {
                handler.postDelayed(this, 500);
                if (onTimeChange != null) {
                    onTimeChange.onTimeChange(timeRemaining);
                }
            } else {
                if (onTimeChange != null) {
                    // Completion is recorded only when a listener is set; with no listener the
                    // countdown ends silently and isComplete stays false.
                    isComplete = true;
                    onTimeChange.onTimeFinish();
                }
            }
        }
    };

    /**
     * 开始计时
     */

    public void startTime() {
        // Cancels any running chain first; stopTime and startTime are then derived from the
        // remaining duration, so a paused control resumes.
        stopTime();
        startTime = System.currentTimeMillis();
        stopTime = startTime + timeRemaining;

        handler.postDelayed(runnableTime, 20);
    }

    public void stopTime() {
        handler.removeCallbacks(runnableTime);
        // Clears every callback and message on this control's Handler, not only the tick runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置可使用时间
     */
    public void setUsableTime(long usableTime) {
        this.usableTime = usableTime;
        this.timeRemaining = usableTime;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getModeType(){
        return s1DeviceMode.getModeType();
    }

    public int getUseNumber(){
        return s1DeviceMode.getUseNumber();
    }

    /**
     * Swaps the mode only; the remaining time still comes from the previous mode until
     * setUsableTime is called.
     */
    public void setS1DeviceMode(S1DeviceMode s1DeviceMode) {
        this.s1DeviceMode = s1DeviceMode;
    }

    /**
     * Zeroes all times, so a following startTime finishes on its first tick.
     */
    public void reSetTime(){
        this.usableTime = 0;
        this.timeRemaining = 0;
        this.startTime = 0;
        this.stopTime = 0;
    }

    /**
     * setOnTimeChange takes S1Device.OnTimeChange, not this nested interface.
     */
    public interface OnTimeChange {
        void onTimeChange(long time);

        void onTimeFinish();
    }

    public void setOnTimeChange(S1Device.OnTimeChange onTimeChange) {
        this.onTimeChange = onTimeChange;
    }
}
