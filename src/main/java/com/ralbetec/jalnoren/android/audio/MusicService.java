/*
 * Runs the audio playback service behind the app's media session. It hands clients an empty browse
 * tree and does all control through the session. onCreate builds the parts in a fixed order:
 * network watcher, media listeners, countdown timer, queue manager, player, playback controller,
 * session, notification, watch-time store and statistics. Playback controller callbacks keep the
 * session state, the notification, the foreground start and the listening-time reports in step,
 * and queue a delayed self-stop whenever playback stops. A countdown timer with rest-time rules
 * pauses playback when a listening limit is reached. EventBus events for app foreground and
 * background drive the reports of how long audio played in the background.
 */
package com.ralbetec.jalnoren.android.audio;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.video.interfaces.INetControl;
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.AppStateUtil;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IAudioPolicyInterruptInterface;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.video.control.NetControlImpl;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.android.lock.LockActivity;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.record.AudioRecordNewBean;
import com.ralbetec.jalnoren.record.base.model.FetchModel;
import com.ralbetec.jalnoren.record.base.model.RecordServerBean;
import com.ralbetec.jalnoren.record.base.model.extradata.Data;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.PlayStatsReporter;
import appstate.PlaybackStats;
import countdown.WatchTimeHost;
import event.MessageEvent;
import countdown.TimerEvent;
import listen.ListenTimeTracker;
import listen.SleepModeLauncher;
import listener.CacheListenerImpl;
import listener.FocusListenerImpl;
import listener.InterruptListenerImpl;
import listener.ProgressListenerImpl;
import com.ralbetec.android.base.util.L;
import media.ScreenKeeper;
import media.VideoActivityChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;

import playcontrol.MediaListener;
import sync.PlaySyncManager;
import timer.TimerController;
import tracking.PlaybackTracker;
import tracking.PlayerRefreshEvent;

/**
 * Besides the media browser role, the service is the listener for PlaybackController, the handler
 * for audio-policy interrupts and connectivity changes, and the host that stores and returns
 * countdown watch-time values.
 */
public class MusicService extends MediaBrowserServiceCompat implements
        PlaybackController.Listener,
        IAudioPolicyInterruptInterface,
        OnConnectStateChangedListener,
        WatchTimeHost {

    /**
     * Delay in milliseconds (30 s) before the queued stop message runs; the service then stops
     * itself only if the player is not playing at that moment.
     */
    private static final long STOP_DELAY = 30000L;

    //    媒体控制器
    private MediaSessionCompat mediaSession;
    //    播放器
    private AudioPlayer audioPlayer;
    //    提供播放列表数据
    private AudioProvider audioProvider;
    //    媒体通知
    private MediaNotificationManager notificationManager;
    //    定时关闭
    private TimerController timerController;

    /**
     * Registered in onCreate with this service as its connectivity listener, so changes reach
     * onConnectStateChanged and then the timer; unregistered in onDestroy.
     */
    private INetControl netControl;
    //    获取队列，切换指定播放等
    private QueueManager queueManager;
    //    控制播放
    private PlaybackController playbackController;
    //中断通知监听
    private MediaListener interruptListener;
    //监听播放焦点改变
    private MediaListener focusListener;
    //    缓存监听
    private MediaListener cacheListener;
    //    时间监听
    private MediaListener progressListener;
    /**
     * Built around audioPlayer; started when playback starts and stopped on either stop callback
     * and in onDestroy.
     */
    private PlaybackStats playbackStats;

    /**
     * Every path that queues a stop first clears pending messages on this handler, so at most one
     * delayed stop is waiting at a time.
     */
    private DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);
    //是否被用户主动停止
    private boolean stoppedByUser = false;
    //    听课部分 当前队列的数据
    private MediaSessionCompat.QueueItem currentQueueItem;
    //    听课部分 数据模块
    private AudioHelper watchTimeStore;

    public static boolean sStarted = false;
    /**
     * Written here only on the paused, none, stopped and error states, where it is cleared to
     * false.
     */
    public static boolean sResumed = false;
    /**
     * Set true on STATE_PLAYING and false on the paused, none, stopped and error states;
     * onTimerStart reads it to decide whether to run the countdown or only post the remaining
     * time.
     */
    public static boolean sPlaying = false;

    /**
     * Becomes true after reportAudioPlayStats reports a full play; recordPlayStartTime then stores
     * true for later plays unless sSkipRecord is set.
     */
    public static boolean sPlayCompleted = false;

    //是否跳过一遍播放记录
    public static boolean sSkipRecord = false;

    //是否跳过专辑的统计上报（播放页取专辑数据时）
    public static boolean skipAlbumStatistics = false;

    /**
     * Set by startPlaybackTracking; submitListenTime subtracts it from playEndTime.
     */
    private long playStartTime = 0;
    /**
     * Set by startListenTimer just before each stop or completion report.
     */
    private long playEndTime = 0;
    //记录两个播放时长的汇报开关
    private Map<Long, Boolean> recorMap = new HashMap<>();
    /**
     * lastAlbumId and lastBelongPage identify the last reported source; while both match, the
     * cached module and area are reused instead of being read again from AnalyseHelper.
     */
    private long lastAlbumId;
    private String lastBelongPage;
    private String lastModule;
    private String lastAreaNo;

    /**
     * 是否退到了后台
     */
    private boolean isAppBackground = false;
    /**
     * -1 means no background interval is being timed; markBackgroundStart only sets it from -1,
     * and reportBackgroundStop puts it back to -1.
     */
    private long backgroundStartTime = -1;
    /**
     * Timestamp of the latest play request, used as the key of its recorMap entry and passed on to
     * the play report.
     */
    private long playRecordKey = 0;


    /**
     * Every caller gets the same fixed root id with no extras, so any client may connect to the
     * session.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 @Nullable Bundle rootHints) {
        return new BrowserRoot("__ROOT__", null);
    }


    /**
     * Delegates to the overload that takes options, which sends the result.
     */
    @Override
    public void onLoadChildren(@NonNull final String parentId,
                               @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        onLoadChildren(parentId, result, null);
    }

    /**
     * Always answers with an empty list, so the browse tree has no items and playback is driven
     * only through the session.
     */
    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result,
                               @NonNull Bundle options) {
        result.sendResult(new ArrayList<>());
    }


    @SuppressLint("HandlerLeak")
    private class DelayedStopHandler extends Handler {
        /**
         * The message handler reaches the service through this reference, so a queued message
         * finds null once the service object has been collected.
         */
        private final WeakReference<MusicService> serviceRef;

        private DelayedStopHandler(MusicService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Does nothing when the service is gone or has no playback. If audio is playing, the stop
         * is skipped; otherwise the notification is posted again and the service stops itself. Any
         * exception is printed and swallowed.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                MusicService service = serviceRef.get();
                if (service != null && service.playbackController.getPlayback() != null) {
                    if (service.playbackController.getPlayback().isPlaying()) {
                        L.debug("asd", "Ignoring delayed stop since the media player is in use.");
                        return;
                    }
                    L.debug("asd", "Stopping service with delay handler.");
                    // Reads the outer instance's notificationManager directly rather than through
                    // the weak reference.
                    if (notificationManager != null) {
                        notificationManager.startNotification();
                    }
                    service.stopSelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Start timestamp for the creation-time trace logged at the end of onCreate.
        long tm = System.currentTimeMillis();
        netControl = new NetControlImpl();
        // Passes this service as the connectivity listener, so onConnectStateChanged receives
        // changes from now on.
        netControl.register(this, null);
        netControl.setOnConnectStateChangedListener(this);
        // Each listener holds this service; the interrupt and progress listeners go to the timer,
        // so timer events come back through interrupt().
        interruptListener = new InterruptListenerImpl(this);
        focusListener = new FocusListenerImpl(this);
        cacheListener = new CacheListenerImpl(this);
        progressListener = new ProgressListenerImpl(this);
        timerController = new TimerController(getApplicationContext());
        timerController.setInterruptListener(interruptListener);
        timerController.setProgressListener(progressListener);
        // The timer gets this service as its callback, so watch-time reads and writes go through
        // the WatchTimeHost methods below.
        timerController.setCallback(this);
        // Registration enables the @Subscribe methods onEvent and onEventReceiveAppBackground;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        L.debug("asd", "MusicService: onCreate");
        audioProvider = AudioProvider.getInstance();
        // These callbacks use mediaSession, which is assigned further down. They must not be
        // invoked while QueueManager is being constructed.
        queueManager = new QueueManager(audioProvider,
                new QueueManager.Callback() {
                    @Override
                    public void onQueueUpdated(String title,
                                               List<MediaSessionCompat.QueueItem> newQueue) {
                        L.debug("asd", "MusicService onQueueUpdated: " + title);
                        // The new queue and its title are published on the session for connected
                        // controllers.
                        mediaSession.setQueue(newQueue);
                        mediaSession.setQueueTitle(title);
                        AnalyseHelper.INSTANCE.refresh();
                    }

                    @Override
                    public void onMetadataChanged(MediaMetadataCompat metadata) {
                        L.debug("asd", "MusicService onMetadataChanged: " + metadata);
                        // Runs before the session metadata is set; it stores the current audio
                        // bean in AudioBeanStore, which reportAudioPlayStats later reads, and
                        // saves the history record.
                        recordAudioPlay(metadata);
                        mediaSession.setMetadata(metadata);
                        // May pause playback at once when the new item would stream over mobile
                        // data that the settings do not allow.
                        checkAudioPolicy(metadata);
                        //数据同步完成之后,刷新通知
                        if (notificationManager != null) {
                            // Clearing the cached cover first makes the reposted notification load
                            // the new item's image.
                            notificationManager.clearCover();
                            notificationManager.startNotification();
                        }
                        PlaybackTracker.onMetadataChanged(metadata);
                    }

                    @Override
                    public void onMetadataRetrieveError() {
                        L.debug("asd", "MusicService onMetadataRetrieveError: ");
                    }

                    @Override
                    public void onCurrentQueueIndexUpdated(int queueIndex) {
                        L.debug("asd", "MusicService onCurrentQueueIndexUpdated: queueIndex " + queueIndex);
                    }

                    // Each play request gets a fresh key and recorMap entry, which the next
                    // reportAudioPlayStats uses and removes.
                    @Override
                    public void onPlayRequested() {
                        //准备就绪，就接受播放事件,记录播放开始时间
                        recordPlayStartTime();
                    }
                });
        // The player must exist before the controller, and the controller before the session,
        // because the session takes its callback from the controller.
        audioPlayer = new AudioPlayer(this);
        playbackController = new PlaybackController(this, queueManager, audioPlayer);
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(playbackController.getMediaSessionCallback());
        // With these flags, media buttons and transport controls are routed to the controller's
        // session callback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Advertises play, play/pause, next and previous as the actions controllers may send
        // before any real state exists.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        mediaSession.setPlaybackState(stateBuilder.build());


        L.debug("asd", "MusicService .getSessionToken(): " + mediaSession.getSessionToken());
        // Publishing the token lets media browser clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());
        // Pushes the controller's initial state to the session through onPlaybackStateChanged.
        playbackController.updatePlaybackState(null);

        // If building the notification manager throws RemoteException, the trace is printed and
        // notificationManager stays null; some later callers check for that.
        try {
            notificationManager = new MediaNotificationManager(this);
            notificationManager.startNotification();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Created only here, after the queue manager and timer are wired, so WatchTimeHost calls
        // that arrive earlier get the null defaults.
        watchTimeStore = new AudioHelper(this);

        playbackStats = new PlaybackStats(audioPlayer);

        L.trace("MusicService", " onCreate time = " + (System.currentTimeMillis() - tm));
    }

    /**
     * Commands arrive as the "music_cmd" string extra. Pause commands pause without setting
     * stoppedByUser, the close variant also removes the notification, "music_enter" only clears
     * the flag, and "music_exit" stops playback and the service. Unknown commands are only logged.
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        //防止通知意外消失导致的切后台奔溃
        notificationManager.startNotification();
        // A null intent is possible here because START_STICKY lets the system restart the service
        // without one; then only the delayed stop is queued.
        if (startIntent != null) {
            try {
                String command = startIntent.getStringExtra("music_cmd");
                L.debug("asd", "MusicService onStartCommand " + command);
                if ("music_pause".equals(command)) {
                    stoppedByUser = false;
                    playbackController.handlePauseRequest();
                } else if ("music_pause_close_notify".equals(command)) {
                    stoppedByUser = false;
                    playbackController.handlePauseRequest();
                    //转后台后，点关闭音频服务
                    notificationManager.stopNotification();
                } else if ("music_enter".equals(command)) {
                    //点击恢复播放
                    stoppedByUser = false;
                } else if ("music_exit".equals(command)) {
                    // Sets the user-stop flag, stops playback with no extra arguments and asks the
                    // service to end.
                    stoppedByUser = true;
                    playbackController.handleStopRequest(null);
                    stopSelf();
                } else {
                    L.debug("asd", "MusicService onStartCommand command=" + command);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reset the delay handler to enqueue a message to stop the service if nothing is playing.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // After every start command a fresh stop is queued, so a service started while idle ends
        // after 30 s unless playback has begun.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        // START_STICKY makes the system recreate the service after it is killed, calling this
        // method again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.debug("asd", "MusicService ");
        // The receiver field is set at declaration, so this unregisters unconditionally; the
        // exception raised when it was never registered is caught.
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Service is being killed, so make sure we release our resources
        EventBus.getDefault().unregister(this);
        // Releases everything built in onCreate, then clears queued stop messages so the handler
        // does not act on a destroyed service.
        netControl.unregister();
        playbackController.release();
        notificationManager.stopNotification();
        mediaSession.release();
        queueManager.release();
        audioProvider.release();
        audioPlayer.release();
        playbackStats.stop();
        delayedStopHandler.removeCallbacksAndMessages(null);
    }


    /**
     * With rests equal to 3 and a current item, it only rechecks the mobile-data rule for an item
     * whose net usage is neither 2 nor 3 and that is neither cached nor downloaded. Any other
     * value, including 3 with no current item, reports the event and pauses. In the foreground, 0
     * marks keep-time finished and resets counters, and other values open the "/main/sleep" route.
     * In the background, 0 resets, 1 and 2 launch the night and day sleep modes.
     */
    @Override
    public void policyInterrupt(int rests) {
        L.debug("gggg", "audioPolicyInterrupt: " + rests);

        // Built from currentQueueItem, which is set in onPlaybackStarted, so before any playback
        // this may be null and the branch below then falls through to pausing.
        AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);

        if (3 == rests && audioDetailBean != null) {
            boolean isCache = AudioCacheManager.getInstance().getCache(audioDetailBean.getAudioId()) != null;
            boolean isDownload = DownloadManager.getDownloadInfoByAudioId2(audioDetailBean.getAudioId() + "", audioDetailBean.getLang()) != null;
            Log.i("audioPolicyInterrupt", "hasCache = " + isCache);

            // Net usage values 2 and 3 skip the check, as do audio already in the cache or in
            // downloads, so only items that would stream are checked.
            if (audioDetailBean.getNetUsage() != 2 &&
                    audioDetailBean.getNetUsage() != 3 && !isCache && !isDownload) {
                checkMobileDataPolicy(false);
            }
        } else {
            AudioAnalytics.reportPlayAudioEvent("休息暂停播放");

            playbackController.handlePauseRequest();
            // The foreground check decides between showing the sleep page here and the sleep-mode
            // launcher below.
            if (AppUtils.isAppOnForeground(this)) {
                if (rests == 0) {
                    setKeepTimeFinishExtra();
                    //需要重置时间
                    resetCountTime();
                } else {
                    // The page receives type 1 and the rests value as "sleep_time" in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("sleep_time", rests);
                    ModuleRouter.getInstance().build("/main/sleep")
                            .with(bundle).navigation();
                }
            } else {
                //非app前台播放,在弹出时间选择蒙层后,如果手动点击播放,按选中策略处理
                if (rests == 0) {
                    setKeepTimeFinishExtra();
                    //需要重置时间
                    resetCountTime();
                }
                // 0 was already handled above by the reset; values other than 0, 1 and 2 do
                // nothing in the background.
                if (rests == 0) {
                    //关闭定时器功能,不处理
                } else if (rests == 1) {
                    //晚安模式
                    SleepModeLauncher.launch(this, SleepModeLauncher.SleepMode.SLEEP_NIGHT);
                } else if (rests == 2) {
                    //全天模式
                    SleepModeLauncher.launch(this, SleepModeLauncher.SleepMode.SLEEP_DAY);
                }
            }
        }
    }

    /**
     * Despite the name it starts no timer: it stamps playEndTime and tells the tracker that
     * playing ended, ready for submitListenTime.
     */
    private void startListenTimer() {
        playEndTime = System.currentTimeMillis();
        PlaybackTracker.onPlayEnd();

    }

    /**
     * Stamps playStartTime, hands the same time to ListenTimeTracker, tells PlaybackTracker which
     * item started and starts the sync controller.
     */
    private void startPlaybackTracking() {
        playStartTime = System.currentTimeMillis();
        ListenTimeTracker.getInstance().setStartTime(playStartTime);
        PlaybackTracker.onPlayStart(currentQueueItem);
        PlaySyncManager.INSTANCE.getController().start();

    }

    /**
     * 计算时间，并展示了服务器
     */
    private void submitListenTime() {
        // The duration is end minus start, floored at 0 and cut to whole seconds. Example: start
        // 1,000 ms and end 91,000 ms give 90,000 ms, so 90 s is reported. Anything of 8 hours
        // (28,800 s) or more is dropped with no report. The raw milliseconds are added to the
        // tracker's total, and then the statistics report and PlaybackTracker are updated.
        long duration = playEndTime - playStartTime;
        duration = Math.max(0, duration);
        int time = (int) (duration / 1000);
        if (time < 60 * 60 * 8) {
            UmengAssistHelper.eventPot(getString(R.string.audio_analyse_audio_time), "audio_time",
                    String.valueOf(time));
            ListenTimeTracker.getInstance().addListenDuration(duration);

            // The belong page is read from the current queue item's bean right away, and the same
            // bean feeds the statistics report.
            AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);
            String belongPage = audioDetailBean.getAudioBelongPage();
            L.trace("MusicScene", " belongPage = " + belongPage + " submitTime = " + time);
            AudioAnalytics.reportListenTime(belongPage, time);

            //上报到分析
            reportAudioPlayStats(audioDetailBean);
            PlaybackTracker.submitListenTime(audioDetailBean, time);
        }
    }


    /**
     * Each of these extras helpers replaces the whole session extras bundle, so a later setExtras,
     * such as a cache progress update, overwrites the finish key.
     */
    private void setPlayFinishExtra() {
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audio_play_finish_key", "audio_play_finish_value");
            mediaSession.setExtras(bundle);
        }
    }

    private void setKeepTimeFinishExtra() {
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audio_keep_time_finish_key", "audio_keep_time_finish_value");
            mediaSession.setExtras(bundle);
        }
    }

    private void setLocalKeepTimeFinishExtra() {
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audio_local_keep_time_finish_key", "audio_local_keep_time_finish_value");
            mediaSession.setExtras(bundle);
        }
    }

    /**
     * The WatchTimeHost methods delegate to watchTimeStore. When it is not yet created, setters do
     * nothing and getters return 0, except getWatchTimes, which returns Integer.MAX_VALUE.
     */
    @Override
    public void updateCurrentWatchTime(int currentWatchTime) {
        if (watchTimeStore != null) {
            watchTimeStore.setCurrentWatchTime(currentWatchTime);
        }
    }

    @Override
    public void setWatchTimes(int watchTimes) {
        if (watchTimeStore != null) {
            watchTimeStore.setWatchTimes(watchTimes);
        }
    }

    @Override
    public void setWatchTimePosition(int watchTime) {
        if (watchTimeStore != null) {
            watchTimeStore.setWatchTimePosition(watchTime);
        }
    }

    @Override
    public int getWatchTime() {
        if (watchTimeStore != null) {
            return watchTimeStore.getWatchTime();
        }
        return 0;
    }

    @Override
    public int getWatchTimes() {
        if (watchTimeStore != null) {
            return watchTimeStore.getWatchTimes();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public int getCurrentWatchTime() {
        if (watchTimeStore != null) {
            return watchTimeStore.getCurrentWatchTime();
        }
        return 0;
    }

    //暂停休息模式
    private void pauseForRest() {
        // Turns the rest rule off before pausing, so the PLAYING check in onPlaybackStateChanged
        // does not trigger it again. It then resets the counters, signals a local keep-time finish
        // to the pages and marks the store as rest-paused and rest-finished.
        timerController.setRestEnabled(false);
        playbackController.onPause();
        resetCountTime();
        setLocalKeepTimeFinishExtra();

        watchTimeStore.setRestPaused(true);
        watchTimeStore.setRestFinished(true);
        //埋点
        AudioAnalytics.reportPlayAudioEvent("休息暂停播放");
    }

    /**
     * In timer mode 1 only the current watch time is cleared. Any other mode also zeroes play
     * times and the watch-time position, and sets the count-reset flag, which onPlaybackStarted
     * clears again.
     */
    private void resetCountTime() {
        Log.i("MusicService", "resetCountTime: ");
        if (watchTimeStore.getTimerMode() == 1) {
            watchTimeStore.setCurrentWatchTime(0);
        } else {
            watchTimeStore.setPlayTimes(0);
            watchTimeStore.setCurrentWatchTime(0);
            watchTimeStore.setWatchTimePosition(0);
            watchTimeStore.setCountReset(true);
        }
    }


    /**
     * Timer events name the listener to run; a null listener is ignored.
     */
    @Override
    public void interrupt(MediaListener type) {
        L.debug("gggg", "interrupt: " + type);
        if (type != null) {
            type.interrupt();
        }
    }

    @Override
    public boolean shouldStopForVideo() {
        return stopIfVideoOnTop();
    }

    /**
     * Returns true after pausing and removing the notification when the top activity is a video
     * page, and false otherwise.
     */
    private boolean stopIfVideoOnTop() {
        if (isTopActivityVideo()) {
            L.debug("asd", "MusicService topActivityIsVideo play stop");
            playbackController.handlePauseRequest();
            if (notificationManager != null) {
                notificationManager.stopNotification();
            }
            return true;
        }
        return false;
    }

    /**
     * A null or empty activity name counts as not being a video page.
     */
    public static boolean isTopActivityVideo() {
        String topActivityName = getTopActivityName(BaseApplication.getContext());
        L.trace("ModuleBaseManager", " topActivityName = " + topActivityName);
        return !TextUtils.isEmpty(topActivityName) ?
                VideoActivityChecker.getInstance().isVideoActivity(topActivityName) : false;
    }

    /**
     * Only the percent and the id reach the session extras, under the same keys that
     * onCacheProgress uses.
     */
    @Override
    public void onSecondaryProgress(File file, String id, String contentUrl, int percent) {
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("secondary_progress", percent);
            bundle.putString("secondary_progress_id", id);
            mediaSession.setExtras(bundle);
        }
    }


    @Override
    public void onCacheProgress(int cacheProgress, int contentId) {
        // 0 and 100 are not published; for example 45 for content 7 sets "secondary_progress" to
        // 45 and "secondary_progress_id" to "7".
        if (mediaSession != null && cacheProgress != 100 && cacheProgress != 0) {
            Log.i("asd_MusicService", "transportCacheProgress = " + cacheProgress);
            Bundle bundle = new Bundle();
            bundle.putInt("secondary_progress", cacheProgress);
            bundle.putString("secondary_progress_id", String.valueOf(contentId));
            mediaSession.setExtras(bundle);
        }
    }


    /** Publishes the last cache progress again (setExtras tells the pages once more). */
    @Override
    public void onCacheProgressRequest() {
        // Reads the last extras back through the session's own controller. Nothing is posted when
        // there is no session or the last extras carry no progress, such as after a finish extra
        // replaced them. A new Bundle is passed so the session publishes it again.
        Bundle extras = mediaSession == null ? null : mediaSession.getController().getExtras();
        if (extras != null && extras.containsKey("secondary_progress")) {
            mediaSession.setExtras(new Bundle(extras));
        }
    }

    /**
     * Returns true only on mobile data with 4G play turned off in settings. The notification is
     * removed when the app is in the background. With onlyCheck false it also posts a refresh
     * event to the pages and pauses.
     */
    @Override
    public boolean checkMobileDataPolicy(boolean onlyCheck) {
        if (NetworkUtils.isMobilePhoneFlow() && !SettingHelper.getInstance().isCanPlayOn4G()) {
            if (!AppUtils.isAppOnForeground(this)) {
                notificationManager.stopNotification();
            }
            if (!onlyCheck) {
                EventBus.getDefault().post(new PlayerRefreshEvent());
                playbackController.handlePauseRequest();
            }
            return true;
        }
        return false;
    }


    /**
     * Mirrors each controller state onto the session, then updates the static flags, the screen
     * receiver and the background reporting for that state.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        L.debug("asd", "MusicService onPlaybackStateUpdated " + state);
        mediaSession.setPlaybackState(state);
        // Entering PLAYING during rest time pauses at once. The screen receiver is registered once
        // while playing.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // A change to PLAYING during rest time pauses at once through pauseForRest.
            sPlaying = true;
            if (timerController.isRestTime()) {
                pauseForRest();
            }
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception ignored) {
            }
            IntentFilter screenOnFilter = new IntentFilter();
            screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, screenOnFilter);
        } else if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            // On pause the screen receiver is removed and, if the app is in the background, the
            // background interval is reported.
            sPlaying = false;
            sResumed = false;
            if (!AppUtils.isAppOnForeground(getApplicationContext())) {
                SettingProvider.setSettingProviderBeanByOutTime(getApplicationContext());
            }
            if (screenReceiver != null) {
                try {
                    unregisterReceiver(screenReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (isAppBackground) {
                    reportBackgroundStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state.getState() == PlaybackStateCompat.STATE_NONE ||
                state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                state.getState() == PlaybackStateCompat.STATE_ERROR) {
            // Unlike the paused branch, these states leave the screen receiver registered.
            sPlaying = false;
            sResumed = false;
            if (!AppUtils.isAppOnForeground(getApplicationContext())) {
                SettingProvider.setSettingProviderBeanByOutTime(getApplicationContext());
            }
        }
    }


    /**
     * Order matters: currentQueueItem is set before tracking so the tracker and the report see the
     * new item. Tracking restarts playStartTime before submitListenTime runs, so the end time left
     * from the earlier stop is older. For example, start 5,000 and end 3,000 give a negative span,
     * floored to 0 s.
     */
    @Override
    public void onPlaybackStarted(MediaSessionCompat.QueueItem playingItem) {
        L.debug("asd", "MusicService onPlaybackStart");


        ListenTimeTracker.getInstance().setListening(true);
        watchTimeStore.setCountReset(false);
        watchTimeStore.setRestPaused(false);

        currentQueueItem = playingItem;
        ListenTimeTracker.getInstance().setQueueItem(currentQueueItem);

        //开始记录时间
        startPlaybackTracking();

        //      复现开始播放->停止-> 下一首开始播放的听课时长
        submitListenTime();

        // Background playback that resumes here only starts the interval if none is already
        // running.
        if (isAppBackground) {
            markBackgroundStart();
        }

        // An active session receives media buttons; both stop callbacks set it inactive.
        mediaSession.setActive(true);

        // Reset the delayed stop handler, so after STOP_DELAY it will be executed again,
        // potentially stopping the service.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // Any queued stop is cleared first. The service is then started as a started service so it
        // outlives unbinding clients; from Android O the foreground variant is used, which
        // requires startForeground to follow within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.info("asd", "MusicService onPlaybackStart startForegroundService ");
            startForegroundService(new Intent(getApplicationContext(), MusicService.class));
        } else {
            L.info("asd", "MusicService onPlaybackStart startService");
            startService(new Intent(getApplicationContext(), MusicService.class));
        }
        playbackStats.start();

        notificationManager.startNotification();

        // Both stop callbacks set this back to false.
        ScreenKeeper.setAudioPlaying(true);
    }

    /**
     * Returns true only when the rest rule paused playback at completion. Otherwise the finish
     * extra is set and it returns false. The listen time is submitted only if listening was still
     * marked.
     */
    @Override
    public boolean onPlaybackCompletion() {
        timerController.onPlayEvent("onCompletion");
        //上报听课时间
        if (ListenTimeTracker.getInstance().isListening()) {
            startListenTimer();
            submitListenTime();
        }
        ListenTimeTracker.getInstance().setListening(false);
        // Rest time at completion pauses instead of marking a normal finish.
        if (timerController.isRestTime()) {
            //完成后暂停休息
            pauseForRest();
            return true;
        } else {
            //正常播完
            setPlayFinishExtra();
        }
        return false;
    }

    /**
     * Submits listen time, reports any background interval, stops the countdown, deactivates the
     * session and queues the 30 s delayed stop. Reporting uses the current playStartTime before
     * the listening flag is cleared.
     */
    @Override
    public void onPlaybackStopped() {
        L.debug("asd", "MusicService onPlaybackStop");
        //上报听课时间
        if (ListenTimeTracker.getInstance().isListening()) {
            startListenTimer();
            submitListenTime();
        }
        if (isAppBackground) {
            reportBackgroundStop();
        }
        ListenTimeTracker.getInstance().setListening(false);
        timerController.stop();
        mediaSession.setActive(false);
        delayedStopHandler.removeCallbacksAndMessages(null);
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        playbackStats.stop();
        ScreenKeeper.setAudioPlaying(false);
    }

    /**
     * Does the same work as onPlaybackStopped; only the order of clearing the listening flag and
     * reporting the background interval differs.
     */
    @Override
    public void onPlaybackStopAlt() {
        L.debug("asd", "MusicService onPlaybackStop");
        //上报听课时间
        if (ListenTimeTracker.getInstance().isListening()) {
            startListenTimer();
            submitListenTime();
        }

        ListenTimeTracker.getInstance().setListening(false);
        if (isAppBackground) {
            reportBackgroundStop();
        }
        timerController.stop();
        mediaSession.setActive(false);
        delayedStopHandler.removeCallbacksAndMessages(null);
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        playbackStats.stop();
        ScreenKeeper.setAudioPlaying(false);
    }

    /**
     * Asks ActivityManager for the single most recent task and returns its top activity in
     * ComponentName string form. Any exception, including an empty list, leaves the result null.
     * Newer Android versions only return the caller's own tasks from getRunningTasks.
     */
    public static String getTopActivityName(Context context) {
        String topActivityName = null;
        try {
            ActivityManager activityManager =
                    (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null) {
                ActivityManager.RunningTaskInfo f = runningTaskInfos.get(0);
                topActivityName = f.topActivity.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topActivityName;
    }


    /**
     * Removing the app task from recents reposts the notification and then stops the service;
     * errors are printed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        L.debug("asd", "MusicService onTaskRemoved");
        try {
            notificationManager.startNotification();
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without a threadMode this runs on the posting thread; type 100 is handled as if the current
     * item had finished.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        L.debug("MusicService", "接收模拟消息 " + event.toString());
        if (event.getType() == 100) {
            onPlaybackCompletion();
        }
        return;
    }


    /**
     * 设置网络连接情况
     */
    @Override
    public void onConnectStateChanged() {
        // Passes connectivity changes to the timer whenever it exists.
        if (timerController != null) {
            timerController.onConnectStateChanged();
        }
    }

    /**
     * =========================================
     * 适配 熔断逻辑
     * ==========================================
     */
    @Override
    public void onTimerStart() {
        // The timer is reset first. In mode 1 it only runs while audio plays; otherwise the
        // remaining time is posted as a TimerEvent with flag 1, for example 1800 minus 600 gives
        // 1200. A watch time of 0 posts Integer.MAX_VALUE. Other modes always start the timer.
        if (timerController != null) {
            L.trace("MusicService", " timer count start");
            timerController.reset();
            if (watchTimeStore.getTimerMode() == 1) {
                //剩余多少时长
                if (sPlaying) {
                    timerController.start();
                } else {
                    int leftTime = (watchTimeStore.getWatchTime() == 0) ? Integer.MAX_VALUE :
                            watchTimeStore.getWatchTime() - watchTimeStore.getCurrentWatchTime();
                    EventBus.getDefault().post(new TimerEvent(leftTime, 1));
                }
            } else {
                timerController.start();
            }
        }
    }

    /**
     * startCountTimer and stopCountTimer only forward to the timer and skip it while it is null.
     */
    @Override
    public void startCountTimer() {
        if (timerController != null) {
            L.trace("MusicService", " timer count start");
            timerController.start();
        }
    }

    @Override
    public void stopCountTimer() {
        if (timerController != null) {
            timerController.stop();
        }
    }

    /**
     * Runs on the main thread. Going to the foreground reports the background interval if audio is
     * playing; otherwise the start mark is dropped with no report. Going to the background while
     * playing logs the leave events for the current page and starts the interval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveAppBackground(AppStateUtil.Event event) {
        if (event.isForeground()) {
            //退到前台
            isAppBackground = false;
            if (audioPlayer != null) {
                Log.i("onEventAppBackground", "isActive isPlaying = " + audioPlayer.isPlaying());
                if (audioPlayer.isPlaying()) {
                    reportBackgroundStop();
                } else {
                    backgroundStartTime = -1;
                }
            }
        } else {
            //退到后台
            isAppBackground = true;
            if (audioPlayer != null) {
                Log.i("onEventAppBackground", "isPlaying = " + audioPlayer.isPlaying());
                if (audioPlayer.isPlaying()) {
                    onLeaveAlbumDetail();//退到后台播放。专辑点入页
                    onLeavePlayAudio();//播放器页 退到后台播放
                    markBackgroundStart();
                }
            }
        }
    }


    /**
     * 记录退到后台的开始时间
     */
    private void markBackgroundStart() {
        // Only the first call after a reset records a time, so repeated background events keep the
        // earliest start.
        if (backgroundStartTime == -1) {
            backgroundStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 上报退到后台的时间数据
     */
    private void reportBackgroundStop() {
        // The interval is reported in whole seconds only under 8 hours, then always reset.
        // Example: start 1,000,000 ms and now 1,125,000 ms give 125 s.
        if (backgroundStartTime != -1) {
            int playBackgroundStopTime = (int) ((System.currentTimeMillis() - backgroundStartTime) / 1000);
            L.trace("LogTime", " playBackgroundStopTime = " + playBackgroundStopTime);
            if (playBackgroundStopTime < 60 * 60 * 8) {
                UmengAssistHelper.eventPot(
                        getString(R.string.audio_analyse_audio_playback_ground_time),
                        "audio_time2",
                        String.valueOf(playBackgroundStopTime));
            }
            backgroundStartTime = -1;
        }
    }

    /**
     * 记录当前播放开始的时间
     */
    private void recordPlayStartTime() {
        // The stored value is true only when a full play has happened before and this play is not
        // flagged to skip. Example: with sSkipRecord true, false is stored and the skip flag is
        // used up.
        playRecordKey = System.currentTimeMillis();
        //设置记录map的值
        recorMap.put(playRecordKey, (!sSkipRecord && sPlayCompleted));
        if (sSkipRecord) {
            sSkipRecord = false;
        }
    }

    /**
     * 上报数据到相关的分析
     * 播放
     *
     * @param beanNow 当前的数据
     */
    private void reportAudioPlayStats(AudioDetailBean beanNow) {
        // Returns early for a null bean, a play length that is not an integer, or a missing
        // playback, though the album entry has been saved before the last of these checks. The
        // play duration is the current position in seconds, and 0 when the play interval is not
        // above 0, in which case nothing is reported. The report carries the cached or fresh
        // source module and area, and consumes this play's recorMap entry, taken as false when
        // absent.
        if (null == beanNow) {
            return;
        }
        int id = beanNow.getAudioId();
        // The album id is cast from long to int before comparison with lastAlbumId and before
        // being sent.
        int albumId = (int) beanNow.getAudioAlbumId();

        String playPolicyId = beanNow.getCurrentAudioPlayPolicyBean() != null &&
                !TextUtils.isEmpty(beanNow.getCurrentAudioPlayPolicyBean().getPlayPolicyId()) ?
                beanNow.getCurrentAudioPlayPolicyBean().getPlayPolicyId() : "";
        String playRateKey = beanNow.getCurrentAudioPlayPolicyBean() != null &&
                !TextUtils.isEmpty(beanNow.getCurrentAudioPlayPolicyBean().getPlayRateKey()) ?
                beanNow.getCurrentAudioPlayPolicyBean().getPlayRateKey() : "";


        //播放间隔时长
        long playIntervalLen = ListenTimeTracker.getInstance().getPlayInterval() / 1000;
        // playIntervalLen is the tracker's play interval in whole seconds and gates both the
        // duration and the report.
        long audioDuration;
        try {
            audioDuration = Integer.parseInt(beanNow.getAudioPlayLen());
        } catch (NumberFormatException e) {
            return;
        }
        long playDuration = 0;
        if (playbackController == null || playbackController.getPlayback() == null) {
            return;
        }
        //播放时长 可能是跳进或者播放到末尾的情况
        playDuration = 0 >= playIntervalLen ? 0 : playbackController.getPlayback().getCurrentPosition() / 1000;
        //是否完播标志
        int playFullFlag = playDuration >= audioDuration ? 1 : 0;

        //播放网络类型
        int netType = 0;
        // Net usage 1 maps to 1 on Wi-Fi, 2 on mobile data and 0 otherwise. Usage 2 maps to 4,
        // usage 3 maps to 3, and any other value maps to 0.
        if (beanNow.getNetUsage() == 1) {
            if (NetworkUtils.isWifiConnected(this)) {
                netType = 1;

            } else if (NetworkUtils.isMobilePhoneFlow()) {
                netType = 2;

            }
        } else if (beanNow.getNetUsage() == 2) {
            netType = 4;

        } else if (beanNow.getNetUsage() == 3) {
            netType = 3;

        } else {
            netType = 0;

        }
        //专辑收藏所需数据
        SharjahAssistHelper.saveUserAudioEntry(beanNow.getAlbumId(),
                beanNow.getAlbumName(), beanNow.getAlbumDescribe(), beanNow.getAlbumImage());
        //来源模块
        String module;
        String area;
        // The play full flag is 1 when the position reaches the length, for example 300 s played
        // of "300". The cached source is reused only when both the album id and the belong page
        // match the last report.
        if (lastAlbumId == albumId && lastBelongPage != null && lastBelongPage.equals(beanNow.getAudioBelongPage())) {
            module = lastModule;
            area = lastAreaNo;
        } else {
            lastAlbumId = albumId;
            lastBelongPage = beanNow.getAudioBelongPage();
            lastModule = AnalyseHelper.INSTANCE.getModule();
            lastAreaNo = AnalyseHelper.INSTANCE.getAreaNo();
            module = AnalyseHelper.INSTANCE.getModule();
            area = AnalyseHelper.INSTANCE.getAreaNo();
        }

        if (playIntervalLen > 0) {
            Map<String, String> commonParams = AppStateManager.getInstance().getCommonParams();
            commonParams.put("Module", module);
            commonParams.put("AreaNo", area);
            if (beanNow.getPublishType() > 0) {
                commonParams.put("PublishType", String.valueOf(beanNow.getPublishType()));
            }
            // A missing entry for the current key counts as false.
            boolean needRecord = recorMap.get(playRecordKey) != null ? recorMap.get(playRecordKey) : false;
            PlayStatsReporter.reportPlay(playDuration, AudioBeanStore.getInstance().getCurrentAudio(), audioDuration, String.valueOf(id), (int) playIntervalLen,
                    String.valueOf(albumId), playRateKey, playPolicyId, String.valueOf(netType), String.valueOf(beanNow.getNo()), playRecordKey, playFullFlag,
                    beanNow.getLang(), needRecord, commonParams);

            // Removing the entry keeps the map from growing by one key per play request once
            // reports are made.
            recorMap.remove(playRecordKey);
            if (1 == playFullFlag) {
                //发生完播后，表示打开播放都记录
                sPlayCompleted = true;
            }
        }
    }

    @Override
    public void onNoop() {

    }

    /**
     * Registered on each change to PLAYING and removed on pause and in onDestroy.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenEvent(intent);
        }
    };


    /**
     * Both screen on and screen off open the lock page; NEW_TASK is needed because the activity is
     * started from a service context.
     */
    private void onScreenEvent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) ||
                Intent.ACTION_SCREEN_ON.equals(action)) {
            Intent newIntent = new Intent(MusicService.this, LockActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(newIntent);
        }
    }


    /**
     * Applies the same streaming check as policyInterrupt, but to the bean built from the new
     * metadata, so a newly selected item is checked at once.
     */
    private void checkAudioPolicy(MediaMetadataCompat metadata) {
        AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());

        if (audioDetailBean != null) {

            boolean isCache = AudioCacheManager.getInstance().getCache(audioDetailBean.getAudioId()) != null;
            boolean isDownload = DownloadManager.getDownloadInfoByAudioId2(audioDetailBean.getAudioId() + "", audioDetailBean.getLang()) != null;
            Log.i("audioPolicyInterrupt", "hasCache = " + isCache);

            if (audioDetailBean.getNetUsage() != 2 &&
                    audioDetailBean.getNetUsage() != 3 && !isCache && !isDownload) {
                checkMobileDataPolicy(false);
            }
        }
    }

    /**
     * Does nothing for null metadata or a null bundle. Otherwise it makes the bean the current
     * audio and copies its fields into a history record stamped with the current time. Items whose
     * source type is "page_play" or "page_home_column" also get a server record, uploaded on the
     * io scheduler with errors only printed.
     */
    private void recordAudioPlay(MediaMetadataCompat metadata) {
        if (null == metadata || null == metadata.getBundle()) {
            return;
        }
        AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());

        if (audioDetailBean != null) {
            //存储音频播放数据bean
            AudioBeanStore.getInstance().setCurrentAudio(audioDetailBean);

            AudioRecordNewBean audioRecordBean = new AudioRecordNewBean();
            audioRecordBean.setAudioId(audioDetailBean.getAudioId());
            audioRecordBean.setNo(audioDetailBean.getNo());
            audioRecordBean.setName(audioDetailBean.getAudioName());
            audioRecordBean.setAlbumId(audioDetailBean.getAudioAlbumId());
            audioRecordBean.setAlbumName(audioDetailBean.getAudioAlbumName());
            audioRecordBean.setPlayLen(NumberParseUtil.parseInt(audioDetailBean.getAudioPlayLen()));
            audioRecordBean.setAudioHeadDuration(audioDetailBean.getAudioHeadDuration());
            audioRecordBean.setAudioSourceType(audioDetailBean.getAudioSourceType());
            audioRecordBean.setAudioImage(audioDetailBean.getAudioImage());
            audioRecordBean.setAudioContentUrl(audioDetailBean.getAudioContentUrl());
            audioRecordBean.setAudioSecondName(audioDetailBean.getAudioSecondName());
            audioRecordBean.setAudioBelongPlayQueueBeanString(audioDetailBean.getAudioBelongPlayQueueBeanString());
            audioRecordBean.setAudioToken(audioDetailBean.getAudioToken());
            audioRecordBean.setAlbumImage(audioDetailBean.getAlbumImage());
            audioRecordBean.setAudioBelongPage(audioDetailBean.getAudioBelongPage());
            audioRecordBean.setTopicIdForCollection(audioDetailBean.getAlbumId());
            audioRecordBean.setPublishType(audioDetailBean.getPublishType());
            //记录播放增加bean数据
            audioRecordBean.setDate(System.currentTimeMillis());
            // The local history save happens for every item, before and independent of the upload.
            AudioRecordDao.save(audioRecordBean);

            //专门添加播放和收听记录
            if ("page_play".equals(audioDetailBean.getAudioSourceType()) ||
                    "page_home_column".equals(audioDetailBean.getAudioSourceType())) {
                //生成一条播放时，上传一条记录
                new FetchModel().saveRecords(Collections.singletonList(new RecordServerBean(2,
                        audioDetailBean.getAlbumId() + "", audioDetailBean.getAudioId() + "",
                        (int) (System.currentTimeMillis() / 1000), audioDetailBean.getAlbumName(),
                        audioDetailBean.getAlbumImage(), audioDetailBean.getAudioName(),
                        audioDetailBean.getAudioImage(), audioDetailBean.getNo(),
                        audioDetailBean.getAlbumAudioCount(), 0, audioDetailBean.getPublishType(),
                        0.0, 0.0, null,
                        Data.create(NumberParseUtil.parseInt(audioDetailBean.getAudioPlayLen()), 0).toJson())))
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> { }, Throwable::printStackTrace);
            }

        }
    }

    /**
     * 退到后台播放。专辑点入页
     */
    private void onLeaveAlbumDetail() {
        // Reports the album detail leave event only when the current activity is that page.
        if (com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() != null
                && com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() instanceof AlbumDetailActivity) {
            AudioAnalytics.reportAlbumDetailEvent("退至后台播放");
        }
    }

    /**
     * 播放器页 退到后台播放
     */
    private void onLeavePlayAudio() {
        // Reports the player leave event only when the current activity is the player page.
        if (com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() != null
                && com.ralbetec.android.modulebase.library.BaseApplication.currentActivity() instanceof PlayAudioActivity) {
            AudioAnalytics.reportPlayAudioEvent("退至后台播放");
        }
    }
}
