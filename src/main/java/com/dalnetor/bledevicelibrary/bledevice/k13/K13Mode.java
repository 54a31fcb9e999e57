/*
 * Runs a preset as an ordered list of K13Program steps, each a timed period on one handle. runMode
 * picks the step at currentProgramIndex and sends its handle. start starts or resumes that step's
 * countdown. Each step's finish callback moves to the next step; after the last one the index
 * resets, the device is stopped and onModeTimeFinish fires.
 */
package com.dalnetor.bledevicelibrary.bledevice.k13;

import java.util.ArrayList;
import java.util.List;

public class K13Mode {

    private List<K13Program> programs = new ArrayList<>();
    private int currentProgramIndex = -1;

    private K13Program k13Program;
    private OnModeTimeChange onModeTimeChange;

    public void addProgram(int programTime, int mode, int probe) {
        K13Program k2Program = new K13Program(programTime, mode, probe);
        k2Program.onProgramTimeChange(new K13Program.OnProgramTimeChange() {
            @Override
            public void onProgramTimeChange(long programTime) {
                if (onModeTimeChange != null) {
                    onModeTimeChange.onModeTimeChange(programTime);
                }
            }

            @Override
            public void onProgramTimeFinish() {
                // E.g. with two steps, finishing index 0 moves to 1 and sends the second handle;
                // its countdown starts only through start. Finishing the last step resets the
                // index and stops the device only when a mode listener is set.
                int size = programs.size();
                if (currentProgramIndex < size - 1) {
                    currentProgramIndex++;
                    runMode();
                } else {
                    if (onModeTimeChange != null) {
                        currentProgramIndex = -1;
                        K13Device.getInstance().stop();
                        onModeTimeChange.onModeTimeFinish();
                    }
                }
            }
        });
        programs.add(k2Program);
    }


    public void runMode() {
        int size = programs.size();
        if (size == 0) {
            return;
        }
        // An index of -1 means not begun and becomes 0. The chosen step is kept in k13Program for
        // start, stop and close.
        if (currentProgramIndex >= size) {
            return;
        }
        if (currentProgramIndex == -1) {
            currentProgramIndex = 0;
        }
        k13Program = programs.get(currentProgramIndex);

        k13Program.setProbe();
    }

    public void start() {
        // runMode must have run first so that k13Program is set. A runState of -1 (idle or
        // finished) makes run() reload the full time before starting; otherwise the paused
        // countdown resumes.
        if (k13Program.getRunState() == -1) {
            k13Program.run();
            k13Program.startTime();
        } else {
            k13Program.startTime();
        }
    }


    public void stop() {
        if (k13Program != null) {
            k13Program.stopTime();
        }
    }

    public void close() {
        if (k13Program != null) {
            k13Program.close();
        }
    }

    public void closeAll() {
        for (int i = 0; i < programs.size(); i++) {
            programs.get(i).close();
        }
    }

    public void setOnModeTimeChange(OnModeTimeChange onModeTimeChange) {
        this.onModeTimeChange = onModeTimeChange;
    }

    public interface OnModeTimeChange {
        void onModeTimeChange(long modeTime);

        void onModeTimeFinish();
    }

}
