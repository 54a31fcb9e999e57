/*
 * Shrinks a photo so its longer side is at most MAX_SIDE pixels, turns it upright from its EXIF
 * orientation and writes it as a JPEG. Both public overloads end in compress, which runs on an io
 * thread, and the resulting path reaches the listener on the main thread. compress reads only the
 * bounds first to pick a power-of-two sample size, then decodes, scales and rotates in one matrix
 * pass, and writes the file.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.project.core.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩：长边缩到 MAX_SIDE 以内、按拍照方向摆正，再存成 JPEG。
 * 压缩在 io 线程做，结果路径回到主线程；失败时回调空字符串。
 */
public class ComPressImageUtils {

    /**
     * Longest side allowed in the output, in pixels; it is used both to pick the sample size and
     * for the final exact scale.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    public interface CompressListener {
        /**
         * @param path 压缩后的文件路径，失败为 ""
         */
        void onCompressed(String path);
    }

    /**
     * 压缩到缓存目录，文件名按时间取
     */
    public static void compressImage(Context context, String path, CompressListener listener) {
        compressImage(context, path, CacheUtil.getDiskCachePath() + "/compress_" + System.currentTimeMillis() + ".jpg", listener);
    }

    /**
     * 压缩到 targetPath
     */
    public static void compressImage(Context context, String path, String targetPath, CompressListener listener) {
        // fromCallable runs compress on subscribe; subscribeOn moves the decoding off the main
        // thread, and observeOn brings the path back so the listener may touch views.
        Observable.fromCallable(() -> compress(path, targetPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (listener != null) {
                        listener.onCompressed(result);
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                    if (listener != null) {
                        listener.onCompressed("");
                    }
                });
    }

    private static String compress(String path, String targetPath) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved side still reaches MAX_SIDE: for 4000x3000,
        // 4000/2=2000 reaches 1280 and gives 2, then 4000/4=1000 stops, so decoding yields about
        // 2000x1500. A failed bounds read leaves the sizes at zero or -1, so the loop doesn't run
        // and the full decode then returns null.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return "";
        }
        int degree = readDegree(path);
        // Exact fit after sampling, never enlarging: the 2000x1500 example gets 1280/2000 = 0.64,
        // giving 1280x960.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Skips the extra bitmap copy when the image is upright and already small enough.
        if (degree != 0 || scale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Scale first, then rotate, in one matrix, so a single createBitmap does both; filter
            // true smooths the scaled pixels.
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the source itself, which must then not be recycled.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        // Creates missing parent directories so that opening the output stream doesn't fail on a
        // new cache path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        } finally {
            // Recycles the bitmap whether or not the write succeeded; only the file path leaves
            // this method.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations, a missing tag and
     * unreadable EXIF all give 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
