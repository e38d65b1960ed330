/*
 * Drives audio playback for a screen through the MediaControllerCompat attached to the given
 * Activity, turning user actions into transport-control calls and controller callbacks into view
 * updates. When the controller connects, onControllerConnected snapshots the queue, and
 * syncWithController loads the current metadata, registers the callback and reports the playback
 * state to the view. Each metadata change parses an AudioDetailBean from the metadata bundle,
 * re-reads the queue when the album name changes, and recomputes the length of the following
 * track. The queue, album name and detail are shared state that updateQueue also writes, and
 * download states from DownloadManager are merged in when a column item is built.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioColumnItemBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

public class PlayAudioPresenter extends BasePresenter<PlayAudioContract.View> implements PlayAudioContract.Presenter {
    private static final String TAG = "PlayAudioPresenter";
    private Activity activity;
    private AudioDetailBean audioDetail;
    private AudioColumnItemBean columnItem;
    /**
     * Points at this instance; the anonymous callback uses it to reach the private metadata
     * handler.
     */
    private PlayAudioPresenter self;
    /**
     * Keeps controllerCallback from being registered twice; registerCallback sets it and
     * unregisterCallback clears it.
     */
    private boolean callbackRegistered = false;
    /**
     * Queue snapshot used to find the next track; replaced on connect, on an album-name change in
     * metadata, or through updateQueue.
     */
    List<MediaSessionCompat.QueueItem> queue;
    /**
     * Play length of the track after the current one; keeps its last value when the current id is
     * not found in the queue.
     */
    private long nextPlayLength = 0;
    /**
     * Album of the current queue snapshot; comparing incoming names with it decides whether the
     * queue is replaced.
     */
    private String albumName = "";
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            // Playback states are dropped while no view is attached.
            if (getView() != null) {
                getView().onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
            self.handleMetadataChanged(metadata);
        }

    };
    /**
     * Keyed by audio id as a string; filled from the download list each time a column item is
     * built, and entries are only added or overwritten.
     */
    private Map<String, DownloadState> downloadStates = new HashMap<>(64);

    public PlayAudioPresenter(Activity activity) {
        this.activity = activity;
        this.self = this;
    }

    private void handleMetadataChanged(MediaMetadataCompat metadata) {
        L.d(TAG, " onMetadataChanged "+metadata);
        if (activity == null || getView() == null) {
            L.d(TAG, "pcf  onMetadataChanged called when getActivity null," +
                    "this should not happen if the callback was properly unregistered. Ignoring.");
            return;
        }
        if (metadata == null) {
            return;
        }
        // The detail is parsed from JSON stored under a bundle key, so audioDetail is replaced on
        // every change, even for the same track.
        audioDetail = GsonUtils.fromJson(metadata.getBundle().getString("bundle_key_audio_detail"), AudioDetailBean.class);
        columnItem = buildColumnItem(audioDetail);
        String audioAlbumName = audioDetail.getAlbumName();
        L.log(" 获取专辑名字 新专辑名字 = " + audioAlbumName);
        // Example: albumName is "A" and the new name is "B", so the queue is re-read from the
        // controller; a later change still naming "B" keeps that queue. An empty name never
        // triggers a re-read.
        if (!TextUtils.isEmpty(audioAlbumName) && !audioAlbumName.equals(albumName)) {
            L.log(" 旧队列与新队列专辑名字不同，更新。"+ albumName+" 更新为 "+audioAlbumName);
            queue = getMediaController().getQueue();
            L.log(" 音频数据更改 = " + queue);
        } else {
            L.log(" 旧队列与新队列专辑名字相同，不更新 ");
        }
        // Stored even when empty, so any later non-empty name counts as a change.
        albumName = audioAlbumName;
        // Runs after the queue may have been replaced, so the lookup uses the current queue.
        updateNextPlayLength(audioDetail.getAudioId());
        getView().onMetadataChanged(audioDetail);
    }

    private void registerCallback(MediaControllerCompat controller) {
        if (!callbackRegistered) {
            Log.i(TAG, "regCallback");
            controller.registerCallback(controllerCallback);
            callbackRegistered = true;
        }
    }

    private AudioColumnItemBean buildColumnItem(AudioDetailBean audioDetail) {
        MediaControllerCompat controller = getMediaController();
        // Token of what the controller holds now; stays null when there is no controller or no
        // metadata.
        String currentAudioToken = null;
        if (controller != null && controller.getMetadata() != null) {
            AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBean(controller.getMetadata().getBundle());
            if (audioDetailBean != null) {
                currentAudioToken = audioDetailBean.getAudioToken();
            }

        }
        // Re-read on every build so the state set below reflects current downloads.
        downloadInfos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO);
        for (DownloadInfo downloadInfo : downloadInfos) {
            downloadStates.put(downloadInfo.getAudioId(), downloadInfo.getState());
        }
        AudioColumnItemBean bean = new AudioColumnItemBean();
        bean.setAudioId(audioDetail.getAudioId());
        bean.setAudioName(audioDetail.getAudioName());
        bean.setAudioPlayLen(audioDetail.getAudioPlayLen());
        // The int id is turned into a string to match the map keys; an id with no download entry
        // gets null.
        bean.setState(downloadStates.get(String.valueOf(audioDetail.getAudioId())));
        bean.setAudioAlbumId(audioDetail.getAudioAlbumId());
        bean.setAudioToken(audioDetail.getAudioToken());
        bean.setAudioAlbumName(audioDetail.getAudioAlbumName());
        bean.setPublishType(audioDetail.getPublishType());
        bean.setAudioBelongPlayQueueBeanString(audioDetail.getAudioBelongPlayQueueBeanString());
        // Playback state is copied only when this detail is the track the controller currently
        // holds; otherwise the bean keeps its default.
        if (currentAudioToken != null && currentAudioToken.equals(audioDetail.getAudioToken())) {
            bean.setPlaybackState(controller.getPlaybackState().getState());
        }
        return bean;
    }

    private List<DownloadInfo> downloadInfos = new ArrayList<>();


    protected void playFromMediaId(String mediaId, String playQueue, boolean isReTanking) {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController == null || mediaController.getTransportControls() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The session reads the queue type and the retake flag from these extras.
        bundle.putString("bundle_key_queue_type", playQueue);
        bundle.putBoolean("bundle_key_is_retake_queue", isReTanking);
        mediaController.getTransportControls().playFromMediaId(mediaId, bundle);
    }

    @Override
    public void setPlayOrderMode() {
        MediaControllerCompat controllerCompat = getMediaController();
        if (controllerCompat != null) {
            Log.i(TAG, "setPlayOrderMode");
            controllerCompat.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }
    }

    // Stores the play length of the track that follows the given one in the queue.
    public void updateNextPlayLength(int currentAudioId) {
        // Scans every item, so if the id appears more than once the last match wins. The modulo
        // wraps past the end: with three items and the current one at index 2, the next is index
        // 0, and a one-item queue points at itself. Long.parseLong throws if the play length is
        // not a plain number.
        L.log(" 获取下一首时间 queue = " + queue);
        if (queue != null && queue.size() > 0) {
            for (int i = 0; i < queue.size(); i++) {
                if (currentAudioId == (AudioProviderUtil.createAudioDetailBeanFromQueueItem(queue.get(i)).getAudioId())) {
                    nextPlayLength = Long.parseLong(AudioProviderUtil.createAudioDetailBeanFromQueueItem(queue.get((i + 1) % queue.size())).getAudioPlayLen());
                    L.log(" 获取下一首时间 playLen = " + nextPlayLength);
                }
            }
        }
    }

    @Override
    public void skipToPrevious() {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            controller.getTransportControls().skipToPrevious();
        }
    }

    @Override
    public void playCurrentAudio() {
        // Rebuilds from the latest detail so the token and queue string are current, then replays
        // with the queue-retake flag set.
        AudioColumnItemBean columnItem = audioDetail == null ? null : buildColumnItem(audioDetail);
        if (columnItem != null) {
            playInQueue(columnItem.getAudioToken(), columnItem.getAudioBelongPlayQueueBeanString());
        }
    }

    @Override
    public void unregisterCallback() {
        MediaControllerCompat controller = getMediaController();
        Log.i(TAG, "onStop controller=" + controller);
        if (controller != null) {
            // The flag is reset only when a controller was found, so registerCallback can add the
            // callback again later.
            controller.unregisterCallback(controllerCallback);
            callbackRegistered = false;
        }
    }

    @Override
    public void onControllerConnected() {
        Log.i(TAG, "onConnect: ");
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            // The queue is taken before syncing so the next-track lookup in handleMetadataChanged
            // can use it.
            queue = controller.getQueue();
            syncWithController();
        }
    }

    @Override
    public PlaybackStateCompat getState() {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            return controller.getPlaybackState();
        }
        return null;
    }

    @Override
    public void pause() {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            controller.getTransportControls().pause();
        }
    }

    @Override
    public void next() {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            controller.getTransportControls().skipToNext();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void play() {
        // Restarts the stored track by its token, passing its queue type but not the retake flag,
        // unlike playInQueue.
        if (audioDetail != null && activity != null) {
            Bundle extra = new Bundle();
            extra.putString("bundle_key_queue_type", audioDetail.getAudioBelongPlayQueueBeanString());
            MediaControllerCompat mediaController = getMediaController();
            if (mediaController != null) {
                mediaController.getTransportControls().playFromMediaId(audioDetail.getAudioToken(), extra);
            }
        }
    }

    @Override
    public void playMedia() {
        // With nothing selected, a toast is shown instead of resuming; otherwise the controller
        // resumes whatever it holds.
        if (audioDetail == null && activity != null) {
            ToastUtil.showShortToast(activity, "请先选中音频");
            return;
        }
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            controller.getTransportControls().play();
        }
    }

    @Override
    public void setPlaySingleMode() {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            Log.i(TAG, "setPlaySingleMode: ");
            controller.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        }
    }

    @Override
    public void seekTo(long position) {
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            Log.i(TAG, "seekTo");
            controller.getTransportControls().seekTo(position);
        }
    }

    @Override
    public void sendCommand(@NonNull String action, Bundle extras, ResultReceiver cb) {
        MediaControllerCompat controller = getMediaController();
        Log.i(TAG, "sendCommand command = " + action);
        if (controller != null) {
            controller.sendCommand(action, extras, cb);
        }
    }

    @Override
    public void updateQueue(List<MediaSessionCompat.QueueItem> mQueue, String name) {
        // The first queue is taken as is; later ones replace it only when they carry a non-empty,
        // different album name. audioDetail must already be set, since its id is read to recompute
        // the next length.
        if (queue == null) {
            L.log(" 旧队列为空，更新队列 ");
            queue = mQueue;
            albumName = name;
            updateNextPlayLength(audioDetail.getAudioId());
        } else {
            if (!TextUtils.isEmpty(name) && !name.equals(albumName)) {
                L.log(" 旧队列与新队列专辑名字不同，更新。 "+ albumName+ " 更新为 "+name);
                queue = mQueue;
                albumName = name;
                updateNextPlayLength(audioDetail.getAudioId());
            } else {
                L.log(" 旧队列与新队列专辑名字相同，不更新 ");
            }
        }
    }

    public void syncWithController() {
        if (activity == null || getView() == null) {
            return;
        }
        MediaControllerCompat controller = getMediaController();
        // Order matters: loading metadata first gives the view a detail before callbacks start,
        // and the playback state is reported last. Null metadata is ignored by
        // handleMetadataChanged.
        if (controller != null) {
            handleMetadataChanged(controller.getMetadata());
            registerCallback(controller);
            getView().onConnect(controller.getPlaybackState());
        }
    }


    private MediaControllerCompat getMediaController() {
        // Returns the controller set on the activity, or null before one has been attached.
        return MediaControllerCompat.getMediaController(activity);
    }

    protected void playInQueue(String mediaId, String playQueue) {
        // Always asks the session to retake the queue.
        playFromMediaId(mediaId, playQueue, true);
    }

    @Override
    public AudioDetailBean getAudioDetail() {
        return audioDetail;
    }

    @Override
    public void playNext() {
        // Same as next: skips to the following queue item.
        next();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
