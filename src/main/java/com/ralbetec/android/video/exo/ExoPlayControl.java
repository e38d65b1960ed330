/*
 * Wraps an ExoPlayer behind IPlayControl: it builds media sources, drives playback, and turns
 * Player.Listener events into IVideoPlayCallback calls that use this class's own state codes (1
 * idle, 2 buffering, 3 playing, 4 ended, 5 paused, plus 7 sent while preparing). initPlayer must
 * run first, because it creates the player and the OkHttp-backed media source factory, and most
 * other methods do nothing while no player exists. The playbackState field caches the last code so
 * that repeated states are not reported twice. Video frames are grabbed on IO threads into an LRU
 * cache that holds per-video maps from rounded time to Bitmap, keyed by CacheUtil.getCachedPath of
 * the URL-decoded address.
 */
package com.ralbetec.android.video.exo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.VLog;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.exo.frame.CacheUtil;
import com.ralbetec.android.video.exo.frame.CustomLruCache;
import com.ralbetec.android.video.exo.frame.FetchAllFrameAtTimeTask;
import com.ralbetec.android.video.exo.frame.FrameAtTimeTask;
import com.ralbetec.android.video.interfaces.ICommonResult;
import com.ralbetec.android.video.interfaces.IPlayControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.okhttp.OkHttpDataSourceFactory;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Exo播放器控制类
 */
public class ExoPlayControl implements IPlayControl, Player.Listener {

    private static final String TAG = ExoPlayControl.class.getSimpleName();
    protected final Context context;
    /**
     * Assigned by initPlayer and used by playPrepare for every non-HLS source; HLS sources get
     * their own factory on each call.
     */
    protected MediaSource.Factory mediaSourceFactory;//媒体源工厂
    //播放监听
    protected IVideoPlayCallback callback;
    //播放器
    private ExoPlayer player;
    //播放当前播放状态
    private int playbackState;
    //当前视频类型
    private int mediaType;
    private String version = "2.18.5";
    private SimpleExoPlayerView playerView;
    /**
     * When true, each transition into code 3 in onPlaybackStateChanged starts a whole-video frame
     * preload for the current item.
     */
    private boolean preLoadFrame;
    //异步抽帧任务
    private FrameAtTimeTask frameTask;
    /**
     * Holds the running preload tasks, one per cache key at most, because preloadFrames refuses to
     * add a second task whose label matches. A copy-on-write set lets the loops below remove tasks
     * while iterating over it.
     */
    private CopyOnWriteArraySet<FetchAllFrameAtTimeTask> fetchTasks = new CopyOnWriteArraySet<>();
    //最近3个视频的帧缓存
    private CustomLruCache<String, ConcurrentHashMap<String, Bitmap>> frameCache = new CustomLruCache<>(3, new CustomLruCache.ICustomLruCacheListener<String, ConcurrentHashMap<String, Bitmap>>() {
        // Runs when a video's frame map leaves the three-entry cache. It cancels and drops that
        // video's preload tasks, then recycles every Bitmap in the map, so a Bitmap handed out
        // earlier from this cache can no longer be drawn after its video is evicted.
        @Override
        public void onEntryRemoved(String key, ConcurrentHashMap<String, Bitmap> bitmapConcurrentHashMap) {
            if (!TextUtils.isEmpty(key)) {
                cancelFetchTasks(key, true);
            }
            if (bitmapConcurrentHashMap != null) {
                Collection<Bitmap> bitmaps = bitmapConcurrentHashMap.values();
                for (Bitmap frameBitmap : bitmaps) {
                    if (frameBitmap != null) {
                        frameBitmap.recycle();
                    }
                }
            }
        }
    });

    //seek后重新准备播放器时忽略一次音轨变化回调
    private boolean ignoreTracksChange;

    /**
     * No player is created here; initPlayer builds it and registers this object as its listener.
     */
    public ExoPlayControl(Context context,
                          IVideoPlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * Builds the default OkHttp client used by the one-argument initPlayer, with 5-second connect,
     * read and write timeouts.
     */
    private Call.Factory createCallFactory() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Returns the URI string of the player's current media item, or null when there is no player,
     * no current item, no local configuration or an empty URI.
     */
    private String getCurrentUrl() {
        String cachedPath = null;
        if (player != null) {
            MediaItem mediaItem = player.getCurrentMediaItem();
            if (mediaItem != null && mediaItem.localConfiguration != null) {
                String urls = mediaItem.localConfiguration.uri.toString();
                if (!TextUtils.isEmpty(urls)) {
                    cachedPath = urls;
                }
            }
        }
        return cachedPath;
    }

    /**
     * Used only to prefix error messages. Codes 0, 1 and 2 map to MP4, HLS and MOV, and any other
     * mediaType also falls back to MP4.
     */
    private String getMediaTypeName() {
        String mediaTypeName = "MP4";
        if (0 == mediaType) {
            mediaTypeName = "MP4";
        } else if (1 == mediaType) {
            mediaTypeName = "HLS";
        } else if (2 == mediaType) {
            mediaTypeName = "MOV";
        }
        return mediaTypeName;
    }

    /**
     * 内部预处理播放源
     *
     * @param mediaSource 播放源地址
     */
    private void playPrepareInternal(MediaSource mediaSource) {
        // When no player exists, the source is dropped without an error or a callback.
        VLog.logInfo(TAG, "playPrepareInternal = mediaSource");
        if (isInitialized()) {
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    /**
     * Tears down all frame work on release: it cancels the single-frame task, then every preload
     * task, then recycles every cached Bitmap and empties the cache.
     */
    private void releaseFrameResources() {
        if (frameTask != null) {
            if (!frameTask.isDone()) {
                frameTask.setCancelled(true);
                frameTask.cancel();
            }
            frameTask = null;
        }
        //清除所有的任务
        if (fetchTasks != null && !fetchTasks.isEmpty()) {
            for (FetchAllFrameAtTimeTask task : fetchTasks) {
                if (task != null) {
                    if (!task.isDone()) {
                        task.setCancelled(true);
                        task.cancel();
                    }
                    fetchTasks.remove(task);
                }
            }
        }
        if (frameCache != null) {
            // Iterating a snapshot avoids walking the live LRU map while tasks may still be
            // writing to it; clearing the snapshot's values only affects that copy, and evictAll
            // then empties the cache itself.
            Map<String, ConcurrentHashMap<String, Bitmap>> snapshotCache = frameCache.snapshot();
            if (snapshotCache != null && !snapshotCache.isEmpty()) {
                Collection<ConcurrentHashMap<String, Bitmap>> concurrentValues = snapshotCache.values();
                if (concurrentValues != null) {
                    for (Map<String, Bitmap> frameMap : concurrentValues) {
                        if (frameMap == null) {
                            continue;
                        }
                        for (Bitmap frameBitmap : frameMap.values()) {
                            if (frameBitmap != null) {
                                frameBitmap.recycle();
                            }
                        }
                    }
                    concurrentValues.clear();
                }
            }
            frameCache.evictAll();
        }
    }

    /**
     * Cancels and removes every task whose label equals key. Either value of needCancel ends the
     * same way for a matching task: it is flagged cancelled and stopped if still running, then
     * removed from the set. A null or unmatched key removes nothing.
     */
    private void cancelFetchTasks(String key, boolean needCancel) {
        if (fetchTasks != null && !fetchTasks.isEmpty()) {
            for (FetchAllFrameAtTimeTask task : fetchTasks) {
                if (task != null && task.getLabel().equals(key)) {
                    if (needCancel) {
                        if (!task.isDone()) {
                            task.setCancelled(true);
                            task.cancel();
                        }
                        fetchTasks.remove(task);
                        continue;
                    }
                    if (task.getLabel().equals(key)) {
                        if (!task.isDone()) {
                            task.setCancelled(true);
                            task.cancel();
                        }
                        fetchTasks.remove(task);
                    }
                }
            }
        }
    }

    /**
     * Stops the pending single-frame grab and the preloads for one URL. The URL is decoded the
     * same way as in preloadFrames, so the key it derives matches the label the preload task was
     * given.
     */
    private void cancelPreloadTasks(String url) {
        if (frameTask != null) {
            if (!frameTask.isDone()) {
                frameTask.setCancelled(true);
                frameTask.cancel();
            }
            frameTask = null;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {

            }
            String key = CacheUtil.getCachedPath(url);
            cancelFetchTasks(key, false);
        }
    }

    /**
     * Rounds to the nearest multiple of 1000, with halves going up. For example, 1499 gives 1000,
     * 1500 gives 2000 and 2750 gives 3000. Frame maps store their keys in this rounded form, which
     * lets nearby requests hit the same cached frame.
     */
    private int roundFrameTime(int inputTime) {
        int result = 0;
        int tens = inputTime % 1000;
        if (tens < 500) {
            result = inputTime - tens;
        } else {
            result = inputTime - tens + 1000;
        }
        return result;
    }

    /**
     * Starts one FetchAllFrameAtTimeTask for the whole video on an IO thread. It runs only when
     * the duration is positive (an unknown ExoPlayer duration is negative), the key is non-empty
     * and no task with the same key is already queued.
     */
    private void preloadFrames(String url) {
        long duration = getDuration();
        if (duration <= 0) {
            VLog.logInfo("FetchAllFrameAtTimeTask", "预取任务duration <= 0");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {

            }
            try {
                String key = CacheUtil.getCachedPath(url);
                if (TextUtils.isEmpty(key)) {
                    VLog.logInfo("FetchAllFrameAtTimeTask", "预取key生成失败");
                    return;
                }
                if (fetchTasks != null && !fetchTasks.isEmpty()) {
                    String finalUrl = url;
                    for (FetchAllFrameAtTimeTask task : fetchTasks) {
                        if (task != null && task.getLabel().equals(key)) {
                            VLog.logInfo("FetchAllFrameAtTimeTask", "已经有任务存在了：" + key + "__" + finalUrl);
                            return;
                        }
                    }
                }
                FetchAllFrameAtTimeTask task = new FetchAllFrameAtTimeTask();
                // Passes the cached map for this key, which may be null, so the task can reuse
                // frames already grabbed. A null or empty result removes the task. A non-empty
                // result is put into the cache, which may evict the least recently used of three
                // videos, and the task stays in the set, so later calls for this key return early
                // until it is cancelled.
                task.prepare(url, duration, key, frameCache.get(key), new ICommonResult<ConcurrentHashMap<String, Bitmap>>() {
                    @Override
                    public void onResult(ConcurrentHashMap<String, Bitmap> data) {
                        //拿到了数据
                        if (data == null || data.isEmpty()) {
                            fetchTasks.remove(task);
                            return;
                        }
                        if (!TextUtils.isEmpty(key)) {
                            frameCache.put(key, data);
                        }
                    }
                });
                fetchTasks.add(task);
                ThreadUtils.executeByIo(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ExoPlayer reports reason 0 when playback is not suppressed, so any other value tells the
     * callback that playback is suppressed.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        VLog.logInfo(TAG, "onPlaybackSuppressionReasonChanged：" + playbackSuppressionReason);
        if (callback != null) {
            callback.onPlaySuppressed(playbackSuppressionReason != 0);
        }
    }

    /**
     * Reason 0 is ExoPlayer's playlist-changed reason; the UI is told the player is idle (code 1)
     * and not playing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        VLog.logInfo(TAG, "onTimelineChanged_onPlayStateChanged：" + timeline.getWindowCount() + "_" + reason);
        if (reason == 0 && callback != null) {
            callback.onPlayStateChanged(false, 1);
        }
    }

    /**
     * Ignores the raw state argument and recomputes this class's code, acting only when the code
     * differs from the cached one. Idle (1) is never forwarded, and buffering (2) is always sent
     * as not playing. For example, going from 2 to ready with playWhenReady true yields code 3:
     * the callback gets (true, 3), and a preload starts if it is enabled. Ready while paused
     * yields 5, so no preload starts then.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        VLog.logInfo(TAG, "onPlaybackStateChanged_onPlayStateChanged：" + state + "_" + playbackState + "_" + player.getPlayWhenReady());
        int cachedState = getPlaybackState();
        //代表有状态变化
        if (playbackState != cachedState) {
            playbackState = cachedState;
            if (callback != null && 1 != cachedState) {
                if (2 != cachedState) {
                    callback.onPlayStateChanged(player.getPlayWhenReady(), cachedState);
                } else {
                    callback.onPlayStateChanged(false, cachedState);
                }
            }
            if (preLoadFrame) {
                if (cachedState == 3) {
                    preloadFrames(getCurrentUrl());
                }
            }
        }
    }

    /**
     * The flag set by seekTo's re-prepare workaround swallows exactly one track report, since it
     * is cleared after every call whether or not it was set.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        VLog.logInfo(TAG, "onTracksChanged: " + tracks.getGroups().size());
        if (callback != null) {
            if (!ignoreTracksChange) {
                callback.onTracksChanged(tracks.getGroups().size());
            }
        }
        ignoreTracksChange = false;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (callback != null) {
            callback.onLoadingChanged(isLoading);
        }
    }

    /**
     * Maps ExoPlayer error types to codes for the callback: source errors give 2001, renderer
     * errors 2002, and unexpected or other types 2009. Errors that are not ExoPlaybackException
     * also give 2009, with ExoPlayer's numeric code in the message. Every message starts with the
     * media type name.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        VLog.logInfo(TAG, "onPlayerError：" + error.errorCode + "_" + error.getMessage());
        if (callback != null) {
            VideoException exception;
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException exoError = (ExoPlaybackException) error;
                switch (exoError.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        exception = new VideoException(getMediaTypeName() + "播放资源出现问题：地址视频文件源错误-" + exoError.getSourceException().getMessage());
                        exception.setErrorCode(2001);
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        exception = new VideoException(getMediaTypeName() + "播放资源出现问题：视频渲染失败-" + exoError.getRendererException().getMessage());
                        exception.setErrorCode(2002);
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        exception = new VideoException(getMediaTypeName() + "播放资源出现问题：视频未知播放错误-" + exoError.getUnexpectedException().getMessage());
                        exception.setErrorCode(2009);
                        break;
                    default:
                        exception = new VideoException(getMediaTypeName() + "播放资源出现问题：视频未知播放错误-" + exoError.getUnexpectedException().getMessage());
                        exception.setErrorCode(2009);
                        break;
                }
            } else {
                exception = new VideoException(getMediaTypeName() + "-" + error.errorCode + "-" + error.getMessage(), 2009);
            }
            callback.onPlayFailed(0, exception);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (isInitialized()) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns ExoPlayer's duration, which is negative while unknown, or 0 without a player;
     * preloadFrames treats both as no duration.
     */
    @Override
    public long getDuration() {
        VLog.logInfo(TAG, "getDuration");
        if (isInitialized()) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Keeps at most one single-frame grab alive by cancelling the previous one first. An empty url
     * falls back to the current item. A cache hit calls the listener at once on the caller's
     * thread. A miss runs a FrameAtTimeTask on an IO thread and posts the result, which may be
     * null, to the UI thread. With no usable path, null is delivered at once.
     */
    @Override
    public void getFrameAtTime(String url, long timeUs, ICommonResult listener) {
        if (frameTask != null) {
            if (!frameTask.isDone()) {
                frameTask.setCancelled(true);
                ThreadUtils.cancel(frameTask);
            }
            frameTask = null;
        }
        String path = url;
        if (TextUtils.isEmpty(path)) {
            path = getCurrentUrl();
        }
        // The cast keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap before
        // rounding.
        int frameTime = (int) timeUs;
        int roundTime = roundFrameTime(frameTime);
        if (!TextUtils.isEmpty(path)) {
            String key = "";
            try {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {

            }
            String finalUrl = path;
            //先找缓存
            if (frameCache != null && frameCache.size() > 0) {
                key = CacheUtil.getCachedPath(finalUrl);
                if (!TextUtils.isEmpty(key)) {
                    ConcurrentHashMap<String, Bitmap> frameMap = frameCache.get(key);
                    if (frameMap != null && frameMap.containsKey(String.valueOf(roundTime))) {
                        Bitmap bitmap = frameMap.get(String.valueOf(roundTime));
                        if (listener != null) {
                            listener.onResult(bitmap);
                        }
                        return;
                    }
                }
            }
            try {
                FrameAtTimeTask currentTask = new FrameAtTimeTask();
                frameTask = currentTask;
                String finalKey = key;
                // A grabbed frame is cached even if the request was cancelled meanwhile, so a
                // later request for the same time can hit the cache.
                frameTask.setParams(path, roundTime, new ICommonResult<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            ConcurrentHashMap<String, Bitmap> frameMap = new ConcurrentHashMap<>();
                            frameMap.put(String.valueOf(roundTime), bitmap);
                            String keyG = finalKey;
                            if (TextUtils.isEmpty(keyG)) {
                                keyG = CacheUtil.getCachedPath(finalUrl);
                            }
                            if (!TextUtils.isEmpty(keyG)) {
                                // The frame is added to the map already cached for the video, or
                                // a one-frame map is cached when there is none.
                                ConcurrentHashMap<String, Bitmap> cachedMap = frameCache.get(keyG);
                                if (cachedMap != null) {
                                    cachedMap.put(String.valueOf(roundTime), bitmap);
                                } else {
                                    frameCache.put(keyG, frameMap);
                                }
                            }
                        }
                        // The field is cleared only if it still points to this task. If request A
                        // is superseded by B, A's late result finds frameTask equal to B and
                        // leaves it, and A was flagged cancelled, so its bitmap is cached but
                        // never delivered.
                        boolean isInterrupt = currentTask.isCancelled();
                        if (frameTask == currentTask) {
                            frameTask = null;
                        }
                        if (isInterrupt) {
                            return;
                        }
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onResult(bitmap);
                                }
                            }
                        });
                    }
                });
                ThreadUtils.executeByIo(frameTask);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        } else {
            if (listener != null) {
                listener.onResult(null);
            }
        }
    }

    /**
     * These codes are what the callback receives and what the playbackState field caches;
     * isBuffer, isPause and isPlaying read ExoPlayer's raw states instead.
     */
    @Override
    public int getPlaybackState() {
        VLog.logInfo(TAG, "getPlaybackState");
        // Mapping from ExoPlayer states to this class's codes: idle or no player gives 1,
        // buffering gives 2, and ended gives 4. Ready gives 3 when playWhenReady is true and 5 when it
        // is false.
        int state = 1;
        if (isInitialized()) {
            int tempState = player.getPlaybackState();
            if (tempState == 2) {
                state = 2;
            } else if (tempState == 3) {
                if (player.getPlayWhenReady()) {
                    state = 3;
                } else {
                    state = 5;
                }
            } else if (tempState == 4) {
                state = 4;
            }
        }
        return state;
    }

    /**
     * Uses the 5-second OkHttp client from createCallFactory.
     */
    @Override
    public void initPlayer(View playerView) {
        VLog.logInfo(TAG, "initPlayer");
        initPlayer(playerView, createCallFactory());
    }

    @Override
    public boolean isBuffer() {
        VLog.logInfo(TAG, "isBuffer");
        if (isInitialized()) {
            return 2 == player.getPlaybackState();
        }
        return false;
    }

    /**
     * Reads the cached code rather than the player. The field starts at 0, so this returns false
     * until onPlaybackStateChanged records a state or playStop or seekTo reset it to 1.
     */
    @Override
    public boolean isIdle() {
        VLog.logInfo(TAG, "isIdle");
        if (isInitialized()) {
            return 1 == playbackState;
        }
        return false;
    }

    @Override
    public boolean isInitialized() {
        return player != null;
    }

    @Override
    public void playLocalPlayer(String localPath, boolean autoPlay) {

    }

    /**
     * Matches code 5: ready with playWhenReady false. Buffering while paused does not count as
     * paused.
     */
    @Override
    public boolean isPause() {
        VLog.logInfo(TAG, "isPause");
        if (isInitialized()) {
            return !player.getPlayWhenReady() && 3 == player.getPlaybackState();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (isInitialized()) {
            boolean playWhenReady = player.getPlayWhenReady();
            // This local variable shadows the field and holds ExoPlayer's raw state, not this
            // class's code.
            int playbackState = player.getPlaybackState();
            VLog.logInfo(TAG, "isPlaying playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
            // Buffering counts as playing when playWhenReady is true.
            return playWhenReady && (2 == playbackState || 3 == playbackState);
        } else {
            VLog.logInfo(TAG, "isPlaying");
            return false;
        }
    }

    /**
     * Forwards the new playWhenReady together with the current code, which is already recomputed,
     * so pausing while ready reports 5. Nothing is sent while buffering.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        VLog.logInfo(TAG, "onPlayWhenReadyChanged_onPlayStateChanged：" + playWhenReady + "_" + player.getPlaybackState() + "_" + reason);
        int state = getPlaybackState();
        if (callback != null && 2 != state) {
            callback.onPlayStateChanged(playWhenReady, state);
        }
    }

    /**
     * Any size report with a positive width counts as success, so the callback may fire more than
     * once for one source.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        int width = videoSize.width;
        VLog.logInfo(TAG, "onVideoSizeChanged：" + width + "_" + videoSize.height);
        if (width > 0) {
            if (callback != null) {
                callback.onPlaySuccess();
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        VLog.logInfo(TAG, "onRenderedFirstFrame");
        //监听首帧渲染
        if (callback != null) {
            callback.onRenderedFirstFrame();
        }
    }

    /**
     * Only clears playWhenReady; the UI learns of the pause through onPlayWhenReadyChanged.
     */
    @Override
    public void playPause() {
        VLog.logInfo(TAG, "playPause");
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * An empty URL returns with no callback. mediaType is stored first so that error messages name
     * the type. Type 1 builds a fresh HLS source over DefaultHttpDataSource with a fixed user
     * agent, bypassing the OkHttp factory; every other type uses mediaSourceFactory from
     * initPlayer. Build failures go to onPlayFailed with code 0.
     */
    @Override
    public void playPrepare(String videoUrl, int fileType, boolean isAutoPlay) {
        VLog.logInfo(TAG, "playPrepare videoUrl = " + videoUrl + ", fileType = " + fileType + ", isAutoPlay = " + isAutoPlay);
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            mediaType = fileType;
            if (1 == fileType) {
                //资源数据构建
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "sampleapp"));
                //播放器资源请求
                DefaultDataSource.Factory httpDataSourceFactory = new DefaultDataSource.Factory(context, dataSourceFactory);
                DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(httpDataSourceFactory);
                hlsMediaSourceFactory.setExtractorFactory(defaultHlsExtractorFactory);
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
                MediaSource mediaSource = hlsMediaSourceFactory.createMediaSource(mediaItem);
                playPrepareInternal(mediaSource);
            } else {
                // Rebuilds the player from the stored view when no factory exists yet.
                if (mediaSourceFactory == null && playerView != null) {
                    initPlayer(playerView);
                }
                //媒体源（播放地址）
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
                MediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
                playPrepareInternal(mediaSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VLog.logInfo(TAG, "playPrepare onPlayerError = " + e.getMessage());
            if (callback != null) {
                callback.onPlayFailed(0, new VideoException(e.getMessage()));
            }
        }
        // Runs even after a caught failure. It sends code 1 and then code 7 so the UI resets, and
        // autoplay sets playWhenReady before ExoPlayer has finished preparing.
        if (isInitialized()) {
            //通知界面重置播放状态
            if (callback != null) {
                callback.onPlayStateChanged(false, 1);
                callback.onPlayStateChanged(false, 7);
            }
            //自动播放
            if (isAutoPlay) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void playStart() {
        VLog.logInfo(TAG, "playStart");
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The URL is read before clearMediaItems, because getCurrentUrl depends on the current media
     * item. Setting playbackState to 1 makes the next real state count as a change. Without a
     * player the URL stays empty, so only the single-frame task is cancelled.
     */
    @Override
    public void playStop() {
        VLog.logInfo(TAG, "playStop");
        String url = "";
        if (isInitialized()) {
            url = getCurrentUrl();
            playbackState = 1;
            player.stop();
            player.clearMediaItems();
        }
        cancelPreloadTasks(url);
    }

    /**
     * After this, isInitialized is false and player-backed methods do nothing until initPlayer
     * runs again; all cached frames are recycled.
     */
    @Override
    public void releasePlayer() {
        VLog.logInfo(TAG, "releasePlayer");
        if (player != null) {
            player.release();
            player = null;
        }
        releaseFrameResources();
    }

    @Override
    public void resetPlayState() {

    }

    @Override
    public void seekTo(long timeMs) {
        VLog.logInfo(TAG, "seekTo");
        if (isInitialized()) {
            player.seekTo(timeMs);
            // Resetting playbackState to 1 ensures the states reached after the re-prepare are
            // forwarded, and the flag hides the track report that the re-prepare produces.
            if (RomUtils.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //小米Android 12及以上seek后重新准备播放器
                ignoreTracksChange = true;
                playbackState = 1;
                player.stop();
                player.prepare();
            }
        }
    }

    @Override
    public void setBackPlayStartEnable(boolean backPlayStartEnable) {

    }

    /**
     * Swaps the player directly. Unlike initPlayer, it neither registers this object as a listener
     * nor attaches the view, so no events reach the callback unless the caller registers them.
     */
    public void setPlayer2(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (isInitialized()) {
            player.setPlaybackSpeed(speed);
        }
    }

    /**
     * Only affects future transitions into code 3; a video that is already playing is not
     * preloaded.
     */
    @Override
    public void startPreLoadFrame(boolean startPreload) {
        preLoadFrame = startPreload;
    }

    @Override
    public void initPlayer(View playerView, Call.Factory callFactory) {
        VLog.logInfo(TAG, "initPlayer callFactory");
        // Non-HLS requests go through the given OkHttp call factory, and the package name serves
        // as the user agent.
        OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(callFactory, Util.getUserAgent(context, context.getPackageName()), null);
        //加载默认的数据播放源工厂
        mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(context);
        // Only the built-in renderers are used; extension decoders are never chosen.
        defaultRenderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        player = new ExoPlayer.Builder(context).
                setTrackSelector(defaultTrackSelector).
                setRenderersFactory(defaultRenderersFactory).
                setSeekParameters(SeekParameters.DEFAULT).
                build();
        player.addListener(this);
        //初始化播放器
        player.setPlaybackSpeed(1.0f);
        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        // Passing false leaves audio focus handling to the app instead of the player.
        player.setAudioAttributes(audioAttributes, false);
        // The view must be a SimpleExoPlayerView; any other View type throws ClassCastException
        // here, after the player has been built.
        this.playerView = (SimpleExoPlayerView) playerView;
        this.playerView.setPlayer(player);
    }

}
