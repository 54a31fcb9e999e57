/*
 * A custom view that draws the items as ring-shaped slices, with the selected slice drawn thicker,
 * wider, shadowed and labelled by a dashed leader line, a dot and text. setData filters out zero
 * values and stores a start and sweep angle on each CakeValue. onDraw recomputes the geometry from
 * the current width, draws the unselected slices first and the selected one last, and stores each
 * slice's pixel Region back on its CakeValue. onTouchEvent hit-tests those stored regions, so a
 * tap only works after at least one draw has followed setData. CakeValue objects are shared with
 * the caller's list, so the angles, selection flags and regions written here are visible to it.
 */
package com.dalnetor.chart.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.ShadowLayer;
import com.dalnetor.chart.data.CakeValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

    /**
     * Values for direction: up labels a slice with its name and a whole-number count, while down
     * labels it with its name and a two-decimal value followed by a percent sign.
     */
    public static final int up = 1;
    public static final int down = 2;

    private static final String TAG = "PieChartView";
    private static final int SWEEP_INC = 1;

    private int direction;//图表展示的方向，向上还是向下

    private int smallMargin; // 每个区块之间的间距  
    private float mSweep = 0; // 累计的起始角度  
    private float totalValue;//总值

    private Paint textPaint;
    private Paint linePaint;
    private Paint piePaint;

    private List<CakeValue> mPieItems;

    private int screenW;//控件宽度
    private int screenH;//控件高度
    private int pieRadius;//饼状图的半径
    private int pieCenterX;//饼状图圆心X轴的值
    private int pieCenterY;//饼状图圆心Y轴的值

    private RectF pieOval; //未选择的饼图的rect   
    private RectF pieOvalSelect;//选中的饼图的rect

    private float mTextSize = DipUtil.dp2px(12);//文字大小
    private float mOffset1X = DipUtil.dp2px(13f);
    private float mOffset1Y = DipUtil.dp2px(13f);
    private float mOffset2X = DipUtil.dp2px(53f);
    private float mOffset2Y = DipUtil.dp2px(13f);
    private float mPointOffset = DipUtil.dp2px(10f);
    private float mDotRadius = DipUtil.dp2px(3.3f);
    /**
     * Set by setData when exactly one non-zero item remains; such a slice covers the full 360
     * degrees and is drawn without the widening applied to a selected slice.
     */
    private boolean isSingle;

    public PieChartView(Context context) {
        super(context);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // One degree of gap, used both in setData's angle budget and as the extra step between
        // consecutive start angles.
        smallMargin = 1;
        direction = up;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mTextSize);
        textPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DipUtil.dp2px(3.3f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Leader lines for up labels use these dash settings; drawLabelDown overwrites the width
        // and dashes, and nothing resets them afterwards.
        linePaint.setPathEffect(new DashPathEffect(new float[]{DipUtil.dp2px(5f), DipUtil.dp2px(5f)}, 0));

        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);

        //图层类型;软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * Geometry depends only on the width: for a 600 px wide view the centre is (300, 200), the
     * radius is 100 and both ovals span 200..400 by 100..300. The height plays no part, so the
     * view must be tall enough for the chart and its labels.
     */
    private void initView() {

        screenW = getWidth();
        screenH = getHeight();
        pieCenterX = screenW / 2;
        pieCenterY = screenW / 3;
        pieRadius = screenW / 6;

        pieOval = new RectF();
        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;

        pieOvalSelect = new RectF();
        pieOvalSelect.left = pieCenterX - pieRadius;
        pieOvalSelect.top = pieCenterY - pieRadius;
        pieOvalSelect.right = pieCenterX + pieRadius;
        pieOvalSelect.bottom = pieCenterY + pieRadius;
    }


    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Rebuilding the rects on every draw keeps them in step with size changes and undoes any
        // inset left on them.
        initView();

        CakeValue selectCakeValue = null;//放到最后，防止被遮挡
        if (mPieItems != null && mPieItems.size() > 0) {

            for (int i = 0; i < mPieItems.size(); i++) {

                CakeValue cakeValue = mPieItems.get(i);

                if (cakeValue.isSelect()) {
                    selectCakeValue = cakeValue;
                } else {
                    drawCakeValue(canvas, cakeValue);
                }

                // The selected slice is drawn after all others so its shadow and label sit on top;
                // if several items were flagged, only the last one would be drawn, but
                // setSelectItem keeps at most one.
                if (i == mPieItems.size() - 1 && selectCakeValue != null) {
                    drawCakeValue(canvas, selectCakeValue);
                }
            }
        }

    }

    /**
     * Draws an up label from the slice's outer-edge point: a leader starts 10 dp2px units outward,
     * runs diagonally out by 13 and 13, then by 53 horizontally and 13 vertically, and ends at a
     * dot. The name sits right-aligned before the dot on the left half of the chart and
     * left-aligned after it on the right half.
     */
    private void drawLabelUp(Canvas canvas, String name, int danshu, float x_point, float y_point, Paint textPaint) {

        float mOffset1X = DipUtil.dp2px(13f);
        float mOffset1Y = DipUtil.dp2px(13f);
        float mOffset2X = DipUtil.dp2px(53f);
        float mOffset2Y = DipUtil.dp2px(13f);
        float mPointOffset = DipUtil.dp2px(10f);
        float mDotRadius = DipUtil.dp2px(3.3f);

        //用于控制线
        float sx = 0, sy = 0, ex = 0, ey = 0, ex1 = 0, ey1 = 0, cx = 0, cy = 0;
        //用于控制文字
        float tx = 0, ty = 0;

        //第四象限
        if (x_point <= pieCenterX && y_point <= pieCenterY) {
            sx = x_point - mPointOffset;
            sy = y_point - mPointOffset;
            ex = sx - mOffset1X;
            ey = sy - mOffset1Y;
            ex1 = ex - mOffset2X;
            ey1 = ey - mOffset2Y;
            cx = ex1 - DipUtil.dp2px(3.3f);
            cy = ey1;
            tx = cx - getW(name) - DipUtil.dp2px(6.6f);
            ty = ey1;
        }

        //第三象限
        else if (x_point < pieCenterX && y_point > pieCenterY) {
            sx = x_point - mPointOffset;
            sy = y_point + mPointOffset;
            ex = sx - mOffset1X;
            ey = sy + mOffset1Y;
            ex1 = ex - mOffset2X;
            ey1 = ey + mOffset2Y;
            cx = ex1 - DipUtil.dp2px(3.3f);
            cy = ey1;
            tx = cx - getW(name) - DipUtil.dp2px(6.6f);
            ty = ey1;
        }

        //第一象限
        else if (x_point > pieCenterX && y_point < pieCenterY) {
            sx = x_point + mPointOffset;
            sy = y_point - mPointOffset;
            ex = sx + mOffset1X;
            ey = sy - mOffset1Y;
            ex1 = ex + mOffset2X;
            ey1 = ey - mOffset2Y;
            cx = ex1 + DipUtil.dp2px(3.3f);
            cy = ey1;
            tx = cx + DipUtil.dp2px(6.6f);
            ty = ey1;
        }

        //第二象限
        else if (x_point >= pieCenterX && y_point >= pieCenterY) {
            sx = x_point + mPointOffset;
            sy = y_point + mPointOffset;
            ex = sx + mOffset1X;
            ey = sy + mOffset1Y;
            ex1 = ex + mOffset2X;
            ey1 = ey + mOffset2Y;
            cx = ex1 + DipUtil.dp2px(3.3f);
            cy = ey1;
            tx = cx + DipUtil.dp2px(6.6f);
            ty = ey1;
        }

        canvas.drawLine(sx, sy, ex, ey, linePaint);
        canvas.drawLine(ex, ey, ex1, ey1, linePaint);
        canvas.drawCircle(cx, cy, mDotRadius, textPaint);
        canvas.drawText(name, tx, ty, textPaint);
        // The count string, with its unit appended, is centred under the name one line lower.
        String shu = danshu + "台";
        canvas.drawText(shu, tx + (getW(name) / 2 - getW(shu) / 2), ty + DipUtil.dp2px(11.5f), textPaint);
    }

    /**
     * 保留2小数点
     *
     * @param f
     * @return
     */
    private String format2f(double f) {
        return String.format("%.2f", f);
    }

    /**
     * Draws a down label: a horizontal dashed segment runs 53 outward from the edge point, then a
     * short 13 by 13 step goes outward and downward to a dot. The name is centred on the dot and
     * the formatted value is centred one line below it.
     */
    private void drawLabelDown(Canvas canvas, String name, double percent, float x_point, float y_point, Paint textPaint) {

        // These writes change the shared linePaint for every later label, including up labels
        // drawn after a switch of direction.
        linePaint.setStrokeWidth(DipUtil.dp2px(1.3f));
        linePaint.setPathEffect(new DashPathEffect(new float[]{DipUtil.dp2px(2.6f), DipUtil.dp2px(2.6f)}, 0));

        //宽度，偏移量，长度    os 平行同色线  ol 向内直角线
        float os2 = DipUtil.dp2px(53f);//平行同色线
        float os = DipUtil.dp2px(13f);//微调
        float ol = DipUtil.dp2px(13f);//向内直角线
        float mPointOffset = DipUtil.dp2px(10f);//整体向外挪动的间距
        float mDotRadius = DipUtil.dp2px(3.3f);//圆点半径

        // String.format follows the default locale, so the decimal separator can differ between
        // devices.
        String s = format2f(percent) + "%";

        // w is half the name's width, so tx = cx - w centers the name on the dot.
        float w = getW(name) / 2;//计算文字宽度

        //用于控制线
        float sx = 0, sy = 0, ex = 0, ey = 0, ex1 = 0, ey1 = 0, cx = 0, cy = 0;
        //用于控制文字
        float tx = 0, ty = 0;

        //第四象限
        if (x_point <= pieCenterX && y_point <= pieCenterY) {
            Log.e(TAG, "第四象限");
            sx = x_point;
            sy = y_point;
            ex = sx - os2;
            ey = sy;
            ex1 = ex - os;
            ey1 = ey + ol;//向下向下挪
            cx = ex1;
            cy = ey1;
            tx = cx - w;
            ty = cy;
        }


        //第三象限
        if (x_point < pieCenterX && y_point > pieCenterY) {
            Log.e(TAG, "第三象限");
            sx = x_point;
            sy = y_point;
            ex = sx - os2;
            ey = sy;
            ex1 = ex - os;
            ey1 = ey + ol;//向下向下挪
            cx = ex1;
            cy = ey1;
            tx = cx - w;
            ty = cy;
        }

        //第一象限
        if (x_point > pieCenterX && y_point < pieCenterY) {
            Log.e(TAG, "第一象限");
            sx = x_point;
            sy = y_point;
            ex = sx + os2;
            ey = sy;
            ex1 = ex + os;
            ey1 = ey + ol;//再向下挪
            cx = ex1;
            cy = ey1;
            tx = cx - w;
            ty = cy;
        }

        //第二象限
        if (x_point >= pieCenterX && y_point >= pieCenterY) {
            Log.e(TAG, "第二象限");
            sx = x_point;
            sy = y_point;
            ex = sx + os2;
            ey = sy;
            ex1 = ex + os;
            ey1 = ey + ol;
            cx = ex1;
            cy = ey1;
            tx = cx - w;
            ty = cy;
        }

        canvas.drawLine(sx, sy, ex, ey, linePaint);
        canvas.drawLine(ex, ey, ex1, ey1, linePaint);
        canvas.drawCircle(cx, cy, mDotRadius, textPaint);//draw Circle
        // The name's baseline sits 2 * mPointOffset, which is 20dp, below the dot; the percentage sits one line below it.
        canvas.drawText(name, tx, ty + mPointOffset * 2, textPaint);
        canvas.drawText(s, tx + (w - getW(s) / 2), ty + mPointOffset * 2 + textPaint.getFontSpacing(), textPaint);

    }

    /**
     * Measures with a fresh Paint that has only the text size set, so the result is the tight
     * glyph-bounds width in whole pixels and ignores any other textPaint settings.
     */
    public int getW(String str) {
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * Like getW but returns the glyph-bounds height, using the same fresh Paint and text size.
     */
    public int getH(String str) {
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(mTextSize);
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }


    /**
     * Builds one slice as a closed ring sector, an inner arc forward and an outer arc backward,
     * paints it and records its Region for hit-testing. A selected slice also gets a shadow and a
     * label at the middle of its arc.
     */
    private void drawCakeValue(Canvas canvas, CakeValue cakeValue) {

        //画饼状图
        int color = Color.parseColor(cakeValue.getColors());
        piePaint.setColor(color);
        final float startAngelLast = (float) cakeValue.getStartAngle();
        final float sweepAngleLast = (float) cakeValue.getSweepAngle();

        //是否突出
        boolean isSelect = cakeValue.isSelect();

        Path path = new Path();
        //此处应该判断是否突出
        if (!isSelect) {
            // piePaint is shared, so the shadow set for a selected slice must be cleared or it
            // would spill onto later slices.
            piePaint.clearShadowLayer();
            //重新赋值
            pieOval.inset(DipUtil.dp2px(33), DipUtil.dp2px(33));
            path.addArc(pieOval, startAngelLast, sweepAngleLast);
            pieOval.inset(-DipUtil.dp2px(33), -DipUtil.dp2px(33));
            //数据只有一条的时候画出来的是一条线
            if (!isSingle) {
                // Runs the outer arc backward from the end angle to the start, so closing the path
                // joins it back to the inner arc's start.
                path.arcTo(pieOval, startAngelLast + sweepAngleLast, -sweepAngleLast);
            } else {
                path.arcTo(pieOval, 0.1f, -sweepAngleLast);
            }

            path.close();
            cakeValue.setRegion(getRegion(path, pieOval));
        } else {
            //突出显示
            float startAngel = startAngelLast;
            float sweepAngel = sweepAngleLast;
            if (!isSingle) {
                // Widens the slice by 5 degrees on each side; a slice spanning 30 to 90 is drawn
                // from 25 to 95, which covers the one-degree gaps to its neighbours.
                startAngel -= 5;
                sweepAngel += 10;
            }

            pieOvalSelect.inset(DipUtil.dp2px(40), DipUtil.dp2px(40));
            path.addArc(pieOvalSelect, startAngel, sweepAngel);
            // After the earlier inset of 40, this -46 leaves the oval 6 larger than normal, so the
            // selected slice's outer edge extends 6 past the other slices while its inner edge
            // sits 7 deeper.
            pieOvalSelect.inset(-DipUtil.dp2px(46), -DipUtil.dp2px(46));

            if (!isSingle) {
                path.arcTo(pieOvalSelect, startAngel + sweepAngel, -sweepAngel);
            } else {
                path.arcTo(pieOvalSelect, 0.1f, -sweepAngel);
            }

            path.close();
            ShadowLayer layer = new ShadowLayer(15, 1, 1, color);
            piePaint.setShadowLayer(layer.getRadius(), layer.getDx(),
                    layer.getDy(), layer.getShadowColor());

            // The enlarged rect is passed on purpose so the region's clip does not cut off the
            // outward-grown slice.
            cakeValue.setRegion(getRegion(path, pieOvalSelect));

            // These two insets undo the net -6 and return pieOvalSelect to its normal bounds.
            pieOvalSelect.inset(DipUtil.dp2px(46), DipUtil.dp2px(46));
            pieOvalSelect.inset(-DipUtil.dp2px(40), -DipUtil.dp2px(40));

            double radius = pieRadius; //圆的半径
            // Middle of the widened arc in radians; with start 25 and sweep 70 it is 60 degrees,
            // which on a canvas whose y grows downward is below and right of the centre. The label
            // anchor is taken on the normal radius, not the enlarged one.
            double l = (startAngel + sweepAngel / 2) * Math.PI / 180;//弧度
            float cordinateX = (float) (radius * Math.cos(l));
            float cordinateY = (float) (radius * Math.sin(l));

            linePaint.setColor(color);

            textPaint.setColor(color);

            // Any direction other than up or down still draws the slice and its shadow, but no
            // label.
            switch (direction) {
                case up:
                    drawLabelUp(canvas, cakeValue.getItemType(), (int) cakeValue.getItemValue(), pieCenterX + cordinateX, pieCenterY + cordinateY, textPaint);
                    break;
                case down:
                    drawLabelDown(canvas, cakeValue.getItemType(), cakeValue.getItemValue(), pieCenterX + cordinateX, pieCenterY + cordinateY, textPaint);
                    break;
            }
        }

        canvas.drawPath(path, piePaint);
    }


    /**
     * The region is first set to the rect's truncated bounds, then intersected with the path,
     * giving the slice's pixel area for contains checks.
     */
    private Region getRegion(Path path, RectF rectf) {
        Region region = new Region();
        region.set((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
        region.setPath(path, region);
        return region;
    }


    /**
     * Only ACTION_DOWN is acted on; the first item whose stored region contains the touch point
     * becomes selected and a redraw is posted. A touch outside every slice leaves the selection
     * unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPieItems != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean isPress = false;
                int pressIndex = 0;
                for (int i = 0; i < mPieItems.size(); i++) {
                    CakeValue cakeValue = mPieItems.get(i);
                    isPress = cakeValue.getRegion().contains(x, y);
                    if (isPress) {
                        Log.e(TAG, "cakeValue:" + cakeValue.toString());
                        pressIndex = i;
                        break;
                    }
                }
                if (isPress) {
                    setSelectItem(pressIndex);
                    postInvalidate();
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置选择项
     *
     * @param index
     */
    public void setSelectItem(int index) {
        if (null != mPieItems && index >= 0 && index < mPieItems.size()) {
            resetItemState();
            mPieItems.get(index).setSelect(true);
        }
    }

    /**
     * 设置所有的状态为非选择状态
     */
    private void resetItemState() {
        for (int i = 0; i < mPieItems.size(); i++) {
            mPieItems.get(i).setSelect(false);
        }
    }


    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setData(List<CakeValue> itemBeanLists) {
        // Empty or null input returns early and keeps the previous data.
        if (itemBeanLists == null || itemBeanLists.size() == 0) return;
        List<CakeValue> items = new ArrayList<>();
        //总值
        totalValue = 0;
        for (CakeValue cakeValue : itemBeanLists) {
            // Zero-valued items add nothing to the total, so filtering them afterwards does not
            // change any share.
            totalValue += cakeValue.getItemValue();
        }

        for (int i = 0; i < itemBeanLists.size(); i++) {
            if (itemBeanLists.get(i).getItemValue() != 0) {
                items.add(itemBeanLists.get(i));
            }
        }

        mPieItems = items;
        //数据长度为1
        isSingle = mPieItems.size() == 1;

        // One degree of gap per item when more than one slice remains; with one slice no gap is
        // reserved and it spans all 360 degrees.
        int splitAngle = 0; // 保持每个区块之间的距离 （只有item个数》1的时候才显示）
        if (mPieItems.size() > 1) {
            splitAngle = smallMargin * mPieItems.size();
        }
        mSweep = 0;
        for (int i = 0; i < mPieItems.size(); i++) {
            CakeValue cakeValue = mPieItems.get(i);
            // Example with values 1, 1, 2: the total is 4 and the budget is 357. Sweeps of 89.25,
            // 89.25 and 178.5 round to 89, 89 and 178, since DecimalFormat rounds half to even by
            // default. Starts are 0, 90 and 180, and the leftover from rounding widens the final
            // gap from 358 back to 360.
            double sweep = (mPieItems.get(i).getItemValue() / totalValue) * (360 - splitAngle);
            DecimalFormat decimalFormat = new DecimalFormat("0");
            int roundedSweep = Integer.parseInt(decimalFormat.format(sweep));//取整数

            cakeValue.setStartAngle(mSweep);
            cakeValue.setSweepAngle(roundedSweep);
            mSweep += cakeValue.getSweepAngle() + smallMargin;
        }

        // postInvalidate lets this be called from any thread, and the draw runs later, so a
        // setSelectItem made right after this call is already in place when the slices are drawn.
        postInvalidate();
    }


    public void setLabelUnit() {
    }
}
