/*
 * Builds six fixed step sequences of S4Program entries when an S4Mode is constructed, and hands
 * one out by index through getPrograms. Each sequence alternates an active step with a wait step
 * of waitTime, traffic 5 and beat 0, and it starts and ends on an active step. The lists start
 * empty from their field initializers, and the six setProg methods, which the constructor calls in
 * turn, fill them once. getPrograms returns a list itself, so any change a caller makes to it or
 * to its entries is seen by later callers of the same S4Mode.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

import java.util.ArrayList;
import java.util.List;

public class S4Mode {

    /**
     * Each list starts empty here and gets its entries from the matching setProg method;
     * getPrograms maps index 0 to programs1 and so on through index 5 to programs6.
     */
    private List<S4Program> programs1 = new ArrayList<>();
    private List<S4Program> programs2 = new ArrayList<>();
    private List<S4Program> programs3 = new ArrayList<>();
    private List<S4Program> programs4 = new ArrayList<>();
    private List<S4Program> programs5 = new ArrayList<>();
    private List<S4Program> programs6 = new ArrayList<>();

    /**
     * Length of every wait step. Field initializers run before the constructor body, so the
     * setProg calls see 5000 rather than 0. Changing the field later does not alter steps already
     * built, because each S4Program keeps its own int.
     */
    private int waitTime = 5000;

    /**
     * Fills all six lists once. Nothing clears a list first, so calling any setProg method again
     * appends a second copy of its sequence; programs1, for example, would grow from 19 to 38
     * entries.
     */
    public S4Mode() {
        this.setProgOne();
        this.setProgTwo();
        this.setProgThree();
        this.setProgFour();
        this.setProgFive();
        this.setProgSix();
    }

    /**
     * Indexes 0 through 5 select programs1 through programs6. Any other value, such as -1 or 6,
     * falls to the default and yields programs1 instead of failing.
     */
    public List<S4Program> getPrograms(int progMode) {
        switch (progMode) {
            case 0:
                return programs1;
            case 1:
                return programs2;
            case 2:
                return programs3;
            case 3:
                return programs4;
            case 4:
                return programs5;
            case 5:
                return programs6;
            default:
                return programs1;
        }
    }

    /**
     * Adds ten active steps with nine waits between them, 19 entries in all. The active steps'
     * programTime values sum to 575000, and the waits add 9 × 5000 = 45000, for 620000 in total.
     */
    public void setProgOne(){
        S4Program a0 = new S4Program(90000, 4,1);
        S4Program a1 = new S4Program(70000,4,5);
        S4Program a2 = new S4Program(30000,3,5);
        S4Program a3 = new S4Program(70000,4,5);
        S4Program a4 = new S4Program(30000,3,5);
        S4Program a5 = new S4Program(75000,4,2);
        S4Program a6 = new S4Program(75000,4,3);
        S4Program a7 = new S4Program(5000,5,0);
        S4Program a8 = new S4Program(100000,4,1);
        S4Program a9 = new S4Program(30000,4,5);
        // Each wait gets its own S4Program rather than one shared object, so setting runState on
        // one wait does not change the others.
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        S4Program w5 = new S4Program(waitTime,5,0);
        S4Program w6 = new S4Program(waitTime,5,0);
        S4Program w7 = new S4Program(waitTime,5,0);
        S4Program w8 = new S4Program(waitTime,5,0);
        // The add order, not the variable names, fixes the sequence: one wait follows each active
        // step, and no wait follows the last one.
        programs1.add(a0);
        programs1.add(w0);
        programs1.add(a1);
        programs1.add(w1);
        programs1.add(a2);
        programs1.add(w2);
        programs1.add(a3);
        programs1.add(w3);
        programs1.add(a4);
        programs1.add(w4);
        programs1.add(a5);
        programs1.add(w5);
        programs1.add(a6);
        programs1.add(w6);
        programs1.add(a7);
        programs1.add(w7);
        programs1.add(a8);
        programs1.add(w8);
        programs1.add(a9);
    }

    /**
     * Nine active steps and eight waits make 17 entries. a4 has the same values as a wait, so w3,
     * a4 and w4 run as three equal 5000 steps in a row.
     */
    public void setProgTwo(){
        S4Program a0 = new S4Program(25000, 4,1);
        S4Program a1 = new S4Program(25000,4,5);
        S4Program a2 = new S4Program(15000,4,5);
        S4Program a3 = new S4Program(15000,4,1);
        S4Program a4 = new S4Program(5000,5,0);
        S4Program a5 = new S4Program(15000,4,5);
        S4Program a6 = new S4Program(15000,4,1);
        S4Program a7 = new S4Program(30000,4,5);
        S4Program a8 = new S4Program(30000,4,2);
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        S4Program w5 = new S4Program(waitTime,5,0);
        S4Program w6 = new S4Program(waitTime,5,0);
        S4Program w7 = new S4Program(waitTime,5,0);
        programs2.add(a0);
        programs2.add(w0);
        programs2.add(a1);
        programs2.add(w1);
        programs2.add(a2);
        programs2.add(w2);
        programs2.add(a3);
        programs2.add(w3);
        programs2.add(a4);
        programs2.add(w4);
        programs2.add(a5);
        programs2.add(w5);
        programs2.add(a6);
        programs2.add(w6);
        programs2.add(a7);
        programs2.add(w7);
        programs2.add(a8);
    }

    /**
     * Seven active steps and six waits make 13 entries. a1 and a3 match the wait values, so w0,
     * a1, w1 and w2, a3, w3 form two runs of three 5000 steps.
     */
    public void setProgThree(){
        S4Program a0 = new S4Program(45000, 3,5);
        S4Program a1 = new S4Program(5000,5,0);
        S4Program a2 = new S4Program(45000,3,5);
        S4Program a3 = new S4Program(5000,5,0);
        S4Program a4 = new S4Program(30000,4,5);
        S4Program a5 = new S4Program(5000,4,1);
        S4Program a6 = new S4Program(30000,4,1);
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        S4Program w5 = new S4Program(waitTime,5,0);
        programs3.add(a0);
        programs3.add(w0);
        programs3.add(a1);
        programs3.add(w1);
        programs3.add(a2);
        programs3.add(w2);
        programs3.add(a3);
        programs3.add(w3);
        programs3.add(a4);
        programs3.add(w4);
        programs3.add(a5);
        programs3.add(w5);
        programs3.add(a6);
    }

    /**
     * Six active steps and five waits make 11 entries. The active steps sum to 185000 and the
     * waits to 25000, for 210000 in all.
     */
    public void setProgFour(){
        S4Program a0 = new S4Program(60000, 4,5);
        S4Program a1 = new S4Program(30000,4,2);
        S4Program a2 = new S4Program(5000,5,0);
        S4Program a3 = new S4Program(30000,4,5);
        S4Program a4 = new S4Program(30000,4,3);
        S4Program a5 = new S4Program(30000,4,5);
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        programs4.add(a0);
        programs4.add(w0);
        programs4.add(a1);
        programs4.add(w1);
        programs4.add(a2);
        programs4.add(w2);
        programs4.add(a3);
        programs4.add(w3);
        programs4.add(a4);
        programs4.add(w4);
        programs4.add(a5);
    }

    /**
     * Ten active steps and nine waits make 19 entries. a5 to a9 repeat a0 to a4 value for value,
     * so the list is the same five-step pattern twice, joined by w4.
     */
    public void setProgFive(){
        S4Program a0 = new S4Program(20000, 4,1);
        S4Program a1 = new S4Program(30000,4,1);
        S4Program a2 = new S4Program(5000,5,0);
        S4Program a3 = new S4Program(50000,4,1);
        S4Program a4 = new S4Program(20000,3,5);
        S4Program a5 = new S4Program(20000,4,1);
        S4Program a6 = new S4Program(30000,4,1);
        S4Program a7 = new S4Program(5000,5,0);
        S4Program a8 = new S4Program(50000,4,1);
        S4Program a9 = new S4Program(20000,3,5);
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        S4Program w5 = new S4Program(waitTime,5,0);
        S4Program w6 = new S4Program(waitTime,5,0);
        S4Program w7 = new S4Program(waitTime,5,0);
        S4Program w8 = new S4Program(waitTime,5,0);
        programs5.add(a0);
        programs5.add(w0);
        programs5.add(a1);
        programs5.add(w1);
        programs5.add(a2);
        programs5.add(w2);
        programs5.add(a3);
        programs5.add(w3);
        programs5.add(a4);
        programs5.add(w4);
        programs5.add(a5);
        programs5.add(w5);
        programs5.add(a6);
        programs5.add(w6);
        programs5.add(a7);
        programs5.add(w7);
        programs5.add(a8);
        programs5.add(w8);
        programs5.add(a9);
    }

    /**
     * Seven active steps and six waits make 13 entries. a3 uses 10000 rather than 5000. The active
     * steps sum to 650000 + 10000 and the waits to 30000, for 690000 in all.
     */
    public void setProgSix(){
        S4Program a0 = new S4Program(150000, 4,2);
        S4Program a1 = new S4Program(100000,4,2);
        S4Program a2 = new S4Program(100000,4,2);
        S4Program a3 = new S4Program(10000,5,0);
        S4Program a4 = new S4Program(100000,4,2);
        S4Program a5 = new S4Program(100000,4,2);
        S4Program a6 = new S4Program(100000,4,2);
        S4Program w0 = new S4Program(waitTime,5,0);
        S4Program w1 = new S4Program(waitTime,5,0);
        S4Program w2 = new S4Program(waitTime,5,0);
        S4Program w3 = new S4Program(waitTime,5,0);
        S4Program w4 = new S4Program(waitTime,5,0);
        S4Program w5 = new S4Program(waitTime,5,0);
        programs6.add(a0);
        programs6.add(w0);
        programs6.add(a1);
        programs6.add(w1);
        programs6.add(a2);
        programs6.add(w2);
        programs6.add(a3);
        programs6.add(w3);
        programs6.add(a4);
        programs6.add(w4);
        programs6.add(a5);
        programs6.add(w5);
        programs6.add(a6);
    }
}
