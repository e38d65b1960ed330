/*
 * Base fragment that binds to MusicService through a MediaBrowserCompat and turns media session
 * changes into subclass hooks. onCreateView builds the browser, loadData starts the connection,
 * and the connection callback creates the controller and transport controls, registers
 * ControllerCallback, then calls onPlayQueueInit and onServiceConnected. The play overloads send
 * playFromMediaId with queue extras through the transport controls and, except playWithoutRouter,
 * open the "/audioplay/main" route. ControllerCallback maps session playback, metadata, queue and
 * extras changes to the abstract and empty hook methods, and onDestroyView unregisters it and
 * disconnects.
 */
package com.ralbetec.jalnoren.core.service.audio.basefragment;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;

import com.ralbetec.android.base.util.L;

import java.util.List;

import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.android.audio.MusicService;

public abstract class BaseAudioFragment<P extends IPresenter<V>, V extends IBaseView> extends BaseFragment<P, V> {
    /**
     * Stays null until onConnected succeeds in building it, so subclasses must expect null before
     * the connection and after a failed one.
     */
    protected MediaControllerCompat mController;
    protected MediaControllerCompat.TransportControls mTransportControls;
    private MediaBrowserCompat mBrowser;
    /**
     * Created in onCreateView, so isFromAudioRecord must not be called before the view exists.
     */
    protected AudioHelper mAudioHelper;

    private MediaBrowserCompat.ConnectionCallback browserConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            L.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment onConnected------");
            // The session token can only be read while the browser is connected, which is why the
            // state is checked again here.
            if (mBrowser != null && mBrowser.isConnected()) {
                try {
                    mController = new MediaControllerCompat(mActivity, mBrowser.getSessionToken());
                    mTransportControls = mController.getTransportControls();
                    MediaControllerCompat.setMediaController(mActivity, mController);
                    // ControllerCallback is read when this callback runs, after construction has
                    // finished, so its later declaration in the class does not matter.
                    mController.registerCallback(ControllerCallback);
                    // Hands the subclass the session's current queue once on connect; later
                    // changes arrive through onPlayQueueChanged.
                    onPlayQueueInit(mController.getQueue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the controller was built, so mController and mTransportControls
            // may still be null when subclasses react to it.
            onServiceConnected();
        }

        @Override
        public void onConnectionFailed() {
            L.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment 连接失败！");
            onServiceConnectionFailed();
        }
    };

    protected abstract void onServiceConnected();

    /**
     * Empty by default; override to react when the browser cannot connect to MusicService.
     */
    protected void onServiceConnectionFailed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAudioHelper = new AudioHelper(mActivity);
        // A new browser is made for each view, with no root hints; the connection itself is
        // deferred to loadData.
        mBrowser = new MediaBrowserCompat(mActivity, new ComponentName(mActivity, MusicService.class), browserConnectionCallback, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same callback instance that onConnected registered, then disconnects,
        // also a browser that is still connecting.
        if (mController != null) {
            mController.unregisterCallback(ControllerCallback);
        }
        if (mBrowser != null) {
            mBrowser.disconnect();
        }
    }

    /**
     * With no browser yet or one already connected, the subclass is told at once instead of
     * reconnecting; otherwise connect() is asynchronous and the outcome arrives in
     * browserConnectionCallback. MediaBrowserCompat throws IllegalStateException when connect() is
     * called during a pending connection, and the catch turns that into a log line.
     */
    protected void connectService() {
        if (mBrowser == null || mBrowser.isConnected()) {
            onServiceConnected();
            return;
        }
        try {
            mBrowser.connect();
        } catch (Exception e) {
            Log.i("BaseAudioFragment_TAG", "connectService = " + e.getMessage());
        }
    }


    @Override
    public void loadData() {
        connectService();
    }

    protected abstract void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue);

    protected abstract String getPageInfo();

    /**
     * Starts playback with no retake flag and opens the player route with no extras; the route
     * opens even when playByRetakeQueue sent nothing.
     */
    protected void play(String mediaId, String queueType) {
        playByRetakeQueue(mediaId, queueType, false);
        ModuleRouter.getInstance().build("/audioplay/main").navigation();
    }

    /**
     * Same playback request as play(mediaId, queueType) but stays on the current screen.
     */
    protected void playWithoutRouter(String mediaId, String queueType) {
        playByRetakeQueue(mediaId, queueType, false);
    }

    protected void playByRetakeQueue(String mediaId, String queueType, boolean isRetakeQueue) {
        playByRetakeQueue(mediaId, queueType, null, isRetakeQueue);
    }

    /**
     * Does nothing, without error, when the controller is not connected or mediaId or queueType is
     * null. The queue type, retake flag and optional album image travel to the session in the
     * extras bundle; e.g. mediaId "42", queueType "album" and a null bean give a bundle with only
     * the first two keys.
     */
    protected void playByRetakeQueue(String mediaId, String queueType, AudioProviderBean audioProviderBean, boolean isRetakeQueue) {
        if (mTransportControls != null && mediaId != null && queueType != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", queueType);
            bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
            if (audioProviderBean != null) {
                bundle.putString("bundle_key_recommend_album_image", audioProviderBean.getAlbumImage());
            }
            mTransportControls.playFromMediaId(mediaId, bundle);
        }
    }

    /**
     * Start of an overload chain that fills defaults: no provider bean, no retake, null analysis
     * tag, not from album detail, audio id -1.
     */
    protected void play(String mediaId, String queueType, String screenPage, int screenType) {
        play(mediaId, queueType, screenPage, screenType, null, false);
    }

    protected void play(String mediaId, String queueType, String screenPage, int screenType, AudioProviderBean audioProviderBean, boolean isRetakeQueue) {
        play(mediaId, queueType, screenPage, screenType, audioProviderBean, isRetakeQueue, (String) null);
    }

    protected void play(String mediaId, String queueType, String screenPage, int screenType, AudioProviderBean audioProviderBean, boolean isRetakeQueue, String analysisTag) {
        play(mediaId, queueType, screenPage, screenType, audioProviderBean, isRetakeQueue, analysisTag, false);
    }

    protected void play(String mediaId, String queueType, String screenPage, int screenType, AudioProviderBean audioProviderBean, boolean isRetakeQueue, String analysisTag, boolean isFromAlbumDetailFragment) {
        play(mediaId, queueType, screenPage, screenType, audioProviderBean, isRetakeQueue, analysisTag, isFromAlbumDetailFragment, -1);
    }

    /**
     * screenType becomes the request code of ARouter's navigation(Activity, int), and the page,
     * analysis tag, album-detail flag and audio id ride along as route extras.
     */
    protected void play(String mediaId, String queueType, String screenPage, int screenType, AudioProviderBean audioProviderBean,
                        boolean isRetakeQueue, String analysisTag, boolean isFromAlbumDetailFragment, int audioId) {
        playByRetakeQueue(mediaId, queueType, audioProviderBean, isRetakeQueue);
        ModuleRouter.getInstance().build("/audioplay/main")
                .withBoolean("isFromAlbumDetailFragment", isFromAlbumDetailFragment)
                .withString("jump_play_screen_page", screenPage)
                .withString("sharjah_analysis_tag", analysisTag)
                .withInt("audio_id", audioId)
                .navigation(getActivity(), screenType);
    }

    protected abstract void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    protected void onLocalWatchTimeFinish() {

    }

    protected void onWatchTimeFinish() {

    }

    protected void onAudioFinish() {

    }

    protected void onCacheAvailable(int progress, String smallAudioUrl) {

    }

    protected abstract void onDataChanged(AudioDetailBean audioDetailBean, boolean belongsCurrentPage);

    protected abstract void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean belongsCurrentPage);

    /**
     * Translates session callbacks into the fragment's hook methods; overrides that only call
     * super add no behaviour.
     */
    private final MediaControllerCompat.Callback ControllerCallback = new MediaControllerCompat.Callback() {

        @Override
        public void binderDied() {
            super.binderDied();

        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onPlaybackStateChanged " + state);
            // A state change carries no metadata, so the current item is read from the controller;
            // nothing is forwarded when no bean results.
            AudioDetailBean audioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(mController);
            if (audioDetailBean != null) {
                // belongsCurrentPage is true only when getPageInfo() is non-null and equals the
                // item's owning page; e.g. page "album" with item page "album" gives true, while a
                // null page info or item page "home" gives false.
                onPlayStateChanged(state, audioDetailBean, !(getPageInfo() == null || !getPageInfo().equals(audioDetailBean.getAudioBelongPage())));
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onMetadataChanged " + metadata);
            if (metadata == null)
                return;
            // Here the bean comes straight from the new metadata bundle rather than from the
            // controller; null metadata is ignored above.
            AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());
            if (audioDetailBean != null) {
                onDataChanged(audioDetailBean, !(getPageInfo() == null || !getPageInfo().equals(audioDetailBean.getAudioBelongPage())));
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onQueueChanged " + queue);
            onPlayQueueChanged(queue);
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            super.onQueueTitleChanged(title);
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            super.onSessionEvent(event, extras);
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }

        @Override
        public void onAudioInfoChanged(MediaControllerCompat.PlaybackInfo info) {
            super.onAudioInfoChanged(info);
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            super.onExtrasChanged(extras);
            // Each marker is a fixed value under its own key, so one extras update can fire
            // several hooks; putting the literal first keeps an absent key from matching.
            if ("audio_keep_time_finish_value".equals(extras.getString("audio_keep_time_finish_key"))) {
                L.debugWithTag("BaseAudioFragment", " onExtrasChanged onWatchTimeFinish ");
                onWatchTimeFinish();

            }
            if ("audio_play_finish_value".equals(extras.getString("audio_play_finish_key"))) {
                L.debugWithTag("BaseAudioFragment", " onExtrasChanged onAudioFinish ");
                onAudioFinish();
            }
            if ("audio_local_keep_time_finish_value".equals(extras.getString("audio_local_keep_time_finish_key"))) {
                L.debugWithTag("BaseAudioFragment", " onExtrasChanged onAudioFinish ");
                onLocalWatchTimeFinish();

            }
            // A missing or zero secondary_progress reads as 0 and is skipped, so a cache progress
            // of exactly 0 is never reported; any other value is passed with the string under
            // secondary_progress_id.
            if (extras.getInt("secondary_progress") != 0) {
                onCacheAvailable(extras.getInt("secondary_progress"), extras.getString("secondary_progress_id"));

            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            super.onShuffleModeChanged(shuffleMode);
        }

    };

    /**
     * True when the helper's page contains "page_record", e.g. "page_record_list"; false when the
     * page is null.
     */
    public boolean isFromAudioRecord() {
        return mAudioHelper.getPage() != null && mAudioHelper.getPage().contains("page_record");
    }
}
