package com.ralbetec.jalnoren.android.mytab.downloadmanager.base;

import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.base.userdatasync.UserDataSyncManager;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.CommonAudioProvider;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioVisibilityFragment;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for offline audio pages. It owns one disposable and pairs each registration made in
 * onCreateView with a removal in onDestroyView.
 */
public abstract class BaseAudioOfflineFragment extends BaseAudioVisibilityFragment {
    protected int savedPlayState;
    protected Disposable disposable;
    private UserDataSyncManager.DataSyncListener listener;
    /** The page's provider: its list query fills the play lists the page plays from. */
    protected CommonAudioProvider audioProvider;

    @Override
    protected void onVisibilityChanged(boolean hidden) {
        // Any pending subscription is disposed on every visibility change, before the parent
        // handles it.
        disposeSubscription();
        super.onVisibilityChanged(hidden);
    }

    protected void disposeSubscription() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        // Kept in a field so the same instance can be removed in onDestroyView.
        listener = new UserDataSyncManager.DataSyncListener() {
            @Override
            public void onSync() {
            }
        };
        UserDataSyncManager.getInstance().addListener(listener);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract int getPlayState();

    /** True when the playing audio was started from the play-record page. */
    public boolean isFromAudioRecord() {
        return audioHelper.getPage() != null && audioHelper.getPage().contains("page_record");
    }

    protected void playAudio(String audioToken, String queueKey, boolean retake, String tag) {
        playAudio(audioToken, queueKey, retake, 0, tag);
    }

    /**
     * Plays the audio from the play list the page's provider holds under queueKey (retake: the
     * player builds its queue from it afresh) and opens the player page with the analysis tag;
     * offlineType (1 downloaded, 2 cached album) first marks the list's audios as played from that
     * offline album page.
     */
    protected void playAudio(String audioToken, String queueKey, boolean retake, int offlineType, String tag) {
        List<MediaMetadataCompat> playlist = audioProvider.getPlaylistMap().get(queueKey);
        if (playlist != null && offlineType != 0) {
            for (int i = 0; i < playlist.size(); i++) {
                AudioDetailBean audio = AudioProviderUtil.createAudioDetailBean(playlist.get(i).getBundle());
                audio.setOfflineAlbumType(offlineType);
                playlist.set(i, AudioProviderUtil.createMediaMetadataCompat(audio));
                audioProvider.getMetadataMap().put(audio.getAudioToken(), playlist.get(i));
            }
        }
        audioProvider.notifyChanged();
        if (transportControls != null) {
            Bundle extras = new Bundle();
            extras.putString("bundle_key_queue_type", queueKey);
            extras.putBoolean("bundle_key_is_retake_queue", retake);
            transportControls.playFromMediaId(audioToken, extras);
        }
        ModuleRouter.getInstance().build("/audioplay/main").withString("sharjah_analysis_tag", tag).navigation();
    }

    @Override
    public void onDestroyView() {
        disposeSubscription();
        EventBus.getDefault().unregister(this);
        UserDataSyncManager.getInstance().removeListener(listener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured after the parent's onPause on every pause, for subclasses to read later.
        savedPlayState = getPlayState();
    }
}
