/*
 * Custom dial view: the value is held in mPower and is always kept within mMin and the current top
 * value by clamp. angleOf turns a value into a canvas angle for drawing, and updateByTouch turns a
 * touch angle back into a value. Touch events change mPower live and redraw; the listener fires
 * only on finger up or cancel, and only if the value differs from the one at touch-down. The
 * default range is 0 to 100 until setTemp is called.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 功率旋钮：270° 的圆弧，从左下起顺时针由最小到最大，中间显示当前功率。
 * 手指在圆弧上拖动或点按改变功率，松手时若功率变了回调 OnPowerChangeListener.change。
 * setLimit(true) 时功率不能超过 LIMIT_POWER，超出的一段圆弧显示为灰色（不可选）。
 */
public class PowerControlView extends View {

    public interface OnPowerChangeListener {
        void change(int power);
    }

    /**
     * 限制模式下的最大功率
     */
    private static final int LIMIT_POWER = 60;
    /**
     * Canvas angles are measured clockwise from 3 o'clock, so 135° is lower-left and the arc ends
     * at 405° (45°, lower-right), leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int mMin = 0;
    private int mMax = 100;
    private int mPower = 0;
    private boolean isLimit;
    /**
     * Value at touch-down, compared on finger up to decide whether to notify the listener.
     */
    private int mPowerAtDown;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLimitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mStrokeWidth;
    private final float mThumbRadius;

    private OnPowerChangeListener mListener;

    public PowerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = dp2px(10);
        mThumbRadius = dp2px(11);
        initPaint(mTrackPaint, Color.parseColor("#EEEEEE"));
        initPaint(mLimitPaint, Color.parseColor("#BDBDBD"));
        initPaint(mProgressPaint, Color.parseColor("#FE6302"));
        mThumbPaint.setColor(Color.WHITE);
        mThumbStrokePaint.setColor(Color.parseColor("#FE6302"));
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(dp2px(3));
        mValuePaint.setColor(Color.parseColor("#333333"));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setFakeBoldText(true);
        mLabelPaint.setColor(Color.parseColor("#999999"));
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    private void initPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置功率范围和当前功率
     */
    public void setTemp(int min, int max, int current) {
        mMin = min;
        // The maximum is forced to at least min + 1, so angleOf never divides by zero: setTemp(30,
        // 30, 30) gives the range 30 to 31.
        mMax = Math.max(min + 1, max);
        // The current value is clamped, so with range 0 to 100 a current of 150 becomes 100.
        mPower = clamp(current);
        invalidate();
    }

    /**
     * true：功率最高只到 LIMIT_POWER，当前功率超出时降到 LIMIT_POWER
     */
    public void setLimit(boolean limit) {
        isLimit = limit;
        // Turning the limit on lowers 80 to 60; turning it off later does not bring back 80.
        mPower = clamp(mPower);
        invalidate();
    }

    /**
     * 功率回到最小值（不回调）
     */
    public void reset() {
        // No listener call happens here.
        mPower = mMin;
        invalidate();
    }

    public void setOnPowerChangeListener(OnPowerChangeListener listener) {
        mListener = listener;
    }

    private int clamp(int value) {
        // Example: with the limit on and max 100, top is 60; with max 50, top stays 50.
        int top = isLimit ? Math.min(mMax, LIMIT_POWER) : mMax;
        return Math.max(mMin, Math.min(top, value));
    }

    private float angleOf(int value) {
        // Example: with range 0 to 100, value 50 gives 135 + 270 × 0.5 = 270°, the top of the
        // circle.
        return START_ANGLE + SWEEP_ANGLE * (value - mMin) / (float) (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 dp is the wished size; resolveSize gives way to exact or smaller sizes from the
        // parent.
        int size = (int) dp2px(200);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius leaves room for the thumb plus 2 dp, so the knob is never clipped at the view
        // edge.
        float radius = Math.min(w, h) / 2f - mThumbRadius - dp2px(2);
        mArcRect.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
        mValuePaint.setTextSize(radius * 0.55f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // With range 0 to 100, the limit angle is 135 + 270 × 0.6 = 297°, and the grey part sweeps
        // 405 − 297 = 108° to the end.
        if (isLimit && LIMIT_POWER < mMax) {
            float limitAngle = angleOf(LIMIT_POWER);
            canvas.drawArc(mArcRect, limitAngle, START_ANGLE + SWEEP_ANGLE - limitAngle, false, mLimitPaint);
        }
        float angle = angleOf(mPower);
        // At the minimum, only the thumb is drawn, with no orange arc.
        if (mPower > mMin) {
            canvas.drawArc(mArcRect, START_ANGLE, angle - START_ANGLE, false, mProgressPaint);
        }
        double rad = Math.toRadians(angle);
        // Canvas y grows downward, so cos and sin of the clockwise angle land on the drawn arc.
        float thumbX = (float) (mArcRect.centerX() + mArcRect.width() / 2 * Math.cos(rad));
        float thumbY = (float) (mArcRect.centerY() + mArcRect.height() / 2 * Math.sin(rad));
        canvas.drawCircle(thumbX, thumbY, mThumbRadius, mThumbPaint);
        canvas.drawCircle(thumbX, thumbY, mThumbRadius - mThumbStrokePaint.getStrokeWidth() / 2, mThumbStrokePaint);

        float cx = mArcRect.centerX();
        float cy = mArcRect.centerY();
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        // Ascent is negative, so subtracting half of (ascent + descent) centres the digits
        // vertically on the arc centre.
        canvas.drawText(String.valueOf(mPower), cx, cy - (fm.ascent + fm.descent) / 2, mValuePaint);
        // The label sits halfway between the centre and the bottom of the arc.
        canvas.drawText("功率", cx, cy + mArcRect.height() / 2 * 0.5f, mLabelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPowerAtDown = mPower;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                updateByTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateByTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Cancel reports too; dragging away and back to the starting value gives no
                // callback.
                if (mPower != mPowerAtDown && mListener != null) {
                    mListener.change(mPower);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 触点角度换成功率；落在底部缺口里的按近的一端算
     */
    private void updateByTouch(float x, float y) {
        // atan2 in screen coordinates gives −180° to 180° clockwise from 3 o'clock, matching the
        // canvas; adding 720 keeps the value positive before % 360.
        double degrees = Math.toDegrees(Math.atan2(y - mArcRect.centerY(), x - mArcRect.centerX()));
        float relative = (float) ((degrees - START_ANGLE + 720) % 360);
        if (relative > SWEEP_ANGLE) {
            // Gap example: a touch straight below the centre gives relative 315, which is not
            // below 315, so it snaps to 0 (minimum); relative 300 snaps to 270 (maximum).
            relative = relative < (SWEEP_ANGLE + 360) / 2 ? SWEEP_ANGLE : 0;
        }
        // Example: relative 135 with range 0 to 100 rounds to 50; clamp then applies the limit, so
        // with the limit on a touch near the end gives 60.
        int value = clamp(mMin + Math.round(relative / SWEEP_ANGLE * (mMax - mMin)));
        if (value != mPower) {
            mPower = value;
            invalidate();
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
