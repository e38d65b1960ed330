/*
 * Plays short audio clips one at a time through a single shared MediaPlayer. play checks the
 * source on the caller's thread, then posts the setup to one background HandlerThread. stop posts
 * the release to that same thread, so all player and focus work runs there in posting order.
 * Results reach the caller through Utils.runOnUiThread. A BasePlay subclass, chosen by sourceType,
 * checks whether the source is available and hands it to the player.
 */
package com.ralbetec.android.gameengine.library.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;

import java.io.IOException;

/**
 * 功能描述： 音频播放
 */
public class TipMp3Player {
    /**
     * Created lazily on the handler thread and set back to null by stop. Until then it is reset
     * and reused across plays.
     */
    private static MediaPlayer mediaPlayer;
    private static AudioManager audioManager;
    /**
     * Created once and kept, so abandonFocus passes the same listener object that requestFocus
     * registered.
     */
    private static AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Callback of the current play. play sets it only after focus is granted, and stop clears it.
     * The focus listener reads it.
     */
    private static ICallback callback;


    /**
     * A single looper, so posted play and stop tasks never overlap and run in the order they were
     * posted.
     */
    private static Handler handler;

    static {
        // The thread starts when the class loads and is never quit.
        HandlerThread mp3PlayerThread = new HandlerThread("Mp3_player_thread");
        mp3PlayerThread.start();
        handler = new Handler(mp3PlayerThread.getLooper());
    }

    public interface ICallback{
        void onStarted();
        void onFailed();
        void onCompleted();
    }

    /**
     * Focus is abandoned and the player released in a task queued behind any pending play task.
     * So play followed by stop sets the player up and then releases it.
     */
    public static void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                abandonFocus();
                if (mediaPlayer != null) {
                    try {
                        // An exception from stop is caught so that release, the null reset and the
                        // callback clearing still happen.
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    // Leaving the field null makes the next play build a new player.
                    mediaPlayer = null;
                    callback = null;
                }
            }
        });
    }

    /**
     * Unknown sourceType values give null, which play treats the same as an unavailable source.
     */
    private static IMp3PlayMethod createPlayMethod(int sourceType, final Context context,final String source){
        switch (sourceType){
            case IMp3PlayMethod.TYPE_ASSETS:
                return new AssetPlay(context,source);
            case IMp3PlayMethod.TYPE_REMOTE:
                return new RemotePlay(context,source);
            case IMp3PlayMethod.TYPE_FILE:
                return new FilePlay(context,source);
            case IMp3PlayMethod.TYPE_RAW:
                return new RawPlay(context,source);
            default:
                return null;
        }
    }

    /**
     * Failures found here are reported synchronously on the caller's thread and nothing is posted.
     * For example, TYPE_REMOTE with no network calls onFailed at once. The posted runnables use
     * the callback argument, not the static field, so they still reach it after stop clears the
     * field.
     */
    public static void play(final Context context, final String source,final ICallback callback,int sourceType,boolean isLocal){
        IMp3PlayMethod playMethod = createPlayMethod(sourceType,context,source);
        boolean unavailable = playMethod == null || playMethod.isUnavailable();
        if ((source == null ? true : unavailable)) {
            // 播放方式不可用或播放地址为null
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the previous play was not stopped, its player is reused, and the reset
                    // below returns it to the idle state.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // Focus is requested on every play. When it is refused, the static callback
                    // keeps its previous value and the player stays allocated.
                    if(requestFocus(context) == AudioManager.AUDIOFOCUS_REQUEST_FAILED){
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null){
                                    callback.onFailed();
                                }
                            }
                        });
                        return;
                    }
                    // Set only after focus is granted, so a later focus loss reports to this
                    // caller.
                    TipMp3Player.callback = callback;
                    mediaPlayer.reset();
                    // The setSource implementations catch IOException themselves. Any exception
                    // thrown later in this block, including NumberFormatException from RawPlay,
                    // falls through to the catch below, which stops the player and calls onFailed.
                    playMethod.setSource(mediaPlayer);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Preparation is asynchronous. The listeners are attached right after this
                    // call on the same thread.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            mediaPlayer.setVolume(1, 1);
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null){
                                        callback.onStarted();
                                    }
                                }
                            });
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null){
                                        callback.onCompleted();
                                    }
                                }
                            });
                            // Posts the release after the completion has been queued for the
                            // caller.
                            stop();
                        }
                    });

                    // Errors are reported as onCompleted, not onFailed. Returning true keeps
                    // MediaPlayer from also invoking the completion listener.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null){
                                        callback.onCompleted();
                                    }
                                }
                            });
                            stop();
                            return true;
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // stop is posted before onFailed is queued, so the player is torn down on the
                    // handler thread whatever the caller does next.
                    stop();
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                callback.onFailed();
                            }
                        }
                    });
                    return;
                }
            }
        });
    }

    /**
     * Plays a raw resource with no callback, so failures are silent.
     */
    public static void playRawId(Context context,int rawId){
        playRawIdWithCallback(context,rawId,null);
    }

    public static void playRawIdWithCallback(Context context,int rawId,TipMp3Player.ICallback callback){
        // The resource id travels as a decimal string, for example 2131689472 becomes
        // "2131689472", and RawPlay parses it back.
        TipMp3Player.play(context,String.valueOf(rawId),callback,IMp3PlayMethod.TYPE_RAW,true);
    }


    /**
     * Does nothing until requestFocus has run at least once.
     */
    private static void abandonFocus(){
        if(audioManager != null && focusListener != null){
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private static int requestFocus(final Context context){
        if(audioManager == null){
            // The application context is used, so the cached static manager does not hold the
            // caller's context.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if(focusListener == null){
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Every kind of loss, including the duckable one, ends playback with onFailed.
                    // Gain events are ignored.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null){
                                        callback.onFailed();
                                    }
                                }
                            });
                            stop();
                            break;
                    }
                }
            };
        }
        // Asks for transient focus on the music stream, the same stream the player is set to.
        return audioManager.requestAudioFocus(focusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }



    /**
     * Opens the source as an asset path and reports itself as always available. An IOException is
     * printed, and the player is left without a data source.
     */
    static class AssetPlay extends BasePlay{

        public AssetPlay(Context context, String source) {
            super(context, source);
        }

        @Override
        public boolean isUnavailable() {
            return false;
        }

        @Override
        public void setSource(MediaPlayer mediaPlayer) {
            AssetManager assetManager = context.getAssets();
            try {
                AssetFileDescriptor afd = assetManager.openFd(source);
                // The offset and length limit the player to the asset's bytes inside the opened
                // file.
                mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Available only while NetworkUtils.isConnected is true. The source string is given to the
     * player as-is.
     */
    static class RemotePlay extends BasePlay{

        public RemotePlay(Context context, String source) {
            super(context, source);
        }

        @Override
        public boolean isUnavailable() {
            return  !NetworkUtils.isConnected(context);
        }

        @Override
        public void setSource(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.setDataSource(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always reports available. The source is passed to the player as a path.
     */
    static class FilePlay  extends BasePlay{

        public FilePlay(Context context, String source) {
            super(context, source);
        }

        @Override
        public boolean isUnavailable() {
            return false;
        }

        @Override
        public void setSource(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.setDataSource(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The source must be a decimal resource id. Integer.parseInt is not inside a catch here, so a
     * bad string throws up into play's catch.
     */
    static class RawPlay extends BasePlay{

        public RawPlay(Context context, String source) {
            super(context, source);
        }

        @Override
        public boolean isUnavailable() {
            return false;
        }

        @Override
        public void setSource(MediaPlayer mediaPlayer) {

            try {
                AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(Integer.parseInt(source));
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
                assetFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The TYPE constants are the sourceType values accepted by play and playRawIdWithCallback.
     */
    private interface IMp3PlayMethod{
        int TYPE_ASSETS = 0;
        int TYPE_REMOTE = 1;
        int TYPE_FILE = 2;
        int TYPE_RAW = 3;

        boolean isUnavailable();
        void setSource(MediaPlayer mediaPlayer);
    }

    /**
     * Stores the context and source exactly as given for the subclasses to use.
     */
    abstract static class BasePlay implements IMp3PlayMethod{
        protected Context context;
        protected String source;

        public BasePlay(Context context, String source) {
            this.context = context;
            this.source = source;
        }
    }
}
