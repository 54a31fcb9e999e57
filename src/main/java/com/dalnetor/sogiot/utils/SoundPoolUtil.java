/*
 * Plays one looping alarm sound through a lazily created SoundPool bound to the application
 * context. The sample loads asynchronously, and mLoaded and mPendingPlay bridge that gap so an
 * early play request starts from the load callback. mStreamId records the playing stream so that
 * play and stop stay paired.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.project.core.BaseApplication;
import com.dalnetor.sogiot.R;

/**
 * 报警声：playWarning 循环播放 R.raw.alert，stopWarning 停止。
 * 声音在首次使用时加载，加载完成前调用 playWarning 的，加载完即开始播放。
 */
public class SoundPoolUtil {

    private static SoundPoolUtil sInstance;

    private final SoundPool mSoundPool;
    private int mAlertSound;
    private boolean mLoaded;
    private boolean mPendingPlay;
    private int mStreamId;

    public static SoundPoolUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPoolUtil(BaseApplication.getInstance());
        }
        return sInstance;
    }

    private SoundPoolUtil(Context context) {
        // At most one stream, on the music stream type.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A status of 0 means the sample loaded.
                mLoaded = status == 0;
                if (mLoaded && mPendingPlay) {
                    mPendingPlay = false;
                    play();
                }
            }
        });
        mAlertSound = mSoundPool.load(context, R.raw.alert, 1);
    }

    public void playWarning() {
        if (mLoaded) {
            play();
        } else {
            mPendingPlay = true;
        }
    }

    public void stopWarning() {
        // Clears a queued request so a sound that is still loading doesn't start after being
        // stopped.
        mPendingPlay = false;
        if (mStreamId != 0) {
            mSoundPool.stop(mStreamId);
            mStreamId = 0;
        }
    }

    /**
     * SoundPool.play returns 0 on failure, which leaves mStreamId at 0 so a later playWarning
     * tries again.
     */
    private void play() {
        // 正在响时不重复叠加
        if (mStreamId != 0) {
            return;
        }
        // loop = -1 一直循环，直到 stopWarning
        mStreamId = mSoundPool.play(mAlertSound, 1, 1, 1, -1, 1);
    }
}
