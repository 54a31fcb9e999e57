/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware:magicindicator):
 * page dots, one ring per page in a centred row, the current page's dot filled. With follow
 * touch on, the filled dot slides along while a page is dragged; a tap on a dot reports its index.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class CircleNavigator extends View {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private boolean followTouch = true;
    private OnCircleClickListener circleClickListener;
    /** Position of the filled dot, in dots (fractional while a page is dragged). */
    private float current;

    public CircleNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3 dp, spacing 8 dp and stroke 1 dp are fixed in this stub, while the library's
        // CircleNavigator also lets them be set through setRadius, setCircleSpacing and
        // setStrokeWidth.
        radius = 3 * density;
        spacing = 8 * density;
        paint.setStrokeWidth(density);
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
        setClickable(listener != null);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (followTouch) {
            current = position + positionOffset;
            invalidate();
        }
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (circleCount * 2 * radius + Math.max(0, circleCount - 1) * spacing
                + 2 * paint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius + 2 * paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        if (circleCount > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(current), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener != null && circleCount > 0 && event.getAction() == MotionEvent.ACTION_UP) {
            // the dot nearest to the tap
            int index = Math.round((event.getX() - centerX(0)) / (2 * radius + spacing));
            circleClickListener.onClick(Math.max(0, Math.min(circleCount - 1, index)));
        }
        return super.onTouchEvent(event);
    }

    private float centerX(float dot) {
        float rowWidth = circleCount * 2 * radius + (circleCount - 1) * spacing;
        return (getWidth() - rowWidth) / 2f + radius + dot * (2 * radius + spacing);
    }
}
