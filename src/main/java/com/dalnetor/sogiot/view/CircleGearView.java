/*
 * Draws a circular gauge: two filled circles with a border, a number with an "energy" label in the
 * middle, and a ring of countLong ticks spread over a 270° arc starting at 135°. onSizeChanged
 * derives the centre and radii that every draw step uses, so a draw before layout works with
 * zeroes. setProgress scales a 0–100 value to a tick count for the ring and keeps the rounded
 * value for the centre number; setMyProgree sets both directly. Each tick's colour depends on
 * whether it lies before, at or after the progress tick and on mOuterSences, with odd and even
 * ticks alternating in some states.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalnetor.sogiot.R;

public class CircleGearView extends View {

    private Paint paint;

    /**
     * Also sets the tick length, which is twice this width, and the gap between the tick ring and
     * roundRadius.
     */
    private float roundWidth;  //进度条宽度
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    /**
     * 中间进度数字的字体大小
     */
    private float textSize;

    private int hours[];
    /**
     * 当前进度
     */
    private float progress = 1.0f;
    /**
     * Gap between the tick ring and the view edge; it also scales the width of the touch band.
     */
    private int paddingOuterThumb;

    private int centerX;
    private int centerY;

    /**
     * 当前显示的进度
     */
    private int mProgressShow = 0;
    /**
     * 圆环进度动画时间    默认2s
     */
    private long mOuterRoundTime = 2000;
    /**
     * 圆环进度
     */
    private double mOuterRoundProgress = 0;
    /**
     * 朔望标志  true为朔  false为望
     */
    private boolean mOuterSences = true;
    /**
     * 刻度填充最大值
     */
    private int maxLong;
    /**
     * Number of ticks drawn; it is also the divisor when setProgress converts a percent to ticks.
     */
    private int countLong = 60;

    /**
     * Bounds of the touch band, set in onSizeChanged to radius ± 1.5 × paddingOuterThumb.
     */
    private int maxValidateTouchArcRadius;
    private int minValidateTouchArcRadius;

    private Paint mRectPaint;
    private Paint mCirclePaint;
    private Paint mCircleBorderPaint;
    private int radius;
    private int roundRadius;
    private boolean downOnArc = false;
    private float mCount = 0;
    private double mCountG = 0;
    private Context mContext;
    private int mIntCount = 0;

    public CircleGearView(Context context) {
        this(context, null);
    }

    public CircleGearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        paint = new Paint();
        mContext.obtainStyledAttributes(attrs,
                R.styleable.CGViewStyleable).recycle();

        roundColor = Color.parseColor("#f5f5f5");

        roundProgressColor = Color.parseColor("#f5f5f5");

        roundWidth = dp2px(7);
        textColor = Color.parseColor("#ff7b1a");
        textSize = 57;

        // maxLong starts equal to countLong, so the clamp in setProgress caps the value at a full
        // ring.
        maxLong = countLong;
        paddingOuterThumb = dp2px(20);

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.parseColor("#F7F7F6"));
        mRectPaint.setStrokeWidth(3);
        mRectPaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#ECF0F1"));
        mCirclePaint.setStrokeWidth(3);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mCircleBorderPaint = new Paint();
        mCircleBorderPaint.setColor(Color.parseColor("#4DB7B7B7"));
        mCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mCircleBorderPaint.setStrokeWidth(3);
        mCircleBorderPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Order matters: background disc, inner fill, its border, then text and ticks painted on
        // top.
        drawCircleBg(canvas);
        drawCircle(canvas);
        drawCircleBorder(canvas);

        initOnDraw(canvas);
    }

    private void initOnDraw(Canvas canvas) {

        paint.setStrokeWidth(0);

        paint.setColor(Color.parseColor("#FA9D32"));

        paint.setStyle(Paint.Style.FILL);//设置实心

        // Clears any shadow left on the shared paint from the tick pass, so the text draws without
        // a glow.
        paint.setShadowLayer(0, 0, 0, this.getResources().getColor(R.color.transparent));

        textSize = dp2px(28);
        paint.setTextSize(textSize);
        String textAll = mProgressShow + "";
        float textYabsolute = getTextHeight(textAll, paint);
        float textLeft = paint.measureText(textAll);
        // Centres the number horizontally, with its baseline a quarter of its height below the
        // centre.
        canvas.drawText(textAll, centerX - textLeft / 2f, centerY + textYabsolute / 4, paint);

        textSize = dp2px(10);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#A6AAAB"));
        String textType = "energy";
        textLeft = paint.measureText(textType);
        float textTypeHeight = getTextHeight(textType, paint);
        // The label's baseline sits three quarters of the number's height plus its own height
        // below the centre, which puts it under the number.
        canvas.drawText(textType, centerX - textLeft / 2f, centerY + textYabsolute * 3 / 4 + textTypeHeight, paint);

        // This shadow stays on the paint for the ticks, apart from those that set their own.
        paint.setShadowLayer(33, 0, 0, this.getResources().getColor(R.color.white));

        drawLines(canvas);
    }


    private void drawCircleBg(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, roundRadius + 10, mRectPaint);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, roundRadius - 10, mCirclePaint);
    }

    private void drawCircleBorder(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, roundRadius - 10, mCircleBorderPaint);
    }

    /**
     * 画外圈刻度线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        paint.setColor(this.getResources().getColor(R.color.black));
        paint.setStrokeWidth(6);
        for (int i = 0; i < countLong; i++) {

            // Ticks before the progress value: with mOuterSences true, odd ticks take color_FFAC22
            // and even ones white; otherwise all are grey.
            if (i < mOuterRoundProgress) {
                if (mOuterSences) {
                    paint.setShadowLayer(30, 0, 0, this.getResources().getColor(R.color.white));
                    paint.setColor(this.getResources().getColor(R.color.color_FFAC22));

                    if (isOdd(i)) { //奇数
                        paint.setColor(this.getResources().getColor(R.color.color_FFAC22));
                    } else {
                        paint.setColor(this.getResources().getColor(R.color.white));
                    }
                } else {
                    paint.setColor(this.getResources().getColor(R.color.color_D8D8D8));
                }
            } else if (i == mOuterRoundProgress) {
                // Reached only when the progress is a whole number equal to i; tick 0 stays white,
                // so an empty ring shows no accent.
                if (i == 0) {
                    paint.setColor(this.getResources().getColor(R.color.white));
                } else {
                    paint.setColor(this.getResources().getColor(R.color.color_FFAC22));
                }
            } else {
                // Ticks after the progress value: with mOuterSences true, odd ticks are grey and
                // even ones white; otherwise they take the accent colour with a glow.
                if (mOuterSences) {
                    if (isOdd(i)) { //奇数
                        paint.setColor(this.getResources().getColor(R.color.color_D8D8D8));
                    } else {
                        paint.setColor(this.getResources().getColor(R.color.white));
                    }
                } else {
                    paint.setShadowLayer(30, 0, 0, this.getResources().getColor(R.color.white));
                    paint.setColor(this.getResources().getColor(R.color.color_FFAC22));
                }
            }

            paint.setAntiAlias(true);  //设置画笔为抗锯齿

            // 刻度在135°起、跨度270°的弧上均匀分布
            float mCurrentAngle = i * 1.0f / countLong * maxLong * 270f / maxLong;

            // The maxLong factors cancel, so the angle is i × 270 / countLong. With 60 ticks, tick
            // 30 lands at 135° + 135° = 270°, straight above the centre, and tick 59 at 40.5°.
            PointF nextPoint = calcArcEndPointXY(centerX, centerY, radius, mCurrentAngle, 135f);
            // A weighted average of the arc point and the centre that lands radius − roundWidth
            // from the centre. The mirrored point below lies at radius + roundWidth, so each tick
            // is 2 × roundWidth long and centred on the arc; radius 253 and roundWidth 14 give a
            // tick from 239 to 267 px out.
            float mNextX1 = (radius * 1.0f / roundWidth * nextPoint.x + centerX * (radius * 1.0f / (radius - roundWidth))) / (radius * 1.0f / roundWidth + radius * 1.0f / (radius - roundWidth));
            float mNextY1 = (radius * 1.0f / roundWidth * nextPoint.y + centerY * (radius * 1.0f / (radius - roundWidth))) / (radius * 1.0f / roundWidth + radius * 1.0f / (radius - roundWidth));
            float mNextX2 = 2 * nextPoint.x - mNextX1;
            float mNextY2 = 2 * nextPoint.y - mNextY1;

            canvas.drawLine(mNextX2, mNextY2, mNextX1, mNextY1, paint);

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;

        // For a 600 × 600 px view at density 2: roundWidth is 14 and padding 40, so radius = 300 −
        // 7 − 40 = 253 and roundRadius = 253 − 42 = 211.
        radius = (int) (Math.min(centerX, centerY) - roundWidth / 2f - paddingOuterThumb);
        roundRadius = radius - (int) (roundWidth * 3);

        // With those numbers the touch band is 253 ± 60, i.e. 193 to 313 px from the centre.
        minValidateTouchArcRadius = (int) (radius - paddingOuterThumb * 1.5f);
        maxValidateTouchArcRadius = (int) (radius + paddingOuterThumb * 1.5f);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    private boolean isTouchArc(int xInView, int yInView) {
        double hypot = getTouchRadius(xInView, yInView);
        return hypot >= minValidateTouchArcRadius && hypot <= maxValidateTouchArcRadius;
    }

    private double getTouchRadius(int xInView, int yInView) {
        // Measures from the view's current centre, which matches centerX and centerY after a
        // layout.
        return Math.hypot(xInView - getWidth() / 2, yInView - getHeight() / 2);
    }

    public synchronized int getMax() {
        return maxLong;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        maxLong = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public synchronized void setProgress(float progress) {
        // Negative input is clamped to 0, so the centre shows 0 and the ring is empty.
        if (progress < 0) {
            progress = 0;
            mProgressShow = 1;
        }
        // The input is a percent: 50 shows 50 and becomes (int)(50 × 60 / 100) = 30 ticks. 150
        // becomes 90 and is capped at maxLong, 60 by default, and fractions truncate, so 1 yields
        // 0 ticks.
        mProgressShow = Math.round(progress);
        progress = ((int) (progress * countLong / 100f));
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxLong) {
            progress = maxLong;
        }
        if (progress <= maxLong) {
            this.progress = progress;
            mOuterRoundProgress = progress;
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();//   刷新UI
        }
    }


    /**
     * 获取字符高度
     */
    private int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        // Height of the tight bounds of these glyphs, not the font's line height, so it varies
        // with the text.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public void setMyProgree(int myProgree) {
        // Takes a tick count directly, with no scaling or clamping, and shows the same number in
        // the centre; invalidate requires the UI thread.
        mOuterRoundProgress = myProgree;
        mProgressShow = myProgree;
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * dp与px的转化
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // Uses the system display density, so no view context is needed; the +0.5 rounds, e.g. 7
        // dp at density 2 gives 14.5, truncated to 14.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 计算每个角的位置
     *
     * @param x           原x
     * @param y           原y
     * @param radius      半径
     * @param angle       角度
     * @param offsetAngle 起始偏移角度
     * @return 角度对应的坐标
     */
    public static PointF calcArcEndPointXY(float x, float y, float radius, float angle, float offsetAngle) {
        // Adds the offset and wraps into the 0–360 range, e.g. 265.5 + 135 = 400.5 → 40.5°.
        float angles = (angle + offsetAngle) % 360;
        return calcArcEndPointXY(x, y, radius, angles);
    }

    /**
     * 计算每个角的位置
     *
     * @param x      原x
     * @param y      原y
     * @param radius 半径
     * @param angle  角度
     * @return 角度对应的坐标
     */
    public static PointF calcArcEndPointXY(float x, float y, float radius, float angle) {

        // Angles grow clockwise on screen because y points down. Each branch reduces to x + r·cos
        // θ, y + r·sin θ, so 270° gives the point directly above the centre.
        float angles = (float) ((Math.PI / 180) * angle);
        if (angle < 90) {
            x += radius * Math.cos(angles);
            y += radius * Math.sin(angles);
        } else if (angle == 90) {
            y += radius;
        } else if (angle > 90 && angle < 180) {
            float angles2 = (float) (((Math.PI / 180) * (180 - angle)));
            x -= radius * Math.cos(angles2);
            y += radius * Math.sin(angles2);
        } else if (angle == 180) {
            x -= radius;
        } else if (angle > 180 && angle < 270) {
            float angles2 = (float) (((Math.PI / 180) * (angle - 180)));
            x -= radius * Math.cos(angles2);
            y -= radius * Math.sin(angles2);
        } else if (angle == 270) {
            y -= radius;
        } else {
            float angles2 = (float) (((Math.PI / 180) * (360 - angle)));
            x += radius * Math.cos(angles2);
            y -= radius * Math.sin(angles2);
        }
        return new PointF(x, y);
    }

    private boolean isOdd(int n) {
        // Low-bit test, which is also true for negative odd numbers.
        if ((n & 1) == 1) {
            return true;//奇数
        } else
            return false;
    }
}
