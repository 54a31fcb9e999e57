/*
 * Singleton wrapper around android.hardware.Camera that keeps the open camera, the chosen facing
 * and the preview state across screens. The expected order is: setCallback, then doOpenCamera,
 * which opens and calls back; then doStartPreview with a surface; then doTakePicture; and finally
 * reset or doDestroyedCamera. isPreviewing records whether stopPreview is needed, and a picture is
 * accepted only while it is true. The JPEG is written inside the camera callback, and the result
 * is posted to the main thread through mMainHandler.
 */
package com.dalnetor.sogiot.activity.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.project.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照用的相机（android.hardware.Camera）：打开/切换前后摄像头、预览、拍照、释放。
 * 相机打开后回调 CameraOpenOverCallback，由界面开始预览。
 */
public class CameraManager {

    private static final String TAG = "CameraManager";

    public interface CameraOpenOverCallback {
        void cameraHasOpened();
    }

    public interface CameraImageCallback {
        void getImage(File pictureFile);
    }

    /**
     * Created lazily inside the synchronized getInstance, and shared by every caller for the whole
     * process.
     */
    private static CameraManager sInstance;

    private Camera mCamera;
    /**
     * Kept between opens; only reverse and resetCameraSel change it.
     */
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mDisplayOrientation;
    private boolean isPreviewing;
    private CameraOpenOverCallback mCallback;
    /**
     * Used to move the picture callback onto the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CameraManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    private CameraManager() {
    }

    public void setCallback(CameraOpenOverCallback callback) {
        mCallback = callback;
    }

    /**
     * 打开当前选择的摄像头（已打开则直接回调）
     */
    public void doOpenCamera() {
        // If a camera is already open, the callback fires again without reopening.
        if (mCamera == null) {
            int cameraId = findCameraId(mCameraFacing);
            try {
                // With no camera of the wanted facing, Camera.open() picks the default one; on
                // failure the error is logged, mCamera stays null and no callback is made.
                mCamera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            } catch (RuntimeException e) {
                Logger.e(TAG, "打开相机失败：" + e.getMessage());
                mCamera = null;
                return;
            }
        }
        if (mCallback != null) {
            mCallback.cameraHasOpened();
        }
    }

    /**
     * 开始预览：预览尺寸取与可用区域（屏幕高度减去 topOffset）比例最接近的，照片取同比例中最大的
     */
    public void doStartPreview(Activity activity, SurfaceHolder holder, int screenWidth, int screenHeight,
                               CameraPreview preview, int topOffset) throws IOException {
        if (mCamera == null) {
            return;
        }
        if (isPreviewing) {
            // A running preview is stopped first, so the new parameters apply to a stopped camera.
            mCamera.stopPreview();
            isPreviewing = false;
        }
        // The orientation is stored for getPictureRotation, which reuses it when a picture is
        // taken.
        mDisplayOrientation = getDisplayOrientation(activity, findCameraId(mCameraFacing));
        mCamera.setDisplayOrientation(mDisplayOrientation);

        Camera.Parameters parameters = mCamera.getParameters();
        // At least 1, so a large topOffset can never give a zero or negative height.
        int availableHeight = Math.max(1, screenHeight - topOffset);
        // 竖屏时相机的宽对应屏幕的高
        float ratio = Math.max(availableHeight, screenWidth) / (float) Math.max(1, Math.min(availableHeight, screenWidth));
        Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(), ratio);
        // If no preview size is offered, the camera's own preview and picture sizes stay
        // unchanged.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = largestSize(parameters.getSupportedPictureSizes(),
                    previewSize.width / (float) previewSize.height);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous autofocus is set only when the camera lists it.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);
        // When holder is null, the preview view's own holder is used.
        mCamera.setPreviewDisplay(holder != null ? holder : preview.getSurfaceHolder());
        mCamera.startPreview();
        isPreviewing = true;
    }

    /**
     * 拍照并把 JPEG 写到 file，写好后在主线程回调；拍完预览停止，由界面重新开始
     */
    public void doTakePicture(final File file, final CameraImageCallback callback) {
        // Without an open, previewing camera, the call is ignored and the callback never fires.
        if (mCamera == null || !isPreviewing) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // The rotation is set for each shot, so it follows the most recent doStartPreview
        // orientation.
        parameters.setRotation(getPictureRotation());
        mCamera.setParameters(parameters);
        // Marked not-previewing before capture, since the camera stops its preview after taking a
        // picture; the screen must call doStartPreview again.
        isPreviewing = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // On a write failure, the error is only logged, and the callback is never called.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Logger.e(TAG, "保存照片失败：" + e.getMessage());
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the file is still written.
                        if (callback != null) {
                            callback.getImage(file);
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换前后摄像头
     */
    public void reverse() {
        // Flips the facing, releases the camera and reopens it; the preview must be started again
        // after cameraHasOpened.
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        doDestroyedCamera();
        doOpenCamera();
    }

    /**
     * 回到后置摄像头（下次打开时生效）
     */
    public void resetCameraSel() {
        // Any camera that is already open is left as it is.
        mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * 停止预览，相机保持打开
     */
    public void reset() {
        if (mCamera != null && isPreviewing) {
            mCamera.stopPreview();
        }
        isPreviewing = false;
    }

    /**
     * 停止预览并释放相机
     */
    public void doDestroyedCamera() {
        if (mCamera != null) {
            if (isPreviewing) {
                mCamera.stopPreview();
            }
            // Release, then null, so the next doOpenCamera opens a new camera.
            mCamera.release();
            mCamera = null;
        }
        isPreviewing = false;
    }

    public Camera getCurrentCamera() {
        return mCamera;
    }

    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    public boolean isFrontCamera() {
        return mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with the wanted facing wins; -1 means there is none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按屏幕方向和摄像头安装角度算预览旋转角（Camera.setDisplayOrientation 文档的算法）
     */
    private int getDisplayOrientation(Activity activity, int cameraId) {
        if (cameraId < 0) {
            // With no matching camera, 90° is used.
            return 90;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera at 270° with rotation 0 gives (360 − 270) % 360 = 90; a back
            // camera at 90° with rotation 0 also gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 照片旋转角：前置摄像头预览是镜像的，照片要反向补
     */
    private int getPictureRotation() {
        if (isFrontCamera()) {
            // Example: a display orientation of 90 gives a picture rotation of 270 for the front
            // camera and 90 for the back camera.
            return (360 - mDisplayOrientation) % 360;
        }
        return mDisplayOrientation;
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            float diff = Math.abs(size.width / (float) size.height - ratio);
            // Differences within 0.01 count as ties, and a tie goes to the larger area. For a
            // ratio of 2.04, 2340 × 1080 (diff 0.13) beats 1920 × 1080 (diff 0.26).
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static Camera.Size largestSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Sizes more than 0.05 away from the preview ratio are skipped; if none are left, null
            // is returned and the picture size stays unchanged.
            if (Math.abs(size.width / (float) size.height - ratio) > 0.05f) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}
