/*
 * TextView whose text color alternates between two colors while the animation flag is set and
 * returns to the first color when stopped. startTextColorAnim sets the flag and requests a draw,
 * and the flipping then happens inside onDraw.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class DjmCwwTemperatureTextView extends TextView {

    public DjmCwwTemperatureTextView(Context context) {
        this(context, null);
    }

    public DjmCwwTemperatureTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DjmCwwTemperatureTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isBlueColor = true;
    private boolean isStartAnim = false;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw flips the color. setTextColor with a new color invalidates the view, which
        // schedules another draw, so the color keeps alternating every frame until
        // stopTextColorAnim.
        if (isStartAnim) {
            isBlueColor = !isBlueColor;
            String color = isBlueColor ? "#25b7aa" : "#f08519";
            this.setTextColor(Color.parseColor(color));
        }
    }

    public void startTextColorAnim() {
        isStartAnim = true;
        // Triggers the first draw, which starts the alternation.
        postInvalidate();
    }

    public void stopTextColorAnim() {
        isStartAnim = false;
        // Resets to the same color used when isBlueColor is true.
        this.setTextColor(Color.parseColor("#25b7aa"));
    }
}
