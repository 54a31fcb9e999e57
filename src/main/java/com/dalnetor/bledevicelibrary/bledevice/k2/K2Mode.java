/*
 * Runs a mode as an ordered list of K2Program steps. runMode selects the step at
 * currentProgramIndex and sends its probe, and start begins or resumes that step's countdown. When
 * a step finishes, the mode moves to the next step and sends its probe without starting its timer.
 * After the last step the index resets, the device is told to stop and the mode listener hears the
 * finish.
 */
package com.dalnetor.bledevicelibrary.bledevice.k2;

import java.util.ArrayList;
import java.util.List;

public class K2Mode {

    private List<K2Program> programs;
    /**
     * -1 means no step has been chosen yet; runMode turns it into 0.
     */
    private int currentProgramIndex = -1;

    private K2Program k2Program;

    private OnModeTimeChange onModeTimeChange;

    public K2Mode() {
        programs = new ArrayList<>();
    }

    public void addProgram(int time, int mode, int probe) {
        K2Program k2Program = new K2Program(time, mode, probe);
        k2Program.onProgramTimeChange(new K2Program.OnProgramTimeChange() {
            @Override
            public void onProgramTimeChange(long time) {
                if (onModeTimeChange != null) {
                    onModeTimeChange.onModeTimeChange(time);
                }
            }

            @Override
            public void onProgramTimeFinish() {
                int size = programs.size();
                // With two steps, finishing index 0 selects index 1, and finishing index 1 takes
                // the else branch. The reset and stop happen only when a listener is set.
                if (currentProgramIndex < size - 1) {
                    currentProgramIndex += 1;
                    runMode();
                } else {
                    if (onModeTimeChange != null) {
                        currentProgramIndex = -1;
                        K2Device.getInstance().stop();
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

        if (currentProgramIndex >= size) {
            return;
        }

        if (currentProgramIndex == -1) {
            currentProgramIndex = 0;
        }

        k2Program = programs.get(currentProgramIndex);
        k2Program.setProbe();
    }


    /**
     * k2Program must already be set by runMode. A state of -1 (new or finished) reloads the full
     * step time before starting; otherwise the paused countdown resumes.
     */
    public void start() {
        if (k2Program.getRunState() == -1) {
            k2Program.run();
            k2Program.startTime();
        } else {
            k2Program.startTime();
        }
    }

    public void stop() {
        if (k2Program != null) {
            k2Program.stopTime();
        }
    }


    /**
     * Closes only the selected step; closeAll closes every step.
     */
    public void close() {
        if (k2Program != null) {
            k2Program.close();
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
        void onModeTimeChange(long time);

        void onModeTimeFinish();
    }
}
