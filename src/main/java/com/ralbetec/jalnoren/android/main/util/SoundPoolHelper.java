/*
 * Plays a sound effect through SoundPool once loading completes, with shared fields giving the
 * sound to play, whether it loops and the stream that was started. A lazily built holder creates
 * one instance bound to the application context. The load listener starts playback only when
 * soundId is set and loading succeeded.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.content.Context;
import android.media.SoundPool;

import com.ralbetec.jalnoren.core.BaseApplication;

public class SoundPoolHelper {

    //需要添加音效类型时，在这里增加即可
    public enum SoundTypeEnum {
        SPLASH;
    }

    private Context context;
    private int soundId;
    private int streamId;
    private boolean loop;


    /**
     * The application context is kept instead of any caller's context, so the instance never holds
     * an Activity.
     */
    public SoundPoolHelper() {
        context = BaseApplication.getContext().getApplicationContext();
    }

    private static class SingletonHolder {
        private static final SoundPoolHelper INSTANCE = new SoundPoolHelper();
    }

    SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool pool, int id, int status) {
            // A status of 0 means the load succeeded; a zero soundId means nothing has been chosen
            // for playback.
            if (soundId != 0 && status == 0) {
                //播放音频
                streamId = pool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1);
            }
        }
    };


}
