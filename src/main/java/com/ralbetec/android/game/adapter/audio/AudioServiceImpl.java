/*
 * Keeps up to 32 prepared Android MediaPlayer instances for one game, keyed by a string id that is
 * handed back to the caller. Each cache entry pairs a player with its own lock object; play, pause
 * and the lifecycle loops hold that lock. State changes are pushed to the game as JSON events on
 * the ServiceChannel: "onPlay", "onPause", "onStop" and "onEnded" go out as STATE_EVENT, and
 * failures go out as ON_ERROR. The isInitiativePause flag on each player lets onPause and onResume
 * tell a pause the game asked for from a pause caused by the lifecycle. setDestFolder must run
 * before createSync, and onDestory releases everything and stops further events.
 */
package com.ralbetec.android.game.adapter.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.adapter.video.AudioFocusManager;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.jalnoren.game.ServiceChannel;

import com.ralbetec.android.base.util.L;

/**
 * @description 音频服务实现（不支持网络播放）
 */
class AudioServiceImpl implements IAudioService {

    /**
     * createSync checks this before adding a player, so at most 32 entries are ever put into the
     * cache.
     */
    private static final int MAX_AUDIO_COUNT = 32; //最大音频实例数
    private static final String TAG = "GameAudioService";
    private ServiceChannel serviceChannel;
    private String destFolder;
    /**
     * Key is the player's audioId. The value's first element is a lock object made per player, and
     * the second element is the player itself. ConcurrentHashMap lets the error listener and the
     * lifecycle loops remove entries while other threads read the map.
     */
    private Map<String, Pair<Object, GameMediaPlayer>> mediaPlayerCache = new ConcurrentHashMap<>();
    private String gameId;
    /**
     * Focus is requested each time a player starts and is released only in onDestory.
     */
    private AudioFocusManager mAudioFocusManager;

    public AudioServiceImpl(String gameId, ServiceChannel serviceChannel) {
        this.serviceChannel = serviceChannel;
        this.gameId = gameId;
        mAudioFocusManager = new AudioFocusManager();
    }

    /**
     * Builds a suffix for error messages that begins with a comma, for example ",currentGameId =
     * g1". It falls back to a fixed text when the process info lookup returns empty or throws.
     */
    private String getCurrentGameId(){
        String currentGameId = ",";
        try {
            String tempGameId = ProcessInfoManager.getDefault().getCurrentProcessInfo().getProgramId();
            if(!TextUtils.isEmpty(tempGameId)){
                currentGameId += "currentGameId = " + tempGameId;
            }else {
                currentGameId += "无法获取gameId";
            }
        }catch (Exception e){
            currentGameId += "无法获取gameId";
        }
        return currentGameId;
    }

    /**
     * A MediaPlayer that also carries its id, its creation settings and the pause flag, so the
     * lifecycle loops can act on the player without any other lookup.
     */
    class GameMediaPlayer extends MediaPlayer {

        public GameMediaPlayer(GameAudioBean gameAudioBean) {
            this.gameAudioBean = gameAudioBean;
        }

        /**
         * Fixed when the object is built: the decimal string form of hashCode(). It is used both
         * as the cache key and as the id the game sees.
         */
        public String audioId = "" + hashCode();
        public GameAudioBean gameAudioBean;
        //是否为主动暂停，主动暂停的实例在 onResume 时不会自动恢复播放
        public boolean isInitiativePause;

    }

    /**
     * For each cached player, holding its lock: a playing player is paused and marked as not
     * paused by the game, so that onResume restarts it. A player that is not playing is marked as
     * paused by the game and stays silent on resume. Exceptions are swallowed for each player, so
     * one bad player does not stop the loop.
     */
    public void onPause() {
        for (Map.Entry<String, Pair<Object, GameMediaPlayer>> item : mediaPlayerCache.entrySet()) {
            if (item.getValue() == null) continue;
            GameMediaPlayer gameMediaPlayer = item.getValue().second;
            Object syn = item.getValue().first;
            if (gameMediaPlayer != null) {
                synchronized (syn) {
                    try {
                        if (gameMediaPlayer.isPlaying()) {
                            gameMediaPlayer.pause();
                            gameMediaPlayer.isInitiativePause = false;
                            sendAudioStateEvent(new AudioStateEvent(item.getKey(), "onPause"));
                        } else {
                            gameMediaPlayer.isInitiativePause = true;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Restarts only the players that onPause cleared the flag on. The volume is forced to 1 or 0
     * from the game's sound switch, replacing any volume set earlier through setVolume. Each
     * restart requests focus and sends onPlay.
     */
    public void onResume() {
        for (Map.Entry<String, Pair<Object, GameMediaPlayer>> item : mediaPlayerCache.entrySet()) {
            if (item.getValue() == null) continue;
            GameMediaPlayer gameMediaPlayer = item.getValue().second;
            Object syn = item.getValue().first;
            if (gameMediaPlayer != null) {
                synchronized (syn) {
                    try {
                        if (!gameMediaPlayer.isPlaying() && !gameMediaPlayer.isInitiativePause) {
                            boolean isGameSoundOpened = BBGame.getInstance().isGameSoundOpened();
                            float volume = isGameSoundOpened ? 1 : 0;
                            gameMediaPlayer.setVolume(volume, volume);
                            gameMediaPlayer.start();
                            //抢占音频焦点
                            mAudioFocusManager.requestTheAudioFocus(null);
                            sendAudioStateEvent(new AudioStateEvent(item.getKey(), "onPlay"));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends onEnded only for non-looping players. A looping player wraps around on its own, so it
     * produces no end event.
     */
    class SoundOnCompletionListener implements MediaPlayer.OnCompletionListener {

        private String audioId = "";

        public SoundOnCompletionListener(String audioId) {
            this.audioId = audioId;
        }

        @Override
        public void onCompletion(MediaPlayer mItemMd) {
            try {
                if (mItemMd != null && !mItemMd.isLooping()) {
                    sendAudioStateEvent(new AudioStateEvent(audioId, "onEnded"));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    class SoundOnErrorListener implements MediaPlayer.OnErrorListener {

        private String audioId = "";

        public SoundOnErrorListener(String audioId) {
            this.audioId = audioId;
        }

        /**
         * Removes the entry and sends an ON_ERROR event synchronously, while stop and release run
         * on a cached background thread. Returning false tells MediaPlayer the error was not
         * handled, so it also calls the completion listener, which may add an onEnded event.
         */
        @Override
        public boolean onError(MediaPlayer mp, final int what, final int extra) {
            if (mp != null) {
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() throws Throwable {
                        try {
                            if (mp == null) return null;
                            mp.stop();
                            mp.release();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }
                });
            }
            mediaPlayerCache.remove(audioId);
            L.debug(TAG, " play error destroyMediaPlayer, id = " + audioId
                    + ", cache size = " + mediaPlayerCache.size());
            sendAudioStateEvent(new AudioStateEvent.ErrorStateEvent(audioId, "what=" + what + " "+ "extra="+extra));
            L.error("====AudioServiceImpl====SoundOnErrorListener====播放音频失败" + "what=" + what + " "+ "extra="+extra);
            return false;
        }
    }

    /**
     * 创建音频实例。
     *
     * @return audioId
     */
    @Override
    public String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException {
        // The message says which check failed: a null bean or an empty src.
        if (gameAudioBean == null || TextUtils.isEmpty(gameAudioBean.src)) {
            throw new InvokeFailException(gameAudioBean == null ? "gameAudioBean为空" : "播放地址为空");
        }

        // The count is taken before the new player is added, so creation fails once 32 are
        // cached.
        if (mediaPlayerCache.size() >= MAX_AUDIO_COUNT) {
            L.error("====AudioServiceImpl====createSync====已达到" + MAX_AUDIO_COUNT + "个音频实例，不再允许创建");
            throw new InvokeFailException("已达到" + MAX_AUDIO_COUNT + "个音频实例，不再允许创建" + getCurrentGameId());
        }

        String id = "";
        // src is joined to destFolder as a relative path.
        String audioFilePath = destFolder + "/" + gameAudioBean.src;
        // Canonical paths resolve "..", so a src such as "../other/a.mp3" lands outside destFolder
        // and is rejected with an IOException before any player is built.
        if (!isInsideFolder(destFolder + "/", new File(audioFilePath))) {
            L.error("====AudioServiceImpl====createSync====audioPath不在资源目录内！");
            throw new IOException("audioPath = " + gameAudioBean.src + " 不在资源目录内！");
        }
        if (!new File(audioFilePath).exists()) {
            L.error("====AudioServiceImpl====createSync====audioPath文件不存在！");
            throw new IOException("audioPath = " + audioFilePath + " 文件不存在！");
        }
        GameMediaPlayer gameMediaPlayer = new GameMediaPlayer(gameAudioBean);
        // Both listeners capture the id, not the player, so events and cache removal address the
        // same key that the game holds.
        gameMediaPlayer.setOnCompletionListener(new SoundOnCompletionListener(gameMediaPlayer.audioId));
        gameMediaPlayer.setOnErrorListener(new SoundOnErrorListener(gameMediaPlayer.audioId));
        gameMediaPlayer.setLooping(gameAudioBean.loop);
        // 设置音量，范围从 0 到 1
        gameMediaPlayer.setVolume((float) gameAudioBean.volume, (float) gameAudioBean.volume);
        try {
            gameMediaPlayer.setDataSource(audioFilePath);

            // prepare is synchronous, so the call blocks until the local file is ready. On failure
            // the player is released and the exception is rethrown, so nothing reaches the cache
            // and no slot is used.
            gameMediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            gameMediaPlayer.release();
            throw e;
        }
        //未设置为自动播放时设置为主动暂停状态，使 onResume 不会自动开始播放
        if (gameAudioBean.autoplay) {
            // Autoplay starts at full volume or silence according to the game sound switch; the
            // bean's volume applied above is overwritten.
            final boolean isGameSoundOpened = BBGame.getInstance().isGameSoundOpened();
            final float volume = isGameSoundOpened ? 1 : 0;
            gameMediaPlayer.setVolume(volume, volume);
            gameMediaPlayer.start();
            //抢占音频焦点
            mAudioFocusManager.requestTheAudioFocus(null);
            sendAudioStateEvent(new AudioStateEvent(gameMediaPlayer.audioId, "onPlay"));
        } else {
            gameMediaPlayer.isInitiativePause = true;
        }
        id = gameMediaPlayer.audioId;
        // The player is cached only after it has prepared successfully. Each entry gets a new lock
        // object.
        mediaPlayerCache.put(id, new Pair<Object, GameMediaPlayer>(new Object(), gameMediaPlayer));
        L.debug(TAG, "createMediaPlayer, id = " + id + ", audioPath = " + audioFilePath
                + ", cache size = " + mediaPlayerCache.size());
        return id;
    }

    @Override
    public void destroy(String audioId) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            try {
                gameMediaPlayer.stop();
                gameMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaPlayerCache.remove(audioId);
        L.debug(TAG, "destroyMediaPlayer, id = " + audioId + ", cache size = " + mediaPlayerCache.size());
    }

    @Override
    public long getCurrentTime(String audioId) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return 0;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            return gameMediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public long getDuration(String audioId) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return 0;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            return gameMediaPlayer.getDuration();
        }

        return 0;
    }

    /**
     * Removing entries while iterating is allowed by ConcurrentHashMap's weakly consistent
     * iterator. Entries are removed even if stop or release throws.
     */
    public void onDestory() {
        for (Map.Entry<String, Pair<Object, GameMediaPlayer>> item : mediaPlayerCache.entrySet()) {
            if (item.getValue() != null) {
                GameMediaPlayer gameMediaPlayer = item.getValue().second;
                Object syn = item.getValue().first;
                if (gameMediaPlayer != null) {
                    synchronized (syn) {
                        try {
                            gameMediaPlayer.stop();
                            gameMediaPlayer.release();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            mediaPlayerCache.remove(item.getKey());
        }
        mAudioFocusManager.releaseTheAudioFocus();
        // With the channel cleared, both sendAudioStateEvent overloads return at once, so no
        // events are sent after teardown.
        serviceChannel = null;
    }

    @Override
    public void pause(String audioId) {
        final Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        Object syn = pair.first;
        if (gameMediaPlayer != null) {
            synchronized (syn) {
                if (gameMediaPlayer.isPlaying()) {
                    gameMediaPlayer.pause();
                    gameMediaPlayer.isInitiativePause = true;
                    sendAudioStateEvent(new AudioStateEvent(audioId, "onPause"));
                }
            }
        }
    }

    @Override
    public void play(String audioId) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        Object syn = pair.first;
        if (gameMediaPlayer != null) {
            synchronized (syn) {
                if (!gameMediaPlayer.isPlaying()) {
                    boolean isGameSoundOpened = BBGame.getInstance().isGameSoundOpened();
                    float volume = isGameSoundOpened ? 1 : 0;
                    gameMediaPlayer.setVolume(volume, volume);
                    gameMediaPlayer.start();
                    gameMediaPlayer.isInitiativePause = false;
                    //抢占音频焦点
                    mAudioFocusManager.requestTheAudioFocus(null);
                    sendAudioStateEvent(new AudioStateEvent(audioId, "onPlay"));
                }
            }

        } else {
            //当mediaplayer 是空的时候销毁
            destroy(audioId);
        }
    }

    @Override
    public void seek(String audioId, long position) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            gameMediaPlayer.seekTo((int) position);
        }
    }

    /**
     * Serializes the event with Gson and sends it under "AudioService.STATE_EVENT". Send failures
     * are printed and dropped.
     */
    public void sendAudioStateEvent(AudioStateEvent audioStateEvent) {
        if (serviceChannel == null || audioStateEvent == null) return;
        try {
            serviceChannel.sendEvent("AudioService.STATE_EVENT", GsonUtils.toJson(audioStateEvent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoop(String audioId, boolean loop) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            gameMediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setVolume(String audioId, double volume) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            // The same gain is applied to the left and right channels.
            gameMediaPlayer.setVolume((float) volume, (float) volume);
        }
    }

    @Override
    public void stop(String audioId) {
        Pair<Object, GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
        if (pair == null) return;
        GameMediaPlayer gameMediaPlayer = pair.second;
        if (gameMediaPlayer != null) {
            try {
                gameMediaPlayer.pause();
                gameMediaPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameMediaPlayer.isInitiativePause = true;
            sendAudioStateEvent(new AudioStateEvent(audioId, "onStop"));
        }
    }

    /**
     * Overload resolution sends events whose static type is ErrorStateEvent here, under
     * "AudioService.ON_ERROR", rather than to the STATE_EVENT overload.
     */
    public void sendAudioStateEvent(AudioStateEvent.ErrorStateEvent audioStateEvent) {
        if (serviceChannel == null || audioStateEvent == null) return;
        try {
            serviceChannel.sendEvent("AudioService.ON_ERROR", GsonUtils.toJson(audioStateEvent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setDestFolder(String destFolder) {
        this.destFolder = destFolder;
    }

    /**
     * Adds a trailing separator before the prefix test, so a base of "/res" does not match
     * "/res2/a.mp3". Canonicalizing both paths resolves ".." and symbolic links before the
     * comparison.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
