/*
 * A custom View that draws a horizontal power scale of 31 ticks labelled 0 and 60, with the
 * current value as a large number above it. The value comes in only through setChoose, which
 * stores it for the label, stores half of it as the index of the tick to highlight, and then
 * redraws. onDraw and drawText share those two fields. At value 0 every tick is short; otherwise
 * the chosen tick is drawn thick in the main color and up to eight ticks on each side rise toward
 * it. The two-argument constructor, which the one-argument one calls, computes the geometry once
 * from the screen width and dimension resources.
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

public class T1PowerAdjustView extends View {
    // 事件回调
    private  OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 是否按下
    private boolean isTouch;
    // 刻度总数
    private int mTotalNum = 31;
    // 选中
    private int choose = 0;
    private Paint mPaint = new Paint();
    private Paint mSelPaint = new Paint();
    private Paint mPaintText = new Paint();
    private Context mContext;
    /**
     * How much shorter each tick in the raised band gets per step away from the chosen tick.
     */
    private int mGapHeight;
    /**
     * 竖线距左边的偏移
     */
    private int mLineWidth;
    /**
     * 竖线的高度
     */
    private int mLineHeight;
    /**
     * 选中位置附近竖线的最大高度
     */
    private int mMaxLineHeight;
    /**
     * 绘制区域的基准高度
     */
    private float singleHeight;
    /**
     * 竖线间的间隔
     */
    private float singleWidth;
    /**
     * 竖线下端的位置
     */
    private float mBottomPosition;

    private  boolean isFirstEnter = true;
    private  boolean isUp = true;
    // 选中位置
    private int selPosition;


    public T1PowerAdjustView(Context context) {
        this(context, null);
    }

    public T1PowerAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isTouch = false;
        this.mContext = context;

        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(getResources().getColor(R.color.C_333333));
        mPaintText.setAntiAlias(true);

        mPaint.setColor(getContext().getResources().getColor(R.color.C_999999));
        mPaint.setStrokeWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mSelPaint.setColor(getContext().getResources().getColor(R.color.main_color));
        mSelPaint.setStrokeWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10));
        mSelPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelPaint.setAntiAlias(true);

        mGapHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        // Spreads the 30 gaps over the screen width less dp_150, so the last tick sits at
        // mLineWidth + 30 * singleWidth.
        singleWidth = (float)(DisplayUtils.getScreenWidth(context) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_150))/(mTotalNum-1);
        mLineWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        mLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        mMaxLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_28);
        mMaxLineHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_28);
        singleHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_80);
        // Ticks grow upward from this baseline, which is dp_4 above the bottom of the singleHeight
        // area.
        mBottomPosition = singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
    }

    public T1PowerAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At value 0 nothing is highlighted: the text is drawn first and every tick is a plain
        // short line.
        if(selPosition == 0){
            drawText(canvas);
            for (int i = 0; i < mTotalNum; i++) {
                canvas.drawLine(mLineWidth + singleWidth *i, mBottomPosition , mLineWidth + singleWidth *i, mBottomPosition - mLineHeight, mPaint);
            }
        }else{
            // Ticks from choose-8 to choose+8 form the raised band. A negative num1 or a num2 past
            // 30 does no harm, because the loop index stays within 0..30.
            int num1  = choose -8;
            int num2  = choose + 8;
            int up = 0;
            int doWn = 0;
            for (int i = 0; i < mTotalNum; i++) {
                if(i>= num1 && i <= num2 ){
                    // For each in-band index left of choose, up counts 1, 2, … and the tick drawn
                    // is choose-up, so a tick at distance d gets height mMaxLineHeight - d *
                    // mGapHeight. With choose 5, i runs from 0 to 4 and draws ticks 4, 3, 2, 1, 0.
                    if((i>= 0 && i >= num1) && i < choose){
                        up ++;
                        canvas.drawLine(mLineWidth + singleWidth *(choose-up),
                                mBottomPosition ,
                                mLineWidth + singleWidth *(choose-up),
                                mBottomPosition -mMaxLineHeight + mGapHeight * up,
                                mPaint);
                    }else if((i < mTotalNum && i <= num2)  && i > choose ){
                        doWn ++ ;
                        canvas.drawLine(mLineWidth + singleWidth *(choose+doWn),
                                mBottomPosition ,
                                mLineWidth + singleWidth *(choose+ doWn),
                                mBottomPosition -mMaxLineHeight + mGapHeight * doWn,
                                mPaint);
                    }else if(i == choose){
                        canvas.drawLine(mLineWidth + singleWidth *i,
                                singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5),
                                mLineWidth + singleWidth *i,
                                singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_35),
                                mSelPaint);
                    }
                }else{
                    // Ticks outside the band keep the plain short height.
                    canvas.drawLine(mLineWidth + singleWidth *i, mBottomPosition , mLineWidth + singleWidth *i, mBottomPosition - mLineHeight, mPaint);
                }

            }
            // In this branch the number is drawn after the ticks.
            drawText(canvas);
        }
    }

    private void drawText(Canvas canvas){
        // One mPaintText serves all three labels, so its size is set before each draw.
        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_40));
        // The large number is selPosition, centred on the scale and shifted left by a quarter of
        // sp_40 per digit of selPosition.
        canvas.drawText(Integer.toString(selPosition),
                mLineWidth/2+singleWidth *(mTotalNum-1)/2- Integer.toString(selPosition).length()*mContext.getResources().getDimensionPixelOffset(R.dimen.sp_40)/4,
                singleHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_50), mPaintText);

        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        // The 0 label sits at the left edge, dp_16 above the top of a short tick.
        canvas.drawText("0", 0, singleHeight - mLineHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16), mPaintText);

        mPaintText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        // The 60 label starts mLineWidth to the left of the last tick's offset, on the same
        // baseline as the 0 label.
        canvas.drawText("60", singleWidth *(mTotalNum-1) - mLineWidth, singleHeight - mLineHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16), mPaintText);
    }

    /**
     * Returns the tick index, not the value passed to setChoose; after setChoose(40) it returns
     * 20.
     */
    public int getChoose() {
        return choose;
    }

    public void setChoose(int value) {
        // The tick index is value / 2 kept to one decimal, then truncated. So 10 gives 5.0 then 5,
        // and 11 gives 5.5 then 5.
        choose = new BigDecimal((double)value / 2).setScale(1,BigDecimal.ROUND_HALF_UP).intValue();
        // selPosition keeps the raw value for the big label and for the zero check in onDraw. A
        // value of 60 maps to tick 30, the last one, and invalidate schedules the redraw.
        selPosition = value;
        isFirstEnter = true;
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
