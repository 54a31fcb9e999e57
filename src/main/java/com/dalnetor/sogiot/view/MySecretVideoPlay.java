/*
 * Turns the JzvdStd player into a looping video view with no start button and no bottom bar.
 * Playback restarts when it completes. The volume is set to 1 when prepared in screen mode 1 and
 * to 0 otherwise, and setScreenNormal mutes it. addTextureView replaces the video surface with a
 * RoundTextureView, and getLayoutId points the base class at this view's own layout. The inner
 * outline provider gives a view a rounded-rect outline of the given radius.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import cn.jzvd.JzvdStd;

import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;

public class MySecretVideoPlay extends JzvdStd implements View.OnClickListener {

    private boolean mIsWifi;
    private Context context;


    public MySecretVideoPlay(Context context) {
        super(context);
        init();
    }

    public MySecretVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Runs from both constructors, so screen is 1 before any playback and onPrepared turns the
     * sound on unless the mode changes.
     */
    private void init() {
        //这里设置为全屏
        screen = 1;
        hideStarBtn();
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        //播放完成后重新播放
        startVideo();
    }

    private void hideStarBtn() {
        startButton.setVisibility(View.GONE);

    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // The base class updates the start button on state changes, so it is hidden again after
        // every update.
        hideStarBtn();
    }

    /**
     * 设置控件可见性，底部栏始终隐藏
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
                                        int loadingPro, int poster, int clarity, int retry) {
        // The startBtn and clarity arguments are ignored, and the bottom bar is hidden whatever is
        // passed.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(poster);
        mRetryLayout.setVisibility(retry);
    }

    /**
     * dissmiss
     */
    @Override
    public void dissmissControlView() {
        if (state != 0
                && state != 7
                && state != 6) {
            // Controls are hidden only outside the three listed states. The hiding is posted to
            // this view's message queue.
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
            });
        }
    }

    /**
     * 拦截触摸事件，不交给父类处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container && event.getAction() == MotionEvent.ACTION_UP
                && jzDataSource != null && jzDataSource.urlsMap != null) {
            jzDataSource.urlsMap.get("URL_KEY_DEFAULT");
        }
        // Returns true without calling super, so the base class's touch handling is skipped for
        // every event passed here.
        return true;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        //声音设置为0
        if (mediaInterface != null) {
            mediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (screen == 1) {
            //全屏设置为1
            mediaInterface.setVolume(1, 1);
        } else {
            //非全屏设置为0
            mediaInterface.setVolume(0, 0);
        }
    }


    @Override
    public void addTextureView() {
        Logger.d("JZVD", "addTextureView [" + this.hashCode() + "] ");
        if (this.textureView != null) {
            // The old surface is removed first, so the container holds just one texture view.
            this.textureViewContainer.removeView(this.textureView);
        }

        this.textureView = new RoundTextureView(this.getContext().getApplicationContext());
        this.textureView.setSurfaceTextureListener(this.mediaInterface);
        // -1, -1 is MATCH_PARENT in both directions, and 17 is Gravity.CENTER.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        this.textureViewContainer.addView(this.textureView, layoutParams);
    }

    //添加圆角
    public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // The outline width comes from the view's global visible rect, so a partly clipped
            // view gets a narrower outline.
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;

            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, 965);
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_secret_video_play;
    }
}
