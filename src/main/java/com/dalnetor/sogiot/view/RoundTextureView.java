/*
 * Rounds the corners of the video texture view by giving it an outline of the view's current size
 * and turning on clipping to that outline.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import cn.jzvd.JZTextureView;

/**
 * 视频播放用的圆角 TextureView：按圆角轮廓裁剪，圆角半径 10dp
 */
public class RoundTextureView extends JZTextureView {

    public RoundTextureView(Context context) {
        super(context);
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is asked for, so the rounded
                // rect follows the view's laid-out size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
