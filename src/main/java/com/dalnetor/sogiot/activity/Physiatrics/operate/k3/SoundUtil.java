/*
 * Plays short UI and device sounds through one shared SoundPool that holds at most 10 streams.
 * init starts a background thread that loads four clips. The guarded play methods do nothing while
 * a clip id is still 0 or while current_sound holds a tracked stream. A tracked stream is the
 * looping alert, or the working or scan-success clip, which load the first time they are asked for
 * and play once loading completes. pauseSound stops the tracked stream and resets current_sound to
 * -1, which lets the guarded sounds play again.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalnetor.sogiot.R;

/**
 * 声音播放管理
 */
public class SoundUtil {
    public static int CLICK_SOUND;
    public static int CHECK_SOUND;
    public static int RUNING_SOUND;
    public static int WORKING_SOUND;
    private static int SCAN_SUCCESS_SOUND;
    /**
     * 报警声
     */
    public static int ALERT_SOUND;
    /**
     * 保存当前播放的音频
     * The one-shot sounds of the guarded methods are not kept here: nothing clears it when they end.
     */
    private static int current_sound = -1;
    private static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    /**
     * Shared by both lazy loaders. Status 0 is SoundPool's success code, and the id checks keep
     * unrelated sample loads from starting playback.
     */
    private static final SoundPool.OnLoadCompleteListener PLAY_ON_LOAD = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            if(status==0 && sampleId!=0 && (sampleId==WORKING_SOUND || sampleId==SCAN_SUCCESS_SOUND)){
                playLoaded(sampleId);
            }
        }
    };
    /**
     * Plays the sample once at full volume. A stream id of 0 means SoundPool could not play it, so
     * only a real stream is recorded for pauseSound to stop.
     */
    private static void playLoaded(int soundId){
        int streamId = soundPool.play(soundId, 1, 1, 0, 0, 1);
        if(streamId!=0){
            current_sound = streamId;
        }
    }
    /**
     * Loading runs off the calling thread. Until it finishes, the clip ids stay 0 and the matching
     * play methods return silently.
     */
    public static void init(Context context)
    {
        new LoadSoundThrear(context).start();
    }

    /**
     * A generic one-shot sound that follows the same guards as the named methods below.
     */
    public static void playSound(int soundId){
        if(soundId==0){
            return;
        }
        if(current_sound!=-1){
            //说明有其他的声音在播
            return;
        }
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public static void playOnclickSound(){
        if(CLICK_SOUND==0){
            return;
        }
        if(current_sound!=-1){
            //说明有其他的声音在播
            return;
        }
        soundPool.play(CLICK_SOUND, 1, 1, 0, 0, 1);
    }

    public static void playCheckSound(){
        if(CHECK_SOUND==0){
            return;
        }
        if(current_sound!=-1){
            //说明有其他的声音在播
            return;
        }
        soundPool.play(CHECK_SOUND, 1, 1, 0, 0, 1);
    }

    public static void playRuningSound(){
        if(RUNING_SOUND==0){
            return;
        }
        if(current_sound!=-1){
            //说明有其他的声音在播
            return;
        }
        soundPool.play(RUNING_SOUND, 1, 1, 0, 0, 1);
    }

    public static void playAlertSound(){
        if(ALERT_SOUND==0){
            return;
        }
        if(current_sound!=-1){
            //说明有其他的声音在播
            return;
        }
        //循环播放
        current_sound = soundPool.play(ALERT_SOUND, 1, 1, 0, -1, 1);
    }
    /**
     * The first call only loads the clip, and playback happens later in PLAY_ON_LOAD. Later calls
     * replay it at once. Each play replaces current_sound, so an earlier tracked stream can no
     * longer be stopped through pauseSound.
     */
    public static void playWorkingSound(Context context){
        if(WORKING_SOUND==0){
            soundPool.setOnLoadCompleteListener(PLAY_ON_LOAD);
            WORKING_SOUND = soundPool.load(context, R.raw.working, 1);
            return;
        }
        playLoaded(WORKING_SOUND);
    }
    /**
     * Lazy load-then-play that works the same way as playWorkingSound, but for the scan-success
     * clip.
     */
    public static void playScanSuccessSound(Context context){
        if(SCAN_SUCCESS_SOUND==0){
            soundPool.setOnLoadCompleteListener(PLAY_ON_LOAD);
            SCAN_SUCCESS_SOUND = soundPool.load(context, R.raw.scansuccess, 1);
            return;
        }
        playLoaded(SCAN_SUCCESS_SOUND);
    }
    public static void pauseSound(){
        if(current_sound!=-1){
            //说明有其他的声音在播
            soundPool.stop(current_sound);
            current_sound = -1;
        }
    }

    /**
     * 加载音源线程
     */
    public static class LoadSoundThrear extends Thread{

        private Context context;
        public LoadSoundThrear(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            // Each load assigns the sample id that the matching play method checks against 0.
            CLICK_SOUND = soundPool.load(context, R.raw.keytone, 1);
            CHECK_SOUND = soundPool.load(context, R.raw.playkey, 1);
            RUNING_SOUND = soundPool.load(context, R.raw.working_k3, 1);
            ALERT_SOUND = soundPool.load(context, R.raw.alert, 1);
        }
    };
}
