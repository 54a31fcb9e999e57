/*
 * Contract for a vacuum setting control: enable or disable adjusting, set the value, and register
 * a selection listener.
 */
package com.zyyoona7.wheel;

/**
 * 负压调节控件：可否调节、设置负压值、选中回调
 */
public interface VacuumWheelView {

    void setVacuumAdjust(boolean adjust);

    boolean isVacuumAdjust();

    void setVacuum(int vacuum);

    void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener);
}
