/*
 * Draws a two-ring gauge whose outer ring shows a strength value and whose inner ring shows a
 * frequency value. Each ring fills clockwise from twelve o'clock in proportion to its value over
 * its maximum. Inside the rings it shows one set of labels, chosen by a flag: either strength with
 * an mJ line, or frequency in Hz. Every size is recomputed from the view height on each draw. The
 * public setter stores new values and schedules a redraw.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.dalnetor.sogiot.R;

public class StrengthAndFrequencyView extends View {
    /**
     * Kept so that colour resources can be looked up while drawing.
     */
    private Context context;
    /**是否显示能量界面*/
    private boolean isShowStrength = false;
    /**画笔*/
    private Paint mRingPaint, mFrequencyPaint,mStrengthPaint ,mStrengthTextPaint ,mFrequencyTextPaint;

    /**圆环的背景宽度、能量圈半径，频率圈半径*/
    private float  mRingWidth, mStrengthRadius, mFrequencyRadius;
    // 控件中心坐标的x轴和y轴
    private float mXCenter;
    /**
     * The centre is set in onDraw from integer width and height halves, so an odd size rounds down
     * (a width of 301 gives 150).
     */
    private float mYCenter;
    /**
     * The frequency and strength values are drawn as fractions of their maximums, so each value is
     * expected to lie between its minimum and maximum.
     */
    private int mFrequency = 1;
    private int mMaxFrequency=16;
    private int mMaxStrength=20;
    private int  mMinFrequency=1;
    private int  mMinStrength=1;
    private int  mStrength=1;
    /**
     * Shown under the strength number with an "mJ" suffix. It does not affect any arc.
     */
    private int  mStrength_mJ=15;
    /**字体大小*/
    private float textSize_01,textSize_02,textSize_03;


    /**
     * Each constructor only stores the context. Paints are built later by init from onDraw.
     */
    public StrengthAndFrequencyView(Context context) {
        super(context);
        this.context = context;
    }

    public StrengthAndFrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StrengthAndFrequencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * 初始化画笔
     */
    private void init() {

        // The stroke width is copied from mRingWidth when the paint is made, so init must run
        // after onDraw has set that width.
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);

        mRingPaint.setColor(context.getResources().getColor(R.color.DJM_C_FF2B454D));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);

        mFrequencyPaint = new Paint();
        mFrequencyPaint.setAntiAlias(true);
        mFrequencyPaint.setColor(context.getResources().getColor(R.color.DJM_C_FF4DB3B3));
        mFrequencyPaint.setStyle(Paint.Style.STROKE);
        mFrequencyPaint.setStrokeWidth(mRingWidth);

        mStrengthPaint = new Paint();
        mStrengthPaint.setAntiAlias(true);
        mStrengthPaint.setColor(context.getResources().getColor(R.color.DJM_C_FFE87907));
        mStrengthPaint.setStyle(Paint.Style.STROKE);
        mStrengthPaint.setStrokeWidth(mRingWidth);

        mStrengthTextPaint = new Paint();
        mStrengthTextPaint.setAntiAlias(true);
        mStrengthTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mFrequencyTextPaint = new Paint();
        mFrequencyTextPaint.setAntiAlias(true);
        mFrequencyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The geometry scales with height only. For a height of 290 the outer radius is about
        // 134.3, the inner radius about 111.1 and the ring width about 20, which leaves a gap of
        // about 3 between the rings.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        mStrengthRadius= getHeight() * 0.463F;
        mFrequencyRadius= getHeight() * 0.383F;
        /**圆环的背景宽度、能量圈半径，频率圈半径*/
        mRingWidth = textSize_01 = getHeight() * 0.069F;

        // textSize_02 sizes the mJ line and textSize_03 sizes the large centre value. textSize_01,
        // the same as the ring width, sizes the min and max labels.
        textSize_02 = getHeight() * 0.086F;

        textSize_03= getHeight() * 0.138F;

        // The paints are rebuilt on every draw so that their stroke widths follow the height just
        // computed.
        init();

        RectF rectFFrequency = new RectF();
        rectFFrequency.left = (mXCenter - mFrequencyRadius);
        rectFFrequency.top = (mYCenter - mFrequencyRadius);
        rectFFrequency.right = (mXCenter - mFrequencyRadius) + 2 * (mFrequencyRadius);
        rectFFrequency.bottom = (mYCenter - mFrequencyRadius) + 2 * (mFrequencyRadius);
        // The full grey circles sit underneath the coloured arcs and act as the unfilled track.
        canvas.drawArc(rectFFrequency, 0, 360, false, mRingPaint); //绘制灰色大圆弧
        RectF rectFStrength = new RectF();
        rectFStrength.left = (mXCenter - mStrengthRadius);
        rectFStrength.top = (mYCenter - mStrengthRadius);
        rectFStrength.right = (mXCenter - mStrengthRadius) + 2 * (mStrengthRadius);
        rectFStrength.bottom = (mYCenter - mStrengthRadius) + 2 * (mStrengthRadius);
        canvas.drawArc(rectFStrength, 0, 360, false, mRingPaint); //绘制灰色大圆弧


        int[] colorsStrength = new int[]{context.getResources().getColor(R.color.DJM_C_FF9D5000),
                context.getResources().getColor(R.color.DJM_C_FFFFC600),
                context.getResources().getColor(R.color.DJM_C_FFFFC600)};

        int[] colorsFrequency = new int[]{context.getResources().getColor(R.color.DJM_C_FF0A6C6C),
                context.getResources().getColor(R.color.DJM_C_FF00FFE8),
                context.getResources().getColor(R.color.DJM_C_FF00FFE8)};

        RectF rectFFrequency2 = new RectF();
        rectFFrequency2.left = (mXCenter - mFrequencyRadius);
        rectFFrequency2.top = (mYCenter - mFrequencyRadius);
        rectFFrequency2.right = (mXCenter - mFrequencyRadius) + 2 * (mFrequencyRadius);
        rectFFrequency2.bottom = (mYCenter - mFrequencyRadius) + 2 * (mFrequencyRadius);

        // The colours are dark, bright, bright at positions 0, value/max and 1, so the gradient
        // brightens along the filled part and stays bright after it. With a frequency of 4 and a
        // maximum of 16 the middle stop is at 0.25. A maximum of zero gives an infinite or NaN
        // ratio, not an exception.
        SweepGradient sweepGradientFre = new SweepGradient(mXCenter, mYCenter, colorsFrequency,
                new float[]{0, (float) mFrequency / mMaxFrequency, 1});// 位移渐变效果
        Matrix rotateMatrix = new Matrix();//指定渲染的旋转和位移
        // A sweep gradient starts at three o'clock. Rotating it by -90 degrees about the centre
        // lines its start up with the arcs' start at twelve o'clock.
        rotateMatrix.setRotate(-90, mXCenter, mYCenter);
        sweepGradientFre.setLocalMatrix(rotateMatrix);

        mFrequencyPaint.setShader(sweepGradientFre);

        mFrequencyPaint.setStrokeCap(Paint.Cap.BUTT);
        // The butt-capped arc gives a flat start at twelve o'clock. Its sweep is 360 times
        // value/max, so 4 of 16 sweeps 90 degrees.
        canvas.drawArc(rectFFrequency2, -90, 360 * ((float) mFrequency / mMaxFrequency), false,
                mFrequencyPaint); //绘制进度圆弧，这里是蓝色

        mFrequencyPaint.setStrokeCap(Paint.Cap.ROUND);
        // The second, round-capped arc starts half a minimum step later, so its rounded start lies
        // over the flat arc. It ends at the same angle, so its rounded end extends past the flat
        // end. For 4 of 16 it starts at -78.75 degrees and sweeps 78.75.
        canvas.drawArc(rectFFrequency2, -90 + (360 * ((float) mMinFrequency / mMaxFrequency)) / 2,
                360 * ((float) mFrequency / mMaxFrequency) - (360 * ((float) mMinFrequency / mMaxFrequency)) / 2, false,
                mFrequencyPaint); //绘制进度圆弧，这里是蓝色


        RectF rectFStrength2 = new RectF();
        rectFStrength2.left = (mXCenter - mStrengthRadius);
        rectFStrength2.top = (mYCenter - mStrengthRadius);
        rectFStrength2.right = (mXCenter - mStrengthRadius) + 2 * (mStrengthRadius);
        rectFStrength2.bottom = (mYCenter - mStrengthRadius) + 2 * (mStrengthRadius);

        SweepGradient sweepGradientStrength = new SweepGradient(mXCenter, mYCenter, colorsStrength,
                new float[]{0, (float) mStrength / mMaxStrength,1});// 位移渐变效果
        // The same rotation matrix is reused, so both rings start their gradients at twelve
        // o'clock.
        sweepGradientStrength.setLocalMatrix(rotateMatrix);

        mStrengthPaint.setShader(sweepGradientStrength);
        mStrengthPaint.setStrokeCap(Paint.Cap.BUTT);
        canvas.drawArc(rectFStrength2, -90, 360 * ((float) mStrength / mMaxStrength), false,
                mStrengthPaint); //绘制进度圆弧
        mStrengthPaint.setStrokeCap(Paint.Cap.ROUND);
        // The same flat-start, round-end pairing as the frequency ring. With a strength of 10 of
        // 20 the start offset is 9 degrees and the sweep is 171 degrees.
        canvas.drawArc(rectFStrength2, -90 + (360 * ((float) mMinStrength / mMaxStrength)) / 2,
                360 * ((float) mStrength / mMaxStrength) - (360 * ((float) mMinStrength / mMaxStrength)) / 2, false,
                mStrengthPaint); //绘制进度圆弧


        // The text gradients run from bright to dark, the reverse of the arc gradients.
        int[] colorsStrengthV = new int[]{context.getResources().getColor(R.color.DJM_C_FFFFC600),
                context.getResources().getColor(R.color.DJM_C_FF9D5000)};

        float[] positionsStrengthV=new float[]{0,1};

        int[] colorsFreV = new int[]{context.getResources().getColor(R.color.DJM_C_FF00FFE8),
                context.getResources().getColor(R.color.DJM_C_FF0A6C6C)};

        float[] positionsFreV=new float[]{0,1};



        // Only one label set is drawn. The flag comes from setStrengthAndFrequencyDisplay and
        // defaults to frequency.
        if(isShowStrength)
        {
            mStrengthTextPaint.setTextSize(textSize_01);
            mStrengthTextPaint.setTextAlign(Paint.Align.LEFT);
            // Both gradient endpoints share the y value getHeight(), so the gradient is purely
            // horizontal across the measured label width. It must be built after the text size is
            // set, because measureText depends on that size.
            mStrengthTextPaint.setShader(new LinearGradient(mXCenter - mFrequencyRadius + mRingWidth, getHeight(), (mXCenter - mFrequencyRadius) + mRingWidth + mStrengthTextPaint.measureText(String.valueOf(mMinStrength)), getHeight(), colorsStrengthV, positionsStrengthV, Shader.TileMode.CLAMP));
            // The strength min and max labels are placed against the inner ring radius, one ring
            // width inside it, and vertically centred by adding half the text size to the centre
            // y.
            canvas.drawText(String.valueOf(mMinStrength), mXCenter - mFrequencyRadius + mRingWidth, mYCenter + textSize_01 / 2, mStrengthTextPaint);

            mStrengthTextPaint.setTextAlign(Paint.Align.RIGHT);
            mStrengthTextPaint.setShader(new LinearGradient(mXCenter + mFrequencyRadius - mRingWidth - mStrengthTextPaint.measureText(String.valueOf(mMaxStrength)), getHeight(), mXCenter + mFrequencyRadius - mRingWidth, getHeight(), colorsStrengthV, positionsStrengthV, Shader.TileMode.CLAMP));
            canvas.drawText(String.valueOf(mMaxStrength), mXCenter + mFrequencyRadius - mRingWidth, mYCenter + textSize_01 / 2, mStrengthTextPaint);

            mStrengthTextPaint.setTextSize(textSize_03);
            mStrengthTextPaint.setTextAlign(Paint.Align.CENTER);
            mStrengthTextPaint.setShader(new LinearGradient((mXCenter) - (mStrengthTextPaint.measureText(String.valueOf(mStrength))) / 2, getHeight(), (mXCenter) + (mStrengthTextPaint.measureText(String.valueOf(mStrength))) / 2, getHeight(), colorsStrengthV, positionsStrengthV, Shader.TileMode.CLAMP));
            // The large value uses the centre y as its baseline, so it sits above the middle,
            // leaving room below for the mJ line.
            canvas.drawText(String.valueOf(mStrength), mXCenter, mYCenter, mStrengthTextPaint);

            mStrengthTextPaint.setTextSize(textSize_02);
            mStrengthTextPaint.setShader(new LinearGradient((mXCenter) - (mStrengthTextPaint.measureText(String.valueOf(mStrength_mJ) + "mJ")) / 2, getHeight(), (mXCenter) + (mStrengthTextPaint.measureText(String.valueOf(mStrength_mJ) + "mJ")) / 2, getHeight(), colorsStrengthV, positionsStrengthV, Shader.TileMode.CLAMP));
            // The mJ line's baseline is one textSize_02 below the centre.
            canvas.drawText(String.valueOf(mStrength_mJ)+"mJ", mXCenter, mYCenter+textSize_02, mStrengthTextPaint);
        }
        else
        {
            mFrequencyTextPaint.setTextSize(textSize_01);
            mFrequencyTextPaint.setTextAlign(Paint.Align.LEFT);
            mFrequencyTextPaint.setShader(new LinearGradient(mXCenter - mFrequencyRadius + mRingWidth, getHeight(), (mXCenter - mFrequencyRadius) + mRingWidth + mFrequencyTextPaint.measureText(String.valueOf(mMinFrequency)), getHeight(), colorsFreV, positionsFreV, Shader.TileMode.CLAMP));
            canvas.drawText(String.valueOf(mMinFrequency), mXCenter - mFrequencyRadius + mRingWidth, mYCenter + textSize_01 / 2, mFrequencyTextPaint);

            mFrequencyTextPaint.setTextAlign(Paint.Align.RIGHT);
            mFrequencyTextPaint.setShader(new LinearGradient(mXCenter + mFrequencyRadius - mRingWidth - mFrequencyTextPaint.measureText(String.valueOf(mMaxFrequency)), getHeight(), mXCenter + mFrequencyRadius - mRingWidth, getHeight(), colorsFreV, positionsFreV, Shader.TileMode.CLAMP));
            canvas.drawText(String.valueOf(mMaxFrequency), mXCenter + mFrequencyRadius - mRingWidth, mYCenter + textSize_01 / 2, mFrequencyTextPaint);

            mFrequencyTextPaint.setTextSize(textSize_03);
            mFrequencyTextPaint.setTextAlign(Paint.Align.CENTER);
            mFrequencyTextPaint.setShader(new LinearGradient((mXCenter) - (mFrequencyTextPaint.measureText(String.valueOf(mFrequency)+"Hz")) / 2, getHeight(), (mXCenter) + (mFrequencyTextPaint.measureText(String.valueOf(mFrequency)+"Hz")) / 2, getHeight(), colorsFreV, positionsFreV, Shader.TileMode.CLAMP));
            // The Hz text is measured with its suffix, so the gradient spans the whole string. Its
            // baseline is half of textSize_01 below the centre.
            canvas.drawText(String.valueOf(mFrequency)+"Hz", mXCenter, mYCenter+textSize_01/2, mFrequencyTextPaint);
        }

    }

    /**
     * 设置显示的能量与频率，最小值固定为1
     */
    public void setStrengthAndFrequencyDisplay(boolean isShowStrength ,int mStrength, int mStrength_mJ, int mMaxStrength, int mFrequency, int mMaxFrequency){
         // Both minimums are reset to 1 here, whatever they held before. Only the maximums come
         // from the caller.
         this.isShowStrength=isShowStrength;

        this.mStrength=mStrength;
        this.mStrength_mJ=mStrength_mJ;
        this.mMinStrength=1;
        this.mMaxStrength=mMaxStrength;

        this.mFrequency=mFrequency;
        this.mMinFrequency=1;
        this.mMaxFrequency=mMaxFrequency;


        // postInvalidate schedules onDraw on the UI thread, so this setter may be called from
        // other threads.
        this.postInvalidate(); //刷新
    }
}
