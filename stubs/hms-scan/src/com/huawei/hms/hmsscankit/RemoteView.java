/*
 * Stand-in for the unserved Huawei HMS Scan Kit (com.huawei.hms:scan): the camera scanner view.
 * There is no camera here: the view shows a plain dark preview, and each picture handed to
 * scanFrame (as a camera frame would arrive) is decoded through ZXing core within the bounding
 * box while the view is running (between onResume and onPause); the result goes to the
 * OnResultCallback.
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private OnResultCallback onResultCallback;
    private boolean running;

    private RemoteView(Context context, Rect boundingBox) {
        super(context);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    /**
     * Takes one camera frame (call on the main thread). While running, decodes the part of the
     * frame inside the bounding box and hands the result to the callback; otherwise the frame is
     * dropped, as a stopped camera delivers none.
     */
    public void scanFrame(Bitmap frame) {
        if (!running || onResultCallback == null || frame == null) {
            return;
        }
        Bitmap area = frame;
        if (boundingBox != null) {
            Rect box = new Rect(boundingBox);
            if (!box.intersect(0, 0, frame.getWidth(), frame.getHeight())) {
                onResultCallback.onResult(new HmsScan[0]);
                return;
            }
            area = Bitmap.createBitmap(frame, box.left, box.top, box.width(), box.height());
        }
        onResultCallback.onResult(ScanUtil.decode(area, false));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void onStop() {
        running = false;
    }

    public void onDestroy() {
        running = false;
        onResultCallback = null;
    }

    public static class Builder {
        private Context context;
        private Rect boundingBox;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        /** The code format to look for; the app passes 0 (any), and every format ZXing knows is read. */
        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox);
        }
    }
}
