/*
 * Base for visibility-aware fragments that connect to MusicService through a MediaBrowserCompat
 * and forward media session changes to abstract hooks. onCreateView builds the browser and
 * AudioHelper, loadData calls connectService, and on connection the callback builds the controller
 * and transport controls, installs the controller on the activity and registers controllerCallback
 * before calling onServiceConnected. Playback, metadata and queue changes reach
 * onPlayStateChanged, onDataChanged and onPlayQueueChanged, the first two tagged with whether the
 * item belongs to the page from getPageInfo. onDestroyView unregisters the callback and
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;

import com.ralbetec.android.base.util.L;

import java.util.List;

import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.android.audio.MusicService;

public abstract class BaseAudioVisibilityFragment extends BaseVisibilityFragment {
    /**
     * Null until onConnected builds it, and stays null if that step throws.
     */
    protected MediaControllerCompat controller;
    protected MediaControllerCompat.TransportControls transportControls;
    private MediaBrowserCompat browser;
    protected AudioHelper audioHelper;

    private MediaBrowserCompat.ConnectionCallback browserConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            L.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment onConnected------");
            // The session token can only be read while connected, so the state is checked again;
            // onServiceConnected below runs regardless, so controller and transportControls can
            // still be null there.
            if (browser != null && browser.isConnected()) {
                try {
                    controller = new MediaControllerCompat(mActivity, browser.getSessionToken());
                    transportControls = controller.getTransportControls();
                    MediaControllerCompat.setMediaController(mActivity, controller);
                    controller.registerCallback(controllerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onServiceConnected();
        }

        @Override
        public void onConnectionFailed() {
            L.d("BaseAudioVisibilityFragment", "BaseAudioVisibilityFragment 连接失败！");
            onServiceConnectionFailed();
        }
    };

    public abstract void onServiceConnected();

    public void onServiceConnectionFailed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        audioHelper = new AudioHelper(mActivity);
        // A new browser is made for each view, with no root hints; the connection is deferred
        // until loadData.
        browser = new MediaBrowserCompat(mActivity, new ComponentName(mActivity, MusicService.class), browserConnectionCallback, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // controller is only non-null after a connection, so this skips unregistering when the
        // view dies before connecting; disconnect also ends a pending connect.
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
        }
        if (browser != null) {
            browser.disconnect();
        }
    }

    /**
     * With no browser, or one already connected, the subclass is told at once instead of
     * reconnecting; otherwise connect() is asynchronous and the result arrives in
     * browserConnectionCallback. Callers must not call this again while a connect is pending,
     * since MediaBrowserCompat then throws IllegalStateException, which reaches the caller here.
     */
    protected void connectService() {
        if (browser == null || browser.isConnected()) {
            onServiceConnected();
            return;
        }
        browser.connect();
    }


    @Override
    public void loadData() {
        connectService();
    }

    public abstract void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    public abstract void onDataChanged(AudioDetailBean audioDetailBean, boolean belongsCurrentPage);

    public abstract void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean belongsCurrentPage);

    /**
     * Final so the same instance can be unregistered in onDestroyView; overrides that only call
     * super add no behaviour, and extras changes are not acted on.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void binderDied() {
            super.binderDied();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onPlaybackStateChanged " + state);
            // State changes carry no metadata, so the current item is read from the controller;
            // nothing is forwarded without a bean.
            AudioDetailBean audioDetailBean = AudioProviderUtil.getCurrentAudioDetailBean(controller);
            if (audioDetailBean != null) {
                // belongsCurrentPage equals getPageInfo() != null && getPageInfo().equals(owning
                // page); e.g. "album" against "album" is true, null against "album" is false.
                onPlayStateChanged(state, audioDetailBean, !(getPageInfo() == null || !getPageInfo().equals(audioDetailBean.getAudioBelongPage())));
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onMetadataChanged " + metadata);
            if (metadata == null)
                return;
            // Here the bean is built from the new metadata's bundle rather than from the
            // controller; null metadata is dropped above.
            AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());
            if (audioDetailBean != null) {
                onDataChanged(audioDetailBean, !(getPageInfo() == null || !getPageInfo().equals(audioDetailBean.getAudioBelongPage())));
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            L.d("BaseAudioFragment", "BaseAudioVisibilityFragment: onQueueChanged " + queue);
            // Queue changes are forwarded as received, with no page check.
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
     * Compared with each item's owning page; returning null marks no item as belonging to this
     * fragment.
     */
    public abstract String getPageInfo();

}
