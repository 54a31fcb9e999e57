/*
 * Circular dial drawn over an image: the user drags around the centre to pick a value. The value
 * is shown as a marker bitmap on the ring and as an arc from the start point to the finger.
 * onTouchEvent turns the touch point into an angle counterclockwise from the top and stores it in
 * mCurAngle. It then derives a progress clamped to 12..88 for drawing and reports a value rescaled
 * to 10..100 through OnSeekBarChangeListener. onDraw reads mCurAngle for the arc and progress for
 * the marker, so the display changes only after invalidate.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalnetor.sogiot.R;

public class DjmMainCwwCircleSeekBar extends AppCompatImageView {

    /**
     * Cleared on ACTION_UP and whenever a drag passes a range limit. Only ACTION_DOWN sets it
     * again, so a drag past a limit stops moving the dial until the next press.
     */
    private boolean isCanTouch = true;
    private boolean isScrollOneCircle = true;//设置为true拖动滚动条只能滚动一圈

    public DjmMainCwwCircleSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public DjmMainCwwCircleSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DjmMainCwwCircleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Degrees counterclockwise from the top (top 0, left 90, bottom 180, right 270); 45.1 makes
     * the first arc almost empty.
     */
    private double mCurAngle = 45.1;// 记录当前的角度
    private float mWheelCurX; // 保存当前x的位置
    private float mWheelCurY; // 保存当前的y位置
    private float mUnreachedRadius;// 中心圆点到游标的长度

    private int mMaxProcess;//最大进度
    private int mCurProcess = 10;//当前进度

    // 示数进度相关画笔
    private Paint progressPaint;


    private OnSeekBarChangeListener mChangListener;//滚动条进度监听器

    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true); // 设置抗锯齿
        progressPaint.setColor(Color.YELLOW);
        progressPaint.setStrokeWidth(dp2px(getContext(), 3)); // 设置笔触的宽度
        progressPaint.setStyle(Paint.Style.STROKE); // 画笔风格：空心

        progressPaint.setStrokeCap(Paint.Cap.ROUND); //设置画笔为圆形笔触。为了给圆弧设置圆角用的
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.ANTI_ALIAS_FLAG);
        progressPaint.setTextAlign(Paint.Align.CENTER);//设置字体居中

        progressMark = BitmapFactory.decodeResource(getResources(), R.drawable.k3_main_cww_btn_adjust_1);
    }

    private int maxProgress = 100;
    /**
     * 弧线中心x
     */
    private float centerX;
    /**
     * 弧线中心y
     */
    private float centerY;
    /**
     * 外弧半径
     */
    private float outerRadius;
    /**
     * 进度起点x
     */
    private float startPointX;
    /**
     * 进度起点y
     */
    private float startPointY;
    /**
     * 小圆点x
     */
    private float markPointX;
    /**
     * 小圆点y
     */
    private float markPointY;

    private Bitmap progressMark;
    /**
     * Dial position in hundredths of a turn, kept between 12 and 88 by onTouchEvent.
     */
    private int progress = 12;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Integer division: a 60 px marker gives 60/3*2 = 40, so the marker centre sits 40 px
        // inside the half width.
        outerRadius = centerX - progressMark.getWidth() / 3 * 2;
        //画进度条上的进度图标绘图位置
        startPointX = getXByProgress(progress);
        startPointY = getYByProgress(progress);
        markPointX = startPointX;
        markPointY = startPointY;
        //进度点显示的x,y值
        markerLeft = getXFromAngle();
        markerTop = getYFromAngle();

        // All six stops are the same colour, so the arc is drawn in one colour.
        Shader shader = new SweepGradient(getWidth() / 2, getWidth() / 2, new int[] {
                Color.parseColor("#FEBD51"),
                Color.parseColor("#FEBD51"),
                Color.parseColor("#FEBD51"),
                Color.parseColor("#FEBD51"),
                Color.parseColor("#FEBD51"),
                Color.parseColor("#FEBD51")
        }, null);
        progressPaint.setShader(shader);
        // Android measures arc angles clockwise from 3 o'clock, so 225 is upper left and matches
        // touch angle 45, while a negative sweep runs counterclockwise. For mCurAngle 180 the
        // sweep is -135 and ends at 90, the bottom, where the finger is.
        canvas.drawArc(new RectF(getWidth()/15, getHeight()/14, getWidth()-getWidth()/14, getHeight()-getHeight()/15),
                225,(float) -(mCurAngle-45),false,progressPaint);

        drawMarkerAtProgress(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float mXPosition = event.getX();
        float mYPosition = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN){
            isCanTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isCanTouch = false;
            if (mChangListener != null) {
                mChangListener.onActionUp(this, mCurProcess);
            }
        }
        // ACTION_DOWN is handled only inside isTouch's circle; moves are handled wherever the
        // finger goes while isCanTouch holds.
        if (isCanTouch && ((event.getAction() == MotionEvent.ACTION_MOVE) || isTouch(mXPosition, mYPosition))) {

            float value = computeCos(mXPosition, mYPosition);
            double angle = 0;
            // value is the cosine against the downward axis, so acos gives 0..180 and the side of
            // the centre picks the half. Straight down gives 180, left 90, right 270, and straight
            // up 0 or 360.
            if (mXPosition < (getWidth() / 2)) {
                angle = 180 - (Math.acos(value) * RADIAN);
            } else {
                angle = 180 + (Math.acos(value) * RADIAN);
            }
            // With the one-turn limit, angles near the top gap (over 316 or under 40) stop the
            // drag and leave mCurAngle unchanged.
            if (!isScrollOneCircle) {
                mCurAngle = angle;
            } else if (angle > 316) {
                isCanTouch = false;
            } else if (angle < 40) {
                isCanTouch = false;
            } else {
                mCurAngle = angle;
            }
            //这里就是判断当前是哪一个进度
            mCurProcess = getSelectedValue();

            //计算设备灯色温范围进度
            float degrees = 360;
            // With maxProgress 100 the /100f*100 factor is 1, so 180 degrees gives 50.
            int result = Math.round(Math.round((float)mCurAngle)/degrees*100/100f*getMaxProgress());
            // 40 degrees rounds to 11 and 316 to 88, so the clamp matches the angle limits and
            // also ends the drag.
            if (result < 12 && result >= 0) {
                result = 12;
                isCanTouch = false;
            } else if (result > 88) {
                result = 88;
                isCanTouch = false;
            }
            setProgress(result);

            //重写修改色温进度范围   //最终色环显示的还是原先的正常的进度
            result = (int)(((result-12)/(88-12.0))*(100-10)) + 10;
            // This replaces the value from getSelectedValue, so listeners receive the rescaled
            // number.
            mCurProcess = result;
            refershWheelCurPosition(value);

            if (mChangListener != null) {
                mChangListener.onChanged(this, mCurProcess);
            }

            invalidate();
            // Returning true keeps the view receiving the rest of the gesture.
            return true;
        }

        return super.onTouchEvent(event);
    }

    private boolean isTouch(float x, float y) {
        // 触摸有效半径
        double radius = (getWidth() - getPaddingLeft() - getPaddingRight() + getWidth()) / 2;
        // 点击区域判断
        return (Math.pow((double) (getWidth()/2)-x, 2) + Math.pow((double) (getHeight()/2)-y, 2)) < radius*radius;
    }

    private float computeCos(float x, float y) {
        float mX = x - (getWidth() / 2);
        float mY = y - (getHeight() / 2);
        // Cosine of the angle between the touch vector and the downward y axis; a point straight
        // below the centre gives 1.
        return mY / (float) Math.sqrt(mX * mX + mY * mY);
    }

    private int getSelectedValue() {
        return Math.round((mMaxProcess * ((float) mCurAngle / 270)));
    }

    private static final double RADIAN = 180 / Math.PI;

    private void refershWheelCurPosition(double value) {
        mWheelCurX = calcXLocationInWheel(mCurAngle, value);
        mWheelCurY = calcYLocationInWheel(value);
    }

    private float calcXLocationInWheel(double angle, double value) {
        float f = 0;
        if (angle < 180) {
            f = (float) (getMeasuredWidth() / 2 + Math.sqrt(1 - value * value) * mUnreachedRadius);
        } else {
            f = (float) (getMeasuredWidth() / 2 - Math.sqrt(1 - value * value) * mUnreachedRadius);
        }
        return f;
    }

    private float calcYLocationInWheel(double value) {
        return getMeasuredWidth() / 2 + mUnreachedRadius * (float) value;
    }

    private float markerLeft;
    private float markerTop;

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public float getXByProgress(int progress) {
        // Example: progress 25 makes the angle 0, so x is centerX - outerRadius, the left edge of
        // the ring.
        return (float) (centerX - outerRadius * Math.cos((float) (progress * 2 * Math.PI / 100.0) - Math.PI / 2));
    }

    public float getYByProgress(int progress) {
        return (float) (centerY + outerRadius * Math.sin((float) (progress * 2 * Math.PI / 100.0) - Math.PI / 2));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void drawMarkerAtProgress(Canvas canvas) {

        canvas.drawBitmap(progressMark, markerLeft, markerTop, null);
    }

    public float getXFromAngle() {
        // Mutates markPointX, so it must run once per draw after markPointX is reset from
        // startPointX; a second call would shift the marker again.
        return markPointX -= (float) (progressMark.getWidth() / 2);
    }

    public float getYFromAngle() {
        return markPointY -= (float) (progressMark.getHeight() / 2);
    }

    public  int getCurrentProgress() {
        return mCurProcess;
    }

    public interface OnSeekBarChangeListener {
        /**
         * 进度改变监听
         */
        void onChanged(DjmMainCwwCircleSeekBar seekBar, int progress);

        /**
         * Called on every ACTION_UP with the last reported value, even if the gesture never moved
         * the dial.
         */
        void onActionUp(DjmMainCwwCircleSeekBar seekBar, int progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mChangListener = listener;
    }
}
