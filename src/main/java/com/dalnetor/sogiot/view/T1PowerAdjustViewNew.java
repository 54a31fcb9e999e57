/*
 * A custom View that draws a power scale with 61 positions from 0 to 60. Only even positions show
 * a tick, the current value is printed large above the scale, and each drawn tick below the value
 * is colored along a fixed gradient. setChoose is the only writer of selPosition, which onDraw and
 * drawText both read; it also stores a third of the value in choose. The selected position is
 * drawn as a taller gradient-colored line, even when it is odd. All three constructors call init,
 * which sets up the paints, the spacing from the screen width, and the RGB components of the
 * gradient's start and end.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

import java.math.BigDecimal;

public class T1PowerAdjustViewNew extends View {
    // 事件回调
    private  OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 是否按下
    private boolean isTouch;
    // 刻度总数
    private int mTotalNum = 61;
    // 选中
    private int choose = 0;
    private Paint mPaint = new Paint();
    private Paint mSelPaint = new Paint();
    private Paint mPaintText = new Paint();
    private Context mContext;
    private int mGapHeight;

    /**
     * 竖线的高度
     */
    private int mLineHeight;
    /**
     * 竖线间的间隔
     */
    private float singleWidth;
    /**
     * view可使用的的首尾间距
     */
    private float viewWidth;
    /**
     * 绘制区域的基准高度
     */
    private float singleHeight;

    /**
     * 竖线距左边的偏移
     */
    private int mLineWidth;
    private int mMaxLineHeight;
    private float mBottomPosition;
    private int selPosition;

    private int startRed ;
    private int startGreen ;
    private int startBlue ;

    private int endRed ;
    private int endGreen ;
    private int endBlue ;


    public T1PowerAdjustViewNew(Context context) {
        super(context);
        init(context);
    }

    public T1PowerAdjustViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.isTouch = false;
        this.mContext = context;

        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(getResources().getColor(R.color.C_333333));
        mPaintText.setAntiAlias(true);

        mPaint.setColor(getContext().getResources().getColor(R.color.color_D8D8D8));
        mPaint.setStrokeWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

        mSelPaint.setColor(getContext().getResources().getColor(R.color.main_color));
        mSelPaint.setStrokeWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        mSelPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelPaint.setAntiAlias(true);

        mGapHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        viewWidth = DisplayUtils.getScreenWidth(context) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_145);
        // The 60 gaps span viewWidth, which is the screen width less dp_145.
        singleWidth = viewWidth /(mTotalNum-1);
        mLineWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        mLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_28);
        mMaxLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_28);
        mMaxLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_28);
        singleHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_90);
        mBottomPosition = singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);

        // Gradient endpoints as RGB components: red stays the same, while green and blue fall
        // toward the end values as the tick index grows.
        startRed = 254;
        startGreen = 190;
        startBlue = 83;

        endRed = 254;
        endGreen = 99;
        endBlue = 2;
    }

    public T1PowerAdjustViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn before the ticks.
        drawText(canvas);
        for (int i = 0; i < mTotalNum; i++) {
            // 选中位置之前的刻度按渐变色绘制
            if(i < selPosition && i%2 == 0){
                // Each component moves from start toward end by index/mTotalNum of the difference,
                // truncated to int. For i = 30 this gives 254, 190 - 44 = 146 and 83 - 39 = 44;
                // tick 60 would get 254, 101, 4.
                mPaint.setARGB(255,
                        startRed - (int)((float) (startRed - endRed)/ mTotalNum * i),
                        startGreen - (int)((float) (startGreen - endGreen)/ mTotalNum * i),
                        startBlue - (int)((float) (startBlue - endBlue)/ mTotalNum * i));
                canvas.drawLine(mLineWidth + singleWidth *i, mBottomPosition , mLineWidth + singleWidth *i, mBottomPosition - mLineHeight, mPaint);
            }else if(selPosition == i && selPosition != 0){
                mPaint.setARGB(255,
                        startRed - (int)((float) (startRed - endRed)/ mTotalNum * selPosition),
                        startGreen - (int)((float) (startGreen - endGreen)/ mTotalNum * selPosition),
                        startBlue - (int)((float) (startBlue - endBlue)/ mTotalNum * selPosition));
                // The tall tick spans from dp_2 to dp_35 above the bottom of the area, instead of
                // rising mLineHeight from the baseline.
                canvas.drawLine(mLineWidth + singleWidth *selPosition, singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2), mLineWidth + singleWidth *selPosition, singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_35), mPaint);
            }else if(i%2 == 0){
                // setARGB above changed mPaint's color, so the grey has to be restored before a
                // plain tick is drawn. Odd positions other than the value are not drawn at all.
                mPaint.setColor(getContext().getResources().getColor(R.color.color_D8D8D8));
                canvas.drawLine(mLineWidth + singleWidth *i, mBottomPosition , mLineWidth + singleWidth *i, mBottomPosition - mLineHeight, mPaint);
            }
        }
    }

    private void drawText(Canvas canvas){
        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_38));
        // The value is centred on viewWidth and shifted left 20 px per digit using integer math,
        // so 25 starts at viewWidth/2 - 40.
        canvas.drawText(Integer.toString(selPosition),
                viewWidth/2- Integer.toString(selPosition).length()*40/2,
                singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_60), mPaintText);

        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        // The 0 and 60 labels share one baseline, dp_16 above the top of a plain tick. The 60
        // label starts mLineWidth to the left of the last tick's offset.
        canvas.drawText("0", 0, singleHeight - mLineHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16), mPaintText);

        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        canvas.drawText("60", singleWidth *(mTotalNum-1) - mLineWidth, singleHeight - mLineHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16), mPaintText);
    }

    /**
     * Returns a third of the last value set, not the value itself.
     */
    public int getChoose() {
        return choose;
    }

    public void setChoose(int value) {
        // value / 3 is rounded to one decimal and then truncated, so 10 gives 3.3 then 3, 60 gives
        // 20, and 59 gives 19.7 then 19.
        choose = new BigDecimal((double)value / 3).setScale(1,BigDecimal.ROUND_HALF_UP).intValue();
        // selPosition is the tick index itself. A value above 60 colors every even tick and draws
        // no tall tick, and a negative value leaves every tick grey.
        selPosition = value;
        invalidate();
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    /**
     * 向外公开的方法
     *
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     *
     * 回调方法
     *
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(int choose);
    }
}
