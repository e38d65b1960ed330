/*
 * Keeps an ongoing media notification in step with a MusicService's media session and sends taps
 * on its buttons back to that session. A MediaControllerCompat callback stores the latest metadata
 * and playback state, then schedules a redraw 300 ms later, so a burst of events produces one
 * redraw. The redraw rebuilds the small and big custom RemoteViews and posts them under one fixed
 * id, calling startNotification first if no notification is shown yet. The class is also its own
 * BroadcastReceiver: each button fires a package-scoped broadcast, and onReceive turns its action
 * into a transport control. Cover art loads through Glide and is kept until the track changes, and
 * the track's intro can be skipped once it starts playing.
 */
package com.ralbetec.jalnoren.android.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.lang.reflect.Method;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

public class MediaNotificationManager extends BroadcastReceiver {
    /**
     * One id is used by startForeground, notify and cancel, so each post replaces the same
     * notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = 614;
    private static final String CHANNEL_ID = "channel_id_614";
    private static final String TAG = "notify";

    private static final String ACTION_PAUSE = "com.ralbetec.jalnoren.android.audio.pause";
    private static final String ACTION_PLAY = "com.ralbetec.jalnoren.android.audio.play";
    private static final String ACTION_PREV = "com.ralbetec.jalnoren.android.audio.prev";
    private static final String ACTION_NEXT = "com.ralbetec.jalnoren.android.audio.next";
    private static final String ACTION_CLOSE = "com.ralbetec.jalnoren.android.audio.close";
    private static final String ACTION_MAIN = "com.ralbetec.jalnoren.android.audio.mian";

    /**
     * Static, so it gates every instance: while false, onReceive ignores all button broadcasts. It
     * is changed only through setEnabled.
     */
    private static boolean enabled = true;

    private final MusicService service;
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;


    private PlaybackStateCompat mPlaybackState;
    private MediaMetadataCompat mMetadata;
    /**
     * Null means no cover is loaded for the current track. In that case bindAudioInfo shows the
     * default drawable and loadCoverImage starts a Glide load. It is reset to null on each
     * metadata change and by clearCover.
     */
    private Bitmap cover;
    /**
     * Holds the latest debounce timer so scheduleRefresh and stopNotification can cancel it before
     * it fires.
     */
    private CountDownTimer refreshTimer;
    /**
     * Track details parsed from the latest metadata bundle; seekToHeadDuration reads them.
     */
    private AudioDetailBean audioDetail;
    private final NotificationManager notificationManager;

    /**
     * All six use request code 100, but their actions differ, so the system keeps them as separate
     * PendingIntents.
     */
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent prevIntent;
    private final PendingIntent nextIntent;
    private final PendingIntent closeIntent;
    private final PendingIntent mainIntent;

    /**
     * Placeholder and error use the same default drawable that bindAudioInfo shows, so the cover
     * does not flicker between two images while loading.
     */
    private RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).
            placeholder(R.drawable.replaceable_drawable_audio_lock_notify_default).
            error(R.drawable.replaceable_drawable_audio_lock_notify_default);
    /**
     * Asked on a play tap whether a pending skip-to-next should run instead of a plain play.
     */
    private AudioHelper playerHelper;

    /**
     * Set whenever a new track is expected (metadata change, next, prev, start).
     * seekToHeadDuration clears it, so the intro skip runs at most once per track.
     */
    private boolean seekPending = false;


    /**
     * Becomes true only after startForeground and notify succeed. While it is false,
     * refreshNotification first calls startNotification.
     */
    boolean notificationShown = false;

    /**
     * 收起状态栏
     */
    public static void collapseStatusBar() {
        // Collapses the status bar by calling collapsePanels on the "statusbar" service through
        // reflection. Any failure is caught and only printed, so the call may have no effect.
        try {
            // The lint warning is suppressed because "statusbar" is not one of the public Context
            // service names.
            @SuppressLint("WrongConstant")
            Object statusBarService = BaseApplication.getContext().getSystemService("statusbar");
            Class<?> statusbarManager = statusBarService.getClass();
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the media controller through updateSessionToken before anything else. If the service
     * returns a null token, mediaController and transportControls stay null.
     */
    public MediaNotificationManager(MusicService service) throws RemoteException {
        this.service = service;
        updateSessionToken();
        playerHelper = new AudioHelper(service);
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = service.getPackageName();
        // FLAG_IMMUTABLE keeps the intent fixed. Each Intent is limited to this package, which
        // matches the not-exported receiver registered in startNotification.
        pauseIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        playIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        prevIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        nextIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        closeIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_CLOSE).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mainIntent = PendingIntent.getBroadcast(service, 100, new Intent(ACTION_MAIN).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Same binding as buildRemoteViews, but on the expanded layout.
     */
    private RemoteViews buildBigRemoteViews(AudioDetailBean audioDetail) {
        RemoteViews bigView = new RemoteViews(service.getPackageName(), R.layout.audio_notify_big_view);
        bindAudioInfo(bigView, audioDetail);
        bindControlIntents(bigView);
        return bigView;
    }

    private RemoteViews buildRemoteViews(AudioDetailBean audioDetail) {
        RemoteViews singleView = new RemoteViews(service.getPackageName(), R.layout.audio_notify_view);
        bindAudioInfo(singleView, audioDetail);
        bindControlIntents(singleView);
        return singleView;
    }

    /**
     * Returns null until both metadata and playback state are known, and callers then post
     * nothing. It is synchronized with startNotification because both read the shared state
     * fields.
     */
    private synchronized Notification createNotification() {

        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        // Channels exist only from API 26. Calling this again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "音频控制栏", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        L.d(TAG, "Notification createNotification. mPlaybackState=" + mPlaybackState.getState());

        // Track details travel as JSON under this bundle key and are parsed again on each build,
        // so the views always match the current metadata.
        AudioDetailBean audioDetail = GsonUtils.fromJson(mMetadata.getBundle().getString(
                "bundle_key_audio_detail"), AudioDetailBean.class);
        RemoteViews singleView = buildRemoteViews(audioDetail);
        RemoteViews bigView = buildBigRemoteViews(audioDetail);
        // Ongoing, so the user cannot swipe it away; the close button is the way to dismiss it.
        builder.setTicker(service.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.main_notification_ic)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(singleView)
                .setCustomBigContentView(bigView)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        return builder.build();
    }

    /**
     * Returns at once when a cover is cached, so repeated refreshes do not reload the image.
     * Otherwise, when the bitmap arrives, it patches both views of this same Notification object
     * and posts it again.
     */
    private void loadCoverImage(Notification notification) {
        if (cover != null) {
            return;
        }
        AudioDetailBean audioDetail = GsonUtils.fromJson(mMetadata.getBundle().getString(
                "bundle_key_audio_detail"), AudioDetailBean.class);

        SimpleTarget<Bitmap> customTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                if (notificationManager == null) {
                    return;
                }
                if (notification == null || notification.contentView == null || notification.bigContentView == null) {
                    return;
                }
                // audioDetail here is the local captured when the load began, and current is
                // parsed from the metadata at callback time; comparing their ids drops an image
                // that arrives late for an earlier track.
                AudioDetailBean current = GsonUtils.fromJson(mMetadata.getBundle().getString(
                        "bundle_key_audio_detail"), AudioDetailBean.class);
                // Only apply the cover if the track has not changed while loading
                if (current.getAudioId() == audioDetail.getAudioId()) {
                    notification.contentView.setImageViewBitmap(R.id.audio_notify_cover, resource);
                    notification.bigContentView.setImageViewBitmap(R.id.audio_notify_cover, resource);
                    // Caching the bitmap lets later rebuilds draw it directly in bindAudioInfo and
                    // makes loadCoverImage return early.
                    cover = resource;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        };
        Glide.with(service.getApplicationContext())
                .asBitmap()
                .load(audioDetail.getAudioImage())
                .apply(requestOptions)
                .into(customTarget);

    }

    /**
     * Skips the track intro by seeking to the head duration; seekTo takes milliseconds. It is
     * called only when the state becomes PLAYING.
     */
    private void seekToHeadDuration() {
        if (audioDetail == null) {
            return;
        }
        //有播放记录或是头部时长为0跳过
        if (audioDetail.getAudioHeadDuration() == 0 || audioDetail.isReenterPlayLastRecord()) {
            return;
        }

        // Example: a head duration of 15000 gives seekTo(15000), which is 15 s in. seekPending
        // then becomes false, so a later pause and resume that reaches PLAYING again does not seek
        // a second time.
        int headDuration = audioDetail.getAudioHeadDuration();
        if (seekPending) {
            Log.e(TAG, audioDetail.getAudioName() + " headDuration = " + headDuration);
            transportControls.seekTo(headDuration);
            seekPending = false;
        }


    }

    private void bindControlIntents(RemoteViews views) {
        // NONE, STOPPED, PAUSED and ERROR put the pause drawable on the button and wire it to
        // play. Every other state, for example BUFFERING, puts the play drawable on the button and
        // wires it to pause.
        int state = mPlaybackState.getState();
        boolean isPaused = state == PlaybackStateCompat.STATE_NONE ||
                state == PlaybackStateCompat.STATE_STOPPED ||
                state == PlaybackStateCompat.STATE_PAUSED;

        boolean isError = state == PlaybackStateCompat.STATE_ERROR;

        if (isPaused || isError) {
            views.setImageViewResource(R.id.audio_notify_control_play_pause, R.drawable.replaceable_drawable_audio_notify_pause);
            views.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, playIntent);
        } else {
            views.setImageViewResource(R.id.audio_notify_control_play_pause, R.drawable.replaceable_drawable_audio_notify_play);
            views.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, pauseIntent);
        }

        // These four targets get the same intents whatever the state.
        views.setOnClickPendingIntent(R.id.audio_notify_control_prev, prevIntent);
        views.setOnClickPendingIntent(R.id.audio_notify_control_next, nextIntent);
        views.setOnClickPendingIntent(R.id.audio_notify_control_close, closeIntent);
        views.setOnClickPendingIntent(R.id.audio_notify_main, mainIntent);
    }

    /**
     * Sets the title, the album line and the cover. The album line is hidden for the recent,
     * download and cache source types; any other type shows the album name.
     */
    private void bindAudioInfo(RemoteViews views, AudioDetailBean audioDetail) {
        views.setTextViewText(R.id.audio_notify_name, audioDetail.getAudioName());
        switch (audioDetail.getAudioSourceType()) {
            case "page_recent":
            case "page_download":
            case "page_cache":
                views.setViewVisibility(R.id.audio_notify_album, View.GONE);
                break;
            default:
                views.setViewVisibility(R.id.audio_notify_album, View.VISIBLE);
                views.setTextViewText(R.id.audio_notify_album, audioDetail.getAudioAlbumName());
                break;
        }
        if (cover != null) {
            views.setImageViewBitmap(R.id.audio_notify_cover, cover);
        } else {
            views.setImageViewResource(R.id.audio_notify_cover, R.drawable.replaceable_drawable_audio_lock_notify_default);
        }
    }


    /**
     * Rebinds only when the token changed: null to non-null, or a different token. The callback is
     * first removed from the old controller so events from the old session stop arriving.
     */
    private void updateSessionToken() throws RemoteException {
        L.d(TAG, "updateSessionToken ");
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        L.d("asd", "MediaNotificationManager .getSessionToken(): " + freshToken);
        if ((sessionToken == null && freshToken != null) || (sessionToken != null && !sessionToken.equals(freshToken))) {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                mediaController.registerCallback(controllerCallback);
            }
        }
    }

    /**
     * Each event only updates state and calls scheduleRefresh; the notification is never drawn
     * directly from here.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
            // Marks the new track so that its first PLAYING state triggers the intro skip.
            seekPending = true;
            L.d(TAG, "Notification onMetadataChanged " + metadata);
            mMetadata = metadata;

            audioDetail = GsonUtils.fromJson(mMetadata.getBundle().getString(
                    "bundle_key_audio_detail"), AudioDetailBean.class);

            // Cleared so the next refresh shows the default image and loads the new track's cover.
            cover = null;
            MediaNotificationManager.this.scheduleRefresh();

        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            L.d(TAG, "Notification onPlaybackStateChanged state" + state.getState());
            mPlaybackState = state;
            // The seek waits until playback has actually reached PLAYING.
            if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                seekToHeadDuration();
            }
            MediaNotificationManager.this.scheduleRefresh();

        }

        @Override
        public void onSessionDestroyed() {
            // Tries to pick up the service's new session token and rebind the controller to it.
            super.onSessionDestroyed();
            L.d(TAG, "Session was destroyed, resetting to the new session token");
            try {
                updateSessionToken();
            } catch (RemoteException e) {
                L.d(TAG, e + "could not connect media controller");
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (enabled) {
            String action = intent.getAction();
            L.d(TAG, "Received intent with action " + action);
            switch (action) {
                case ACTION_PAUSE:
                    // Play, pause, next and prev are ignored when PlayAudioActivity.isFastClick()
                    // returns true; close and main have no such check.
                    if (PlayAudioActivity.isFastClick()) {
                        return;
                    }
                    transportControls.pause();
                    ToastUtil.showShortToast(service, "暂停");
                    break;
                case ACTION_PLAY:
                    if (PlayAudioActivity.isFastClick()) {
                        return;
                    }
                    // When AudioHelper reports a pending skip, play becomes skipToNext and the
                    // flag is cleared, so only that one play is redirected.
                    if(playerHelper.isSkipToNextPending()){
                        transportControls.skipToNext();
                        playerHelper.setSkipToNextPending(false);
                    }else{
                        transportControls.play();
                    }

                    ToastUtil.showShortToast(service, "播放");

                    break;
                case ACTION_NEXT:
                    if (PlayAudioActivity.isFastClick()) {
                        return;
                    }
                    // Set before skipping so the intro skip applies to the track being moved to.
                    seekPending = true;
                    transportControls.skipToNext();
                    ToastUtil.showShortToast(service, "下一首");

                    break;
                case ACTION_PREV:
                    if (PlayAudioActivity.isFastClick()) {
                        return;
                    }
                    seekPending = true;
                    transportControls.skipToPrevious();
                    ToastUtil.showShortToast(service, "上一首");

                    break;
                case ACTION_CLOSE:
                    // Pauses, then removes the notification and the receiver and leaves foreground
                    // state.
                    transportControls.pause();
                    stopNotification();

                    ToastUtil.showShortToast(service, "关闭");

                    break;
                case ACTION_MAIN:
                    // Opens the app through an action built from the package name, limited to this
                    // package. The extras record that the launch came from the notification and
                    // whether the app was in the foreground. NEW_TASK is needed because the
                    // activity is started from a Service context.
                    String mainIntent = service.getPackageName() + ".splash";
                    Intent intent1 = new Intent(mainIntent);
                    intent1.setPackage(service.getPackageName());
                    intent1.putExtra("from-notify", true);
                    intent1.putExtra("from-notify-on-foreground", AppUtils.isAppOnForeground(context.getApplicationContext()));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent1);
                    // Collapses the panel so the opened screen is visible.
                    collapseStatusBar();
                    ToastUtil.showShortToast(service, "进入播放页");

                    break;
                default:
                    L.i(TAG, "Unknown intent ignored. Action=" + action);
            }
        }

    }

    /**
     * When nothing is shown yet, startNotification posts first and the notification is then
     * rebuilt and posted again here. A null build, meaning metadata or state is still missing,
     * posts nothing.
     */
    public void refreshNotification() {
        if (!notificationShown) {
            startNotification();
        }
        if (notificationManager != null) {
            Notification notification = createNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
                loadCoverImage(notification);
            }
        }
    }

    /**
     * Debounces redraws. Example: metadata arrives at 0 ms and a state change at 100 ms; the first
     * timer is cancelled and a single refresh runs at about 400 ms.
     */
    public void scheduleRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // The tick interval equals the total time, so the empty onTick does nothing useful and
        // only onFinish matters.
        refreshTimer = new CountDownTimer(300L, 300L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                MediaNotificationManager.this.refreshNotification();
            }
        };
        refreshTimer.start();
    }

    public synchronized void startNotification() {
        L.d(TAG, "Notification startNotification:");

        // Reads metadata and state straight from the controller, because the callbacks may not
        // have fired yet.
        mMetadata = mediaController.getMetadata();
        mPlaybackState = mediaController.getPlaybackState();
        Notification notification = createNotification();

        try {
            if (mMetadata != null) {
                seekPending = true;
                audioDetail = GsonUtils.fromJson(mMetadata.getBundle().getString(
                        "bundle_key_audio_detail"), AudioDetailBean.class);
                L.d(TAG, "Notification startNotification onMetadataChanged " + audioDetail.getAudioName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (notification != null) {
            // Unregistering before registering ensures that repeated calls leave exactly one
            // callback registration.
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
                mediaController.registerCallback(controllerCallback);
            }
            // An unregister when no receiver is registered throws IllegalArgumentException, which
            // is ignored, so the receiver is registered exactly once.
            try {
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_NEXT);
            filter.addAction(ACTION_PAUSE);
            filter.addAction(ACTION_PLAY);
            filter.addAction(ACTION_PREV);
            filter.addAction(ACTION_CLOSE);
            filter.addAction(ACTION_MAIN);
            // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach onReceive.
            ContextCompat.registerReceiver(service, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            try {
                // If going foreground fails, the error is logged as analytics event sn001 and
                // notificationShown stays false, so the next refresh tries again.
                service.startForeground(NOTIFICATION_ID, notification);
                notificationManager.notify(NOTIFICATION_ID, notification);
                loadCoverImage(notification);
                notificationShown = true;
            } catch (Exception exception) {
                UmengAssistHelper.eventPot("sn001", exception.getMessage() + "");
            }
        } else {
            L.d(TAG, "Notification createNotification. mMetadata = " + mMetadata + " mPlaybackState = " + mPlaybackState);
        }
    }

    /**
     * The pending timer is cancelled first so a queued refresh cannot show the notification again
     * after it is stopped.
     */
    public void stopNotification() {
        L.d(TAG, "Notification stopNotification:  ");
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        mediaController.unregisterCallback(controllerCallback);
        try {
            // notificationShown is reset only if unregisterReceiver does not throw.
            notificationManager.cancel(NOTIFICATION_ID);
            service.unregisterReceiver(this);
            notificationShown = false;
        } catch (IllegalArgumentException ex) {
        }
        // true also removes the foreground notification.
        service.stopForeground(true);
    }

    public static void setEnabled(boolean enabled) {
        MediaNotificationManager.enabled = enabled;
    }

    /**
     * Forces the next refresh to show the default image and load the cover again through Glide.
     */
    public void clearCover() {
        cover = null;
    }
}
