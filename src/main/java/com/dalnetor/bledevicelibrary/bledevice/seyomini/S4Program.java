/*
 * Holds one timed step of a sequence: its programTime, traffic and beat, set at construction, plus
 * a mutable runState, with a plain getter and setter for each of the four fields.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

public class S4Program {
    private int programTime;
    private int traffic;
    private int beat;
    /**
     * Every new step starts at -1, since the constructor never sets this field, and it stays -1
     * until setRunState is called.
     */
    private int runState = -1;

    public S4Program(int programTime, int traffic, int beat) {
        this.programTime = programTime;
        this.traffic = traffic;
        this.beat = beat;
    }

    public int getProgramTime() {
        return programTime;
    }

    public void setProgramTime(int programTime) {
        this.programTime = programTime;
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public int getBeat() {
        return beat;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    public int getRunState() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }

    @Override
    public String toString() {
        // Prints all four fields, runState included, so a step that was never given a state shows
        // runState=-1.
        return "S4Program{" +
                "programTime=" + programTime +
                ", traffic=" + traffic +
                ", beat=" + beat +
                ", runState=" + runState +
                '}';
    }
}
