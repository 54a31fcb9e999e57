/*
 * Scrolls three gradient bitmaps leftward in an endless loop inside a view sized to 80% of the
 * first bitmap's width. The bitmaps sit side by side at cx1, cx2 and cx3. startAnim sets isDraw
 * and requests a draw. From then on each onDraw moves all three 2 px left and schedules the next
 * draw 50 ms later, until stopAnim clears the flag. On its first draw the view also resizes itself
 * from the bitmap size.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalnetor.sogiot.R;

public class DjmCwwHeartImage extends View {
    private Bitmap[] bitmaps;
    private float bitmapMove = dp2px(getContext(), 2);
    private float cx1=0;
    /**
     * cx2 and cx3 start one and two widths to the right of cx1 so the three images touch; every
     * offset uses the width of bitmaps[0].
     */
    private float cx2;
    private float cx3;
    private int bitmapWidth;
    private Paint bitmapPaint;
    private boolean isDraw;//是否显示动画

    public DjmCwwHeartImage(Context context) {
        super(context);

        initBitmaps();
    }

    public DjmCwwHeartImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public DjmCwwHeartImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBitmaps();
    }

    /**
     * Cleared on the first onDraw so the layout resize runs only once.
     */
    private boolean isSetLayoutParams = true;

    private void initBitmaps() {
        bitmaps = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.k3_main_cww_gradient3),
                BitmapFactory.decodeResource(getResources(), R.drawable.k3_main_cww_gradient2),
                BitmapFactory.decodeResource(getResources(), R.drawable.k3_main_cww_gradient1),
        };
        bitmapWidth = bitmaps[0].getWidth();
        cx2 = bitmapWidth;
        cx3 = bitmapWidth * 2;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //修改图片大小
        if (isSetLayoutParams) {
            isSetLayoutParams = false;
            // The params come from the parent layout, so the view must already be in one.
            // setLayoutParams then requests a new layout with the width cut to 8/10, e.g. a 500 px
            // bitmap gives a 400 px wide view that clips the strip.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = bitmaps[0].getWidth()*8/10;
            layoutParams.height = bitmaps[0].getHeight();
            setLayoutParams(layoutParams);
            //第一次绘制图片
            canvas.drawBitmap(bitmaps[0], cx1, 0, bitmapPaint);
        }

        canvas.drawBitmap(bitmaps[0], cx1, 0, bitmapPaint);
        canvas.drawBitmap(bitmaps[1],cx2, 0, bitmapPaint);
        canvas.drawBitmap(bitmaps[2], cx3, 0, bitmapPaint);
        //设置循环播放动画，当所有图片都移出可见区域的左边界时，需要把图片放回到最右侧的位置
        if (isDraw) {
            // Wrap-around example with width 100: after 100 frames cx3 reaches 0 and cx1 reaches
            // -200, so cx1 jumps to 100, just right of the third image. The second check later
            // puts images two and three back at one and two widths in the same way.
            if (cx3 <= 0) {
                if (cx1 <= 0 - bitmapWidth *2) {
                    cx1 = bitmapWidth;
                }
            }
            if (cx1 <= 0) {
                if (cx2 < 0 - bitmapWidth *2) {
                    cx2 = bitmapWidth;
                    cx3 = bitmapWidth*2;
                }
            }
            cx1 -= 2;
            cx2 -= 2;
            cx3 -= 2;
            // The loop continues only while isDraw is set; after stopAnim no further draw is
            // posted, so motion ends after the current frame.
            postInvalidateDelayed(50);
        }

    }

    /**
     * 开始动画
     */
    public void startAnim() {
        isDraw = true;
        // postInvalidate may be called from any thread and produces the first frame of the loop in
        // onDraw.
        postInvalidate();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        isDraw = false;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        // applyDimension scales by display density and the cast truncates, e.g. 2 dp at density
        // 2.75 gives 5.5, returned as 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
