/*
 * Shows an image through its own matrix. fitCenter sets a base scale that fits the whole image
 * centred, and that base counts as 1x. Pinch and double-tap both go through zoom, which clamps the
 * result to 1x–4x, while drags translate the matrix; each pinch, drag and double-tap ends in
 * fixBounds, which re-centres the image or pulls its edges back. Touch events reach the pinch
 * detector first, and the tap/drag detector only when no pinch is active.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放图片：图片先按比例完整居中显示；双指缩放（1 到 4 倍），放大后可拖动，双击在原大与 2 倍间切换，
 * 单击交给 OnClickListener。
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * 完整居中显示时的缩放，作为 1 倍
     */
    private float mBaseScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed for the detector to report later scrolls and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are old minus new position, so they are negated to move the image
                // with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x, with a small margin for float drift, it returns to 1x; otherwise it
                // goes to 2x. E.g. at 3x the factor is 1/3, and at 1x it is 2.
                float target = getCurrentScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoom(target / getCurrentScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While pinching, drags and taps are not fed, so two fingers don't also pan the image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // 放大时不让 ViewPager 抢走拖动
        if (getParent() != null) {
            // Only when zoomed in is the parent barred from intercepting, so at 1x a horizontal
            // swipe can still reach a paging parent.
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1.01f);
        }
        return true;
    }

    /**
     * 相对 1 倍的当前缩放
     */
    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only X scale is read; scaling is always even on both axes with no rotation, so it stands
        // for both. Right after fitCenter this gives 1.
        return values[Matrix.MSCALE_X] / mBaseScale;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        // Clamps the resulting scale and applies only the part still allowed. E.g. at 3x a factor
        // of 2 asks for 6x, target becomes 4, so real is 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
        float real = target / current;
        mMatrix.postScale(real, real, focusX, focusY);
        fixBounds();
    }

    private void fitCenter() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller of the two ratios makes the whole image fit. E.g. a 2000x1000 image in a
        // 1080x1920 view gets 0.54, is drawn 1080x540 and is shifted down (1920-540)/2 = 690.
        mBaseScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((viewWidth - dw * mBaseScale) / 2f, (viewHeight - dh * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片比视图小的方向居中，比视图大的方向不留空边
     */
    private void fixBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A side no wider than the view is centred; a wider side has any empty gap closed by
        // moving its left edge to 0 or its right edge to the view's width.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
