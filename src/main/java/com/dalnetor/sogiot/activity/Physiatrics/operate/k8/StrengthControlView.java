/*
 * Renders a circular rotary knob and turns drags around its centre into an integer value within a
 * configurable range. setTemp fixes the range and maps it onto 0–360 degrees of rotation.
 * onTouchEvent converts finger positions to angles with calcAngle, passes each angle change to
 * IncreaseAngle (which clamps the rotation and recomputes the value) and redraws. onDraw stacks
 * the ring bitmap (a rotated highlight while touched), the centred button, the rotated pointer,
 * the value with its unit, a label and the count from setCount. On release the rotation snaps to
 * the whole value and the registered listener receives it.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetor.sogiot.R;

public class StrengthControlView extends View {
    private Context context;
    /**
     * Number drawn below the centre; it changes only through setCount.
     */
    private int count=0;
    private Paint tempPaint;
    /**
     * Current value, kept equal to the truncated rotateAngle / angleRate + minTemp while dragging.
     */
    private int temperature=0;
    /**
     * Copied from temperature by the first redraw after each release.
     */
    private int before_temperature=0;
    private Paint unitPaint;
    private float buttonWidth;
    private float buttonHeight;
    private Paint buttonPaint;
    private Bitmap buttonImage;
    private Bitmap circleSelectImage;
    /**
     * True while a finger presses the ring; onDraw then uses the highlighted ring bitmap instead
     * of the plain one.
     */
    private boolean isDown;
    private Paint circlePaint;
    /**
     * Filled in by drawCircle, and onTouchEvent uses half of it as the ring radius. Before the
     * first unpressed draw it is 0, so every touch falls outside the accepted band.
     */
    private float circleWidth;
    private float circleHeight;
    private Bitmap flagImage;
    private Paint countTextPaint;
    private Bitmap circleImage;
    /**
     * Knob rotation in degrees, clamped to 0–360; it turns both the highlight ring and the
     * pointer.
     */
    private float rotateAngle;
    /**
     * Angle of the last accepted touch point, used as the reference for the next move delta.
     */
    private float currentAngle;
    private Paint tempFlagPaint;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    /**
     * Value shown at 0 degrees of rotation.
     */
    private int minTemp = 10;
    /**
     * Degrees of rotation per unit of value; the defaults give 1 degree per unit from 10 up to
     * 370.
     */
    private float angleRate = 1;
    private OnTempChangeListener onTempChangeListener;
    private Paint sqTextPaint;
    /**
     * When false, drawTemp shows only the number without the unit; ACTION_MOVE sets it true.
     */
    private boolean isAdd = true;
    /**
     * Raised on release so that the next onDraw copies the value into before_temperature.
     */
    private boolean isSend=false;

    public StrengthControlView(Context context) {
        this(context, null);
        this.context=context;
    }

    public StrengthControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    /**
     * Decodes all four bitmaps once here; the paints are created later, in init.
     */
    public StrengthControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        buttonImage = BitmapFactory.decodeResource(getResources(), R.drawable.k8_pallet_bg_dis);
        circleImage = BitmapFactory.decodeResource(getResources(), R.drawable.k8_pallet_nor);
        circleSelectImage = BitmapFactory.decodeResource(getResources(), R.drawable.k8_pallet_pre_scroll);
        flagImage = BitmapFactory.decodeResource(getResources(), R.drawable.k8_btn_pallet_slide);
    }

    /**
     * Builds every paint anew and is called at the start of each onDraw, so a paint change made
     * elsewhere is overwritten on the next frame.
     */
    private void init() {
        tempFlagPaint = new Paint();
        tempFlagPaint.setAntiAlias(true);
        tempFlagPaint.setTextSize(sp2px(25));
        tempFlagPaint.setColor(Color.parseColor("#E4A07E"));
        //设置画笔为空心
        tempFlagPaint.setStyle(Paint.Style.STROKE);
        tempFlagPaint.setAntiAlias(true);
        buttonPaint = new Paint();

        // 设置抗锯齿消除边缘锯齿
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        circlePaint = new Paint();
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setTextSize(sp2px(35));
        tempPaint.setTextScaleX(0.9f);

        tempPaint.setColor(Color.parseColor("#ffffff"));
        tempPaint.setStyle(Paint.Style.FILL);

        countTextPaint = new Paint();
        countTextPaint.setAntiAlias(true);
        countTextPaint.setTextSize(sp2px(20));
        countTextPaint.setColor(Color.parseColor("#FFFFFF"));
        countTextPaint.setStyle(Paint.Style.FILL);
        countTextPaint.setTextAlign(Paint.Align.CENTER);

        sqTextPaint = new Paint();
        sqTextPaint.setAntiAlias(true);
        sqTextPaint.setTextSize(sp2px(10));
        sqTextPaint.setColor(Color.parseColor("#FFA000"));
        sqTextPaint.setStyle(Paint.Style.FILL);
        sqTextPaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(sp2px(15));
        unitPaint.setColor(Color.parseColor("#FFA000"));
        unitPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        // The ring is drawn first so the button and pointer sit on top of it; while pressed, the
        // highlighted ring is drawn rotated to the current angle.
        if (isDown) {
            drawSelectCircle(canvas);
        } else {
            drawCircle(canvas);
        }
        drawButton(canvas);
        drawFlag(canvas);
        if(isSend){//如果拖动了进度条
            if(temperature != before_temperature){//如果结果不相同
                before_temperature=temperature;//old等于最新的结果
            }
            isSend=false;
        }
        drawTemp(canvas);
        // The label sits 18% of the button height above the centre and the count 24% below it;
        // both are centred horizontally by their paints' CENTER alignment.
        canvas.drawText("声强",getWidth()*0.5f,getHeight()*0.5f-buttonImage.getHeight() * 0.18f,sqTextPaint);
        canvas.drawText(count+"",getWidth()*0.5f,getHeight()*0.5f+buttonImage.getHeight() *0.24f,countTextPaint);
    }

    /**
     * Draws the button bitmap unrotated at the view centre; onDraw also uses its height to place
     * the label and count.
     */
    private void drawButton(Canvas canvas) {
        buttonWidth = buttonImage.getWidth();
        buttonHeight = buttonImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postTranslate((getWidth() - buttonWidth) / 2, (getHeight() - buttonHeight) / 2);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(buttonImage, matrix, buttonPaint);
    }

    /**
     * The matrix is translate(bitmap centre) · rotate · translate(−bitmap centre), so the bitmap
     * turns about its own centre; the post-translate then moves that centre onto the view centre.
     */
    private void drawSelectCircle(Canvas canvas) {
        int width = circleSelectImage.getWidth();
        int height = circleSelectImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.setTranslate(width / 2, height / 2);
        matrix.preRotate(rotateAngle);
        //调整中心点
        matrix.preTranslate(-width / 2, -height / 2);
        ///移到屏幕中心
        matrix.postTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(circleSelectImage, matrix, circlePaint);
    }

    private void drawCircle(Canvas canvas) {
        circleWidth = circleImage.getWidth();
        circleHeight = circleImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postTranslate((getWidth() - circleWidth) / 2, (getHeight() - circleHeight) / 2);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(circleImage, matrix, circlePaint);
    }


    /**
     * Uses the same rotate-about-centre matrix as drawSelectCircle, so the pointer follows
     * rotateAngle whether or not the ring is pressed.
     */
    private void drawFlag(Canvas canvas) {
        int width = flagImage.getWidth();
        int height = flagImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.setTranslate(width / 2, height / 2);
        matrix.preRotate(rotateAngle + 0);
        //调整中心点
        matrix.preTranslate(-width / 2, -height / 2);
        /////移到屏幕中心
        matrix.postTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(flagImage, matrix, circlePaint);
    }

    /**
     * Draws with the origin at the view centre. baseLineY is the midpoint of ascent and descent,
     * which is negative, so −baseLineY/2 moves the baseline down toward the vertical centre.
     */
    private void drawTemp(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        float tempWidth = tempPaint.measureText(temperature + "W/CM²") / 2;
        float baseX = -tempWidth;
        float baseLineY = (tempPaint.ascent() + tempPaint.descent()) / 2;
        // Both gradient stops use the same colour, so the value and unit are painted in one flat
        // colour.
        LinearGradient linearGradient = new LinearGradient(0,// 渐变开始点的X坐标
                baseLineY - dp2px(10),// 渐变开始点的Y坐标
                0,// 渐变结束点的X坐标
                baseLineY + dp2px(20),// 渐变结束点的Y坐标
                new int[]{Color.parseColor("#FFA000"), Color.parseColor("#FFA000")},
                new float[]{0.0f, 1.0f},
                Shader.TileMode.CLAMP);
        tempPaint.setShader(linearGradient);
        unitPaint.setShader(linearGradient);
        if(isAdd==false){
            canvas.drawText(temperature+"",baseX/2-dp2px(5),-baseLineY/2, tempPaint);
        }else {
            // Values of two or more digits push the unit further right, 32 dp instead of 16 dp,
            // with both offsets measured from baseX/2.
            if (temperature > 9) {
                canvas.drawText(temperature+"",baseX/2-dp2px(5),-baseLineY/2, tempPaint);
                canvas.drawText("W/CM²",baseX/2+dp2px(32),-baseLineY/2, unitPaint);
            } else {
                canvas.drawText(temperature + "",baseX/2-dp2px(5),-baseLineY/2, tempPaint);
                canvas.drawText("W/CM²",baseX/2+dp2px(16),-baseLineY/2, unitPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Every branch returns true, so this view keeps the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting, so a scrolling container cannot take over
                // the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                currentAngle = calcAngle(x, y);
                // Touches within 70 px of the centre, or within 25 px of the ring edge, are
                // consumed without pressing the knob. currentAngle is updated before these checks.
                if (calDistant(x, y) <= 70) {
                    return true;
                }
                if (calDistant(x, y) >= circleWidth / 2 - 25) {
                    return true;
                }
                isDown = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves use a narrower band than the press, from 90 px out to 5 px inside the ring
                // edge. Points outside it are swallowed, and neither the rotation nor currentAngle
                // changes.
                isDown = true;
                x = event.getX();
                y = event.getY();
                if (calDistant(x, y) <= 90) {
                    return true;
                }
                if (calDistant(x, y) >= circleWidth / 2 - 5) {
                    return true;
                }
                isAdd = true;
                float toAngle = calcAngle(x, y);
                float increase = toAngle - currentAngle;
                // A delta beyond ±270 degrees means the finger crossed the 0/360 seam, so the
                // delta is unwrapped: moving from 350 to 5 gives 5 − 350 = −345, which is
                // corrected to +15.
                if (increase < -270) {
                    increase = increase + 360;
                } else if (increase > 270) {
                    increase = increase - 360;
                }
                IncreaseAngle(increase);
                currentAngle = toAngle;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL://当事件终止，将下位机的数据 返回到old中
                getParent().requestDisallowInterceptTouchEvent(false);
                isSend=true;
                // Snaps the knob to the angle of the whole value. With minTemp 10 and angleRate 1,
                // a rotation of 45.7 gives value 55, and the rotation becomes exactly 45.
                rotateAngle = (temperature - minTemp) * angleRate;
                if (onTempChangeListener != null) {
                    onTempChangeListener.change(temperature);
                }
                isDown = false;
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Euclidean distance in pixels from the view centre.
     */
    private double calDistant(float x, float y) {
        return Math.sqrt((x - getWidth() / 2) * (x - getWidth() / 2)
                + (y - getHeight() / 2) * (y - getHeight() / 2));
    }

    /**
     * Returns the clockwise angle in degrees from the positive x axis in screen coordinates, where
     * y grows downward: 0–90 below right, 90–180 below left, 180–270 above left, 270–360 above
     * right.
     */
    private float calcAngle(float x, float y) {
        float lx = x - getWidth() / 2;
        float ly = y - getHeight() / 2;
        double pi = Math.PI;
        double atan = 0;
        if (lx != 0) {
            float l = Math.abs(ly / lx);
            if (lx > 0) {
                if (ly >= 0) {
                    //第四象限
                    atan = Math.atan(l);
                } else {
                    //第一象限
                    atan = 2 * pi - Math.atan(l);
                }
            } else {
                if (ly >= 0) {
                    //第三象限
                    atan = pi - Math.atan(l);
                } else {
                    //第二象限
                    atan = pi + Math.atan(l);
                }
            }
        } else {
            // On the vertical axis the result is 90 below the centre and −90 above it or at the
            // centre itself.
            int dir = 1;
            if (ly > 0) {
                dir = 1;//水平向下
            } else {
                dir = -1;
            }
            atan = dir * (pi / 2);
        }
        return (float) (atan * 180 / pi);
    }

    /**
     * 根据角度旋转
     *
     * @param increase
     */
    private void IncreaseAngle(float increase) {
        // The rotation is clamped rather than wrapped, so dragging past either end holds the knob
        // there. The value then follows by truncation: with the defaults, a rotation of 45.7 gives
        // (int)45.7 + 10 = 55, and 360 gives minTemp + 360 / angleRate, which equals maxTemp after
        // setTemp.
        rotateAngle = rotateAngle + increase;
        if (rotateAngle < 0) {
            rotateAngle = 0F;
        } else if (rotateAngle > 360) {
            rotateAngle = 360F;
        }
        temperature=(int) (rotateAngle / angleRate) + minTemp;
    }

    /**
     * 设置温度
     *
     * @param minTemp
     * @param maxTemp
     * @param temp
     */
    public void setTemp(int minTemp, int maxTemp, int temp) {
        // Spreads the range over one full turn: setTemp(0, 3, 2) gives angleRate 120 degrees per
        // unit and a starting rotation of 240.
        this.minTemp = minTemp;
        temperature = temp;
        angleRate = 360f / (maxTemp - minTemp);
        rotateAngle = (temperature - minTemp) * angleRate;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setOnTempChangeListener(OnTempChangeListener onTempChangeListener) {
        this.onTempChangeListener = onTempChangeListener;
    }

    /**
     * Receives the value once per release or cancel, not during the drag.
     */
    public interface OnTempChangeListener {
        void change(int temp);
    }

    /**
     * Converts density-independent pixels to pixels for this display, truncated to an int.
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but also scales by the user's font size setting.
     */
    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }
}
