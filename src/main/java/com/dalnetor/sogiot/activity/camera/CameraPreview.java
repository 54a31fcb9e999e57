/*
 * Ties the camera's lifetime to this SurfaceView's drawing surface: surface creation opens the
 * camera and surface destruction releases it, both through the shared CameraManager instance.
 */
package com.dalnetor.sogiot.activity.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览面：画面就绪时打开相机（打开后由 CameraManager 回调界面开始预览），画面销毁时释放相机
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final SurfaceHolder mSurfaceHolder;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        // Registering this view as the holder callback is what makes the three callbacks below
        // fire at all.
        mSurfaceHolder.addCallback(this);
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraManager.getInstance().doOpenCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().doDestroyedCamera();
    }
}
