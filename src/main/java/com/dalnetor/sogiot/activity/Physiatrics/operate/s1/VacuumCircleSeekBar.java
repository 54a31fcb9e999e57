/*
 * A custom Android View that draws a 90-degree arc gauge across the top of a circle, labelled 0 to
 * 60 with ticks every 10, and lets the user drag a marker along it to pick a value. Values arrive
 * either from a touch, where onTouchEvent turns the touch point into an angle from 12 o'clock, or
 * from code through setVacuum and changeProgress. Both paths fill the same three fields: progress
 * (marker position in 100-unit circle terms), realAngle (filled sweep in degrees, 1.5 per value
 * unit) and mCurProcess (the 0–60 value). onDraw recomputes the geometry from the width on every
 * pass, then draws the grey track, the filled arc, the ticks and the rotated marker bitmap. The
 * value goes to OnItemSelectedListener when the finger lifts, to OnSeekBarChangeListener.onChanged
 * on each accepted move and to its onActionUp on every redraw; while the view is disabled, touches
 * report -1 instead.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.zyyoona7.wheel.OnItemSelectedListener;
import com.zyyoona7.wheel.VacuumWheelView;

/**
 * Implements VacuumWheelView so it can stand in for a wheel picker: adjustability maps to the View
 * enabled flag, and a vacuum value maps to changeProgress.
 */
public class VacuumCircleSeekBar extends View implements VacuumWheelView {

    /**
     * Minimum horizontal movement in pixels, in either direction, before moveCheck classifies a
     * gesture.
     */
    protected static final float FLIP_DISTANCE = 5f;
    private OnItemSelectedListener onItemSelectedListener;

    @Override
    public void setVacuumAdjust(boolean ascending) {
        // While disabled, onTouchEvent reports -1 to both listeners instead of tracking the drag.
        setEnabled(ascending);
    }

    @Override
    public boolean isVacuumAdjust() {
        return isEnabled();
    }

    @Override
    public void setVacuum(int vacuum) {
        // Values outside 0–60 are ignored by changeProgress, so the current value stays as it is.
        changeProgress(vacuum);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    // 进度监听接口
    public interface OnSeekBarChangeListener {
        /**
         * 已经改变进度
         */
        void onChanged(VacuumCircleSeekBar seekBar, int progress);
        /**
         * 停止拖动式的回调
         */
        void onActionUp(VacuumCircleSeekBar seekBar, Object data, int progress);
    }

    private OnSeekBarChangeListener mChangListener;

    /**
     * Degrees per radian, used to turn acos results into degrees.
     */
    private static final double RADIAN = 180 / Math.PI;


    // 起始角度、当前的角度
    private double mCurAngle = 45.1;
    // 当前进度、最大进度
    private int mCurProcess = 0;
    // 是否可以滑动
    private boolean isCanTouch = true;

    /**
     * Progress units per full turn; onTouchEvent scales mCurAngle/360 by it, so the marker uses
     * the same 100-unit circle as getXByProgress.
     */
    private int maxProgress = 100;

    private static final String TAG = "DjmMainCwwCircleSeekBar";
    /**
     * 当前进度
     */
    private float progress = 12f;
    /**
     * 真实角度
     */
    private float realAngle = 0.1f;

    private boolean isScrollOneCircle = true;

    public VacuumCircleSeekBar(Context context) {
        super(context);
        initPaint();
        intiData();
    }

    public VacuumCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        intiData();
    }

    private void intiData() {
    }

    public VacuumCircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        intiData();
    }

    /**
     * Recomputed in every onDraw and read by computeCos, the position helpers and drawScaleArc;
     * they stay zero until the first draw.
     */
    private float cx, cy;// 圆心坐标
    private float outerRadius; // 半径

    /**
     * 起点坐标
     */
    private float startPointX;
    private float startPointY;
    /**
     * 点标坐标
     */
    private float markPointX;
    private float markPointY;

    /**
     * 箭头坐标
     */
    private float dx;
    private float dy;

    private Paint progressPaint;// 进度画笔
    /**
     * Also sets the tick length in drawScaleArc, so ticks span the stroke, and sets the label
     * radius.
     */
    private float progressPaintStrokeWidth;
    private Bitmap progressMark;// 进度标记
    private Paint panelTextPaint;// 刻度画笔

    private Paint scalePaint;// 刻度画笔

    /**
     * Builds the three paints and decodes the marker bitmap once; each draw only swaps the
     * progress shader and the tick colour.
     */
    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.YELLOW);
        progressPaintStrokeWidth = DisplayUtils.dip2px(getContext(), 23f);
        progressPaint.setStrokeWidth(progressPaintStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressMark = BitmapFactory.decodeResource(getResources(), R.drawable.cww_btn_adjust);

        panelTextPaint = new Paint();
        panelTextPaint.setAntiAlias(true);
        panelTextPaint.setStyle(Paint.Style.FILL);
        panelTextPaint.setTextSize(DisplayUtils.dip2px(getContext(), 12f));
        panelTextPaint.setColor(Color.parseColor("#333333"));

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 1f));
        scalePaint.setColor(Color.BLACK);
        scalePaint.setStyle(Paint.Style.STROKE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 15 dp gap above the circle; the centre and the arc bounds are both shifted down by it so
        // that they stay aligned.
        float paddingTop = DisplayUtils.dip2px(getContext(), 15f);

        // 进度条stroke的外圆弧左右内边距
        int padding = getWidth() / 20;
        // 圆心坐标,view中心
        cx = (getWidth() / 2f);
        cy = (getWidth() / 2f) + paddingTop;
        Logger.e("圆心坐标：x=" + cx + "  y:" + cy);
        // 半径
        outerRadius = (getWidth() / 2f) - padding;

        // Progress 12 and 88 lie 43.2° (12 × 3.6°) left and right of 12 o'clock, and they anchor
        // the "0" and "60" labels.
        startIndexX = getXByProgress(12);
        startIndexY = getYByProgress(12);
        endIndexX = getXByProgress(88);
        endIndexY = getYByProgress(88);

        // The marker follows the progress field, not realAngle; changeProgress and onTouchEvent
        // both set the two together.
        startPointX = getXByProgress(progress);
        startPointY = getYByProgress(progress);

        // markPoint has to be reset here, because getXFromAngle and getYFromAngle subtract half
        // the bitmap size from it in place; without the reset the marker would drift further on
        // every draw.
        markPointX = startPointX;
        markPointY = startPointY;
        dx = getXFromAngle();
        dy = getYFromAngle();

        int offset = (int) (getWidth() / 2f);
        Logger.e("起点坐标：" + dx + " markPointY：" + dy);

        canvas.drawText("0", startIndexX - progressMark.getWidth() / 2f, startIndexY + progressMark.getHeight() / 2f, panelTextPaint);
        canvas.drawText("60", endIndexX + progressMark.getWidth() / 2f, endIndexY + progressMark.getHeight() / 2f, panelTextPaint);

        // 进度条-留白
        progressPaint.setShader(new SweepGradient(offset,
                offset, new int[]{Color.parseColor("#D8D8D8"), Color.parseColor("#D8D8D8")}, null));
        // Android angles run clockwise from 3 o'clock, so start 225 with sweep 90 covers the top
        // quarter from upper-left to upper-right; the oval matches cx, cy and outerRadius.
        canvas.drawArc(new RectF(padding, padding + paddingTop, getWidth() - padding,
                        getWidth() - padding + paddingTop), 225,
                90, false, progressPaint);
        // 进度条-已画
        progressPaint.setShader(new SweepGradient(offset,
                offset, new int[]{Color.parseColor("#F6F6F6"), Color.parseColor("#F8A61E")}, null));
        // A non-positive sweep is raised to 0.1 and stored back into the field.
        if (Float.compare(realAngle, 0) <= 0) {
            realAngle = 0.1f;
        }
        // The filled part starts at the same point and sweeps realAngle degrees, e.g. value 40 →
        // 60°, ending at 285°.
        canvas.drawArc(new RectF(padding, padding + paddingTop, getWidth() - padding,
                getWidth() - padding + paddingTop), 225,
                realAngle, false, progressPaint);
        Logger.e("realAngle:" + realAngle);
        // The tick line is drawn along the canvas +y axis, which points at 90°, so 90 + 135 + 15
        // puts the first tick at 240°, 15° into the track.
        drawScaleArc(canvas, 135, realAngle);
        drawMarkerAtProgress(canvas, realAngle);

        // onActionUp fires on every redraw, including redraws caused by changeProgress, not only
        // when the finger lifts.
        if (mChangListener != null) {
            mChangListener.onActionUp(this, null, mCurProcess);
        }
    }

    private float startIndexX;
    private float startIndexY;
    private float endIndexX;
    private float endIndexY;

    /**
     * Recorded on ACTION_DOWN.
     */
    float lastX;

    float lastY;


    /**
     * Gesture endpoints stored by moveCheck.
     */
    float downX;
    float downY;
    float upX;
    float upY;

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent1(MotionEvent event) {
        if (isEnabled() == false) {
            if (mChangListener != null) {
                mChangListener.onActionUp(this, null, -1);
            }
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isCanTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isCanTouch = false;
            mChangListener.onActionUp(this, null, mCurProcess);
        }
        if (!isCanTouch) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE || isTouch(x, y)) {
            float angle = computeCos(x, y);
            if (x < getWidth() / 2) {
                double temp = 180 - Math.acos(angle) * RADIAN;
                if (Double.compare(temp, 44) >= 0) {
                    isCanTouch = false;
                } else {
                    mCurAngle = temp;
                }

                Logger.e("角度1：" + temp + "isCanTouch:" + isCanTouch);
            } else {
                double temp = 180 + Math.acos(angle) * RADIAN;
                if (Double.compare(temp, 315) <= 0) {
                    isCanTouch = false;
                } else {
                    mCurAngle = temp;
                }
                Logger.e("角度1：" + temp + "isCanTouch:" + isCanTouch);
            }

            int tempProgerss = Math.round(Math.round((float) mCurAngle) / 360F * 100F / 100F * getMaxProgress());
            setProgress(tempProgerss);
            Logger.e("进度---------------- :" + tempProgerss);

            if (Double.compare(mCurAngle, 270) >= 0) {
                realAngle = (float) (360 - mCurAngle + 45);
            } else {
                realAngle = (float) -(mCurAngle - 45);
            }
            mCurProcess = (int) Math.round(realAngle / 1.5);
            Logger.e("进度：" + mCurProcess);
            Logger.e("绘制角度：mCurAngle：" + mCurAngle + " realAngle：" + realAngle);
            invalidate();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event reports -1 to both listeners and falls through to the
        // default handling.
        if (isEnabled() == false) {
            if (mChangListener != null) {
                mChangListener.onActionUp(this, null, -1);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, null, -1);
            }
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCanTouch = true;
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    // Stops parent scroll containers from taking over the drag once it has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                isCanTouch = false;
                //手指抬起屏幕
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, null, mCurProcess);
                }
                break;

        }

        // After a lift, or once a move leaves the track, events go to the default handling until
        // the next ACTION_DOWN sets isCanTouch again.
        if (!isCanTouch) {
            return super.onTouchEvent(event);
        }

        // isTouch is checked only for events other than moves.
        if (event.getAction() == MotionEvent.ACTION_MOVE || isTouch(x, y)) {
            float angle = computeCos(x, y);
            if (x < getWidth() / 2) {
                // On the left half, 180 − acos gives degrees counterclockwise from 12 o'clock: 0
                // straight above the centre, 90 level with it. A rounded value of 45 or more lies
                // past the left end of the track, so tracking stops for the rest of the gesture.
                double temp = 180 - Math.acos(angle) * RADIAN;
                if (Double.compare(Math.round(temp), 45) >= 0) {
                    isCanTouch = false;
                    return true;
                }
                mCurAngle = temp;
                Logger.e("角度1：" + temp + "isCanTouch:" + isCanTouch);
            } else {
                // On the right half, 180 + acos gives 360 at the top and 270 level with the
                // centre; a rounded value of 315 or less lies past the right end.
                double temp = 180 + Math.acos(angle) * RADIAN;
                if (Double.compare(Math.round(temp), 315) <= 0) {
                    isCanTouch = false;
                    return true;
                }
                mCurAngle = temp;
                Logger.e("角度1：" + temp + "isCanTouch:" + isCanTouch);
            }

            // Marker position in 100-units-per-turn terms: mCurAngle 30 → round(30/360 × 100) = 8,
            // about 29° counterclockwise from the top.
            int tempProg = Math.round(Math.round((float) mCurAngle) / 360F * 100F / 100F * getMaxProgress());
            setProgress(tempProg);
            Logger.e("进度---------------- :" + tempProg);

            // Sweep measured from the left end of the track: 45 − mCurAngle on the left (30 → 15)
            // and 405 − mCurAngle on the right (330 → 75), so the top gives 45 from either side.
            if (Double.compare(mCurAngle, 270) >= 0) {
                realAngle = (float) (360 - mCurAngle + 45);
            } else {
                realAngle = (float) -(mCurAngle - 45);
            }
            // At 1.5° per unit, the 90° track maps to 0–60: 15° → 10, 75° → 50.
            mCurProcess = (int) Math.round(realAngle / 1.5);
            Logger.e("进度：" + mCurProcess);
            Logger.e("绘制角度：mCurAngle：" + mCurAngle + " realAngle：" + realAngle);
            if (mChangListener != null) {
                mChangListener.onChanged(this, mCurProcess);
            }
            invalidate();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Tests the point against a circle around the view's middle (height/2, not cy). r is the
     * integer half of twice the width minus the horizontal padding, so with no padding r equals
     * the full width, e.g. 400 px for a 400 px view.
     */
    private boolean isTouch(float x1, float y1) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        double r = (getWidth() - paddingLeft - paddingRight + getWidth()) / 2;
        return Math.pow(((double) (getWidth() / 2) - x1), 2) + Math.pow(((double) (getHeight() / 2) - y1), 2) < r * r;
    }


    /**
     * Returns false if the horizontal movement is under FLIP_DISTANCE. Otherwise it returns true,
     * letting the parent intercept a drag steeper than 45° from horizontal and blocking the parent
     * for flatter ones. Example: 10 px across and 20 px down gives asin(20/22.4) ≈ 63°, a downward
     * drag.
     */
    private boolean moveCheck(float x1, float y1, float x2, float y2) {
        Logger.i("TAG", "角度<--- x1:" + x1 + " y1:" + y1 + " x2:" + x2 + " y2:" + y2);

        // 水平移动距离不足时不处理
        if (!(x2 - x1 > FLIP_DISTANCE) && !(x1 - x2 > FLIP_DISTANCE)) {
            return false;
        }
        upX = x2;
        upY = y2;
        downX = x1;
        downY = y1;
        //求出x、y偏移的距离（x、y为正值）
        float x_interval = Math.abs(upX - downX);
        Logger.d("onTouchEvent-ACTION_UP", "x_interval:" + (upX - downX));
        float y_interval = Math.abs(upY - downY);
        Logger.d("onTouchEvent-ACTION_UP", "y_interval:" + (upY - downY));
        //求出滑动方向与水平方向夹角的弧度
        double radian = Math.asin(y_interval / Math.sqrt(x_interval * x_interval + y_interval * y_interval));
        //弧度制转角
        int angle = Math.round((float) (radian / Math.PI * 180));
        //竖直方向滑动
        if ((upY < downY) && (angle > 45)) {
            //开始竖直方向滑动，交给父控件
            Logger.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:上");
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if ((upY > downY) && (angle > 45)) {
            Logger.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:下");
            //开始竖直方向滑动，交给父控件
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if ((upX < downX) && (angle <= 45)) {
            //开始水平方向滑动，阻止父控件
            Logger.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:左");
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if ((upX > downX) && (angle <= 45)) {
            //开始水平方向滑动，阻止父控件
            Logger.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:右");
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        Logger.i("TAG", "right, right, go go go --->");
        return true;
    }


    /**
     * Cosine of the angle between the centre-to-point vector and the downward vertical: 1 straight
     * below, -1 straight above. A point exactly at the centre gives 0/0, which is NaN.
     */
    private float computeCos(float x, float y) {
        float a = x - cx;
        float b = y - cy;
        float c = (float) Math.sqrt(a * a + b * b);
        return b / c;
    }

    // 通过进度获取该进度在圆上的位置x
    public float getXByProgress(float progress) {
        // The angle is p·3.6° − 90°, and subtracting the cosine makes rising progress move
        // counterclockwise on screen, so 25 lands level with the centre on the left.
        return (float) (cx - outerRadius * Math.cos((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    // 通过进度获取该进度在圆上的位置y
    public float getYByProgress(float progress) {
        // p = 0 gives cy − R, the top of the circle.
        return (float) (cy + outerRadius * Math.sin((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float process) {
        // Only moves the marker; realAngle and mCurProcess are left unchanged and no redraw is
        // requested.
        this.progress = process;
    }

    public void changeProgress(float weight) {

        // A fractional weight is truncated for the value and the sweep, but not for the marker
        // position.
        int progress1 = (int) weight;
        float progress = (float) (weight * 0.4);

        // Accepted range is 0–60: weight·0.4 must lie in 0–24, and the truncated weight must not
        // exceed 60.
        if (progress < 0 || Double.compare(progress, 24) > 0) {
            return;
        }

        if (progress1 > 60) {
            return;
        }

        // Values 0–30 map to progress 12 down to 0, and values 30–60 map to 100 down to 88, moving
        // clockwise across the top: weight 20 → 8 → 4, weight 45 → 18 → 94.
        if (progress < 12) {
            progress = 12 - progress;
            Logger.e("进度---------------- :" + progress + " progress1：" + progress1);
        } else {
            progress = 100 - (progress - 12);
            Logger.e("进度---------------- :" + progress + " progress1：" + progress1);
        }
        this.progress = progress;
        // Same 1.5°-per-unit rule as the touch path; weight 20 gives a 30° sweep.
        this.realAngle = progress1 * 1.5F;
        this.mCurProcess = progress1;
        invalidate();
    }


    public void drawMarkerAtProgress(Canvas canvas, float angle) {

        canvas.save();
        float dxfull = progressMark.getWidth() / 2f;
        float dyfull = progressMark.getHeight() / 2f;
        // Rotates about the bitmap's own centre by angle − 45: −45° at the left end, upright at
        // the top (45) and +45° at the right end (90).
        canvas.rotate(angle - 45, dx + dxfull, dy + dyfull);
        canvas.drawBitmap(progressMark, dx, dy, null);
        canvas.restore();
    }

    /**
     * 画刻度线
     */
    public void drawScaleArc(Canvas canvas, float startAngle, float sweepAngle) {

        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(startAngle);
        float currentScaleAngle = 0f;//当前已经旋转的角度
        // A tick turns orange only when its offset is strictly below sweepAngle, so a 30° sweep
        // lights only the first tick.
        for (int j = 0; j < 5; j++) {
            canvas.rotate(15);
            currentScaleAngle = currentScaleAngle + 15;
            if (currentScaleAngle < sweepAngle) {
                scalePaint.setColor(Color.parseColor("#FFA611"));
            } else {
                scalePaint.setColor(Color.parseColor("#C8C8C8"));
            }
            Logger.e("刻度角度：" + startAngle + "结束角度：" + sweepAngle);
            canvas.drawLine(0, outerRadius - progressPaintStrokeWidth / 2, 0,
                    outerRadius + progressPaintStrokeWidth / 2, scalePaint);
        }
        canvas.restore();

        // 画刻度值
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(startAngle);
        for (int j = 0; j < 5; j++) {
            canvas.rotate(15);

            // The labels sit on the same rays just outside the stroke, and the 180° turn about
            // each text point keeps them from being drawn upside down at the top of the circle.
            canvas.rotate(180, 0, outerRadius + progressPaintStrokeWidth);
            String scaleText = String.valueOf((j + 1) * 10);
            canvas.drawText(scaleText, 0 - panelTextPaint.measureText(scaleText) / 2,
                    (outerRadius + progressPaintStrokeWidth), panelTextPaint);
            canvas.rotate(-180, 0, outerRadius + progressPaintStrokeWidth);

        }
        canvas.restore();
    }

    /**
     * 点标坐标
     */
    public float getXFromAngle() {
        // Moves markPointX left by half the bitmap width in place, giving the bitmap's left edge;
        // a second call without a reset would move it again.
        markPointX = markPointX - (progressMark.getWidth() / 2f);
        return markPointX;
    }


    /**
     * 点标坐标
     */
    public float getYFromAngle() {
        // Same in-place shift for the top edge, using half the bitmap height.
        markPointY = markPointY - (progressMark.getHeight() / 2f);
        return markPointY;
    }

    /**
     * 返回当前进度
     */
    public int getCurrentProgress() {
        // Value in 0–60, set by changeProgress or by a touch drag.
        return mCurProcess;
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {
        // Holds a single listener, and a later call replaces it.
        this.mChangListener = seekBarChangeListener;
    }

}
