/*
 * Draws a tap-to-focus box and turns the tapped spot into a camera focus and metering area.
 * setTouchFoucusRect stores the box, marks it as focusing and starts autofocus with the caller's
 * callback. setFoucuing(false) turns the box green, and disDrawTouchFocusRect removes it. The
 * mapping uses CameraManager's front-camera flag and display orientation together with the view's
 * current size.
 */
package com.dalnetor.sogiot.activity.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击对焦：在点击处画对焦框，并让相机对该区域对焦和测光。
 * 对焦中框为白色，对焦结束由界面调用 disDrawTouchFocusRect 清掉。
 */
public class FoucusView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHalfSize;
    private RectF mFocusRect;
    private boolean isFoucuing;

    public FoucusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        // Half the box side, so the box is 72dp square and centred on the tap.
        mHalfSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
        invalidate();
    }

    /**
     * 在 (x, y) 画框，把该处换算成相机坐标（-1000..1000）设为对焦/测光区域后开始对焦
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        mFocusRect = new RectF(x - mHalfSize, y - mHalfSize, x + mHalfSize, y + mHalfSize);
        isFoucuing = true;
        invalidate();

        Rect area = toCameraArea(mFocusRect);
        // Any RuntimeException from these camera calls is reported to the callback as a failed
        // focus, so the caller still gets its end-of-focus signal.
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            // Areas are set only when the driver reports room for at least one; 1000 is the
            // highest Camera.Area weight.
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(area, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            // 相机不支持时直接结束
            callback.onAutoFocus(false, camera);
        }
    }

    public void disDrawTouchFocusRect() {
        mFocusRect = null;
        invalidate();
    }

    /**
     * 视图坐标换到相机驱动坐标：相机坐标经镜像、旋转、缩放到视图，取其逆变换
     */
    private Rect toCameraArea(RectF viewRect) {
        // Example with the back camera, orientation 0 and a 1080x1920 view: a tap at (540, 960)
        // maps to (0, 0), and the corner (0, 0) maps to (-1000, -1000).
        CameraManager manager = CameraManager.getInstance();
        Matrix matrix = new Matrix();
        matrix.setScale(manager.isFrontCamera() ? -1 : 1, 1);
        matrix.postRotate(manager.getDisplayOrientation());
        // max(1, ...) keeps the scale non-zero before layout, so the matrix can still be inverted.
        matrix.postScale(Math.max(1, getWidth()) / 2000f, Math.max(1, getHeight()) / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF cameraRect = new RectF(viewRect);
        inverse.mapRect(cameraRect);
        // Box edges that lie past the view border land beyond ±1000 and are clamped to the range.
        return new Rect(clamp(cameraRect.left), clamp(cameraRect.top), clamp(cameraRect.right), clamp(cameraRect.bottom));
    }

    private static int clamp(float value) {
        return Math.max(-1000, Math.min(1000, Math.round(value)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusRect != null) {
            mPaint.setColor(isFoucuing ? Color.WHITE : Color.GREEN);
            canvas.drawRect(mFocusRect, mPaint);
        }
    }
}
