/*
 * Holds a program number and a selection flag, with no constructor or accessors.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

public class SeyoProgram {
    private int program;
    private boolean isSelect;
}
