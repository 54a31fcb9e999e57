package com.zyyoona7.wheel;

import android.view.View;

/**
 * 选中回调：wheelView 为发出回调的控件，data 为选中的数据（可为 null），position 为选中的值或位置
 */
public interface OnItemSelectedListener {

    void onItemSelected(View wheelView, Object data, int position);
}
