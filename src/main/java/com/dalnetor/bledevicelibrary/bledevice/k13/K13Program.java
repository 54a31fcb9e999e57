/*
 * One timed step of a mode: a countdown of programTime on one handle. run loads a fresh countdown
 * and listener. startTime starts it and shows a toast with the handle and the time left. Each tick
 * is copied into remainderTime and passed up through OnProgramTimeChange. runState becomes 1 when
 * started and -1 after close or when the countdown finishes.
 */
package com.dalnetor.bledevicelibrary.bledevice.k13;

import com.dalnetor.bledevicelibrary.utils.Countdown;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.bledevicelibrary.utils.TimeUtil;
import com.dalnetor.bledevicelibrary.utils.ToastUtil;

public class K13Program {


    private Countdown countdown = new Countdown();
    private int programTime;
    private int remainderTime;
    private int runState = -1;
    private int mode;
    private int probe;
    private OnProgramTimeChange onProgramTimeChange;


    public K13Program(int programTime, int mode, int probe) {
        this.programTime = programTime;
        this.remainderTime = programTime;
        this.mode = mode;
        this.probe = probe;
    }

    public void run() {
        // close runs first so the previous listener is detached and the countdown stopped before
        // the full time is reloaded.
        close();
        countdown.setTimeRemaining(programTime);
        remainderTime = programTime;
        countdown.setOnTimeChange(new Countdown.OnTimeChange() {
            @Override
            public void onTimeChange(long remainderTime) {
                K13Program.this.remainderTime = (int) remainderTime;
                Logger.e("K2Program:" + remainderTime);
                if (onProgramTimeChange != null) {
                    onProgramTimeChange.onProgramTimeChange(remainderTime);
                }
            }

            @Override
            public void onTimeFinish() {
                Logger.e("K2Program:结束");
                // Resetting to -1 makes K13Mode.start run a full fresh countdown the next time.
                setRunState(-1);
                if (onProgramTimeChange != null) {
                    onProgramTimeChange.onProgramTimeFinish();
                }
            }
        });
    }


    public void startTime() {
        countdown.startTime();
        setRunState(1);
        showTimeRemind();
    }

    public void stopTime() {
        countdown.stopTime();
    }

    /**
     * Takes effect at the next run; remainderTime and a counting countdown keep their values.
     */
    public void setProgramTime(int programTime) {
        this.programTime = programTime;
    }

    public int getRunState() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }


    public void close() {
        // Leaves remainderTime at the last reported value.
        countdown.setOnTimeChange(null);
        stopTime();
        countdown.setRun(false);
        setRunState(-1);
    }

    public void setProbe() {
        K13Device.getInstance().setProbe(probe);
    }

    private void showTimeRemind() {
        // remainderTime is in milliseconds; e.g. 300000 passes 300 seconds to the formatter. Any
        // handle other than 0 or 1 shows no toast.
        if (probe == 0) {
            ToastUtil.newToast("一号手柄治疗  " + TimeUtil.secondsToMinS(remainderTime / 1000));
        } else if (probe == 1) {
            ToastUtil.newToast("二号手柄治疗  " + TimeUtil.secondsToMinS(remainderTime / 1000));
        }
    }

    public void onProgramTimeChange(OnProgramTimeChange onProgramTimeChange) {
        this.onProgramTimeChange = onProgramTimeChange;
    }

    public interface OnProgramTimeChange {
        void onProgramTimeChange(long programTime);

        void onProgramTimeFinish();
    }

}
