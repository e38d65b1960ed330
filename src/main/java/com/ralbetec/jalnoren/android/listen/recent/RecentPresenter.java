/*
 * Acts both as presenter for the recent view and as an audio provider under its own route.
 * loadRecentList and loadAlbumData both fetch the AudioV3/LastestArea list. Each item becomes an
 * AudioDetailBean and then a MediaMetadataCompat. That metadata is stored by audio token in
 * metadataMap and by queue string in metadataListMap, and then AudioProvider is notified with this
 * presenter. The player reads these maps through getMetadataMap and getPlaylistMap. loadRecentList
 * also builds RecentAudioBean rows for the view, marking the current audio's play state.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import android.content.Context;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.android.base.util.L;

/**
 * 媒体库请求类
 */

@Route(path = "/audio/recent/audioprovider")
public class RecentPresenter extends BasePresenter<RecentView> implements RecentPresenterContract, IAudioProvider {

    private RecentModel model = new RecentModel();
    /**
     * Entries here are only put, never removed, so tokens from earlier loads stay.
     */
    private Map<String, MediaMetadataCompat> metadataMap = new HashMap<>();//key audioToken
    /**
     * Each load replaces the whole list for its key.
     */
    private Map<String, List<MediaMetadataCompat>> metadataListMap = new HashMap<>();//key audioBelongPlayQueueBeanString
    public RecentPresenter(){
        L.log("test","RecentPresenter()");
    }


    /**
     * 将网络返回的数据bean转AudioDetailBean
     */
    private AudioDetailBean toAudioDetailBean(RecentServerBean serverBean, String audioBelongPlayQueueBeanString) {
        // Both the source type and the belong page are page_recent. The int duration becomes a
        // String, so 125 becomes "125". The audio token is not set here; callers read it back from
        // the bean's getter.
        AudioDetailBean audioDetailBean = new AudioDetailBean();
        audioDetailBean.setAudioAlbumId(serverBean.getAlbumID());
        audioDetailBean.setAudioAlbumName(serverBean.getAlbumName());
        audioDetailBean.setAudioId(serverBean.getAudioID());
        audioDetailBean.setAudioName(serverBean.getAudioName());
        audioDetailBean.setAudioPlayLen(serverBean.getDuration() + "");
        audioDetailBean.setAudioHeadDuration(serverBean.getHeadDuration());
        audioDetailBean.setAudioContentUrl(serverBean.getContentUrl());
        audioDetailBean.setAudioImage(serverBean.getCoverUrl());
        audioDetailBean.setAudioSourceType(getBelongPage());
        audioDetailBean.setAudioBelongPage(getBelongPage());
        audioDetailBean.setAudioBelongPlayQueueBeanString(audioBelongPlayQueueBeanString);
        audioDetailBean.setAudioSecondName(serverBean.getSubTitle());
        audioDetailBean.setAudioUrlSourceType(serverBean.getSourceType());
        return audioDetailBean;
    }

    private List<RecentAudioBean> convertServerData(BaseResponse<List<RecentServerBean>> recentServerBeanList, MediaControllerCompat controller) {
        List<RecentAudioBean> list = new ArrayList<>();
        // The current token is read once before the loop and compared with every item.
        String audioToken = AudioProviderUtil.getCurrentAudioTaken(controller);
        // With null data an empty list is returned, the maps are untouched and no notification is
        // sent.
        if (recentServerBeanList.getData() != null) {
            List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
            // Rows and the playlist share this key, so a tapped row passes back the queue string
            // under which its playlist is stored.
            String audioBelongPlayQueueBeanString = AudioProviderUtil.createAudioBelongPlayQueueBeanString(getBelongPage(), getBelongPage());
            for (RecentServerBean serverBean : recentServerBeanList.getData()) {
                RecentAudioBean bean = new RecentAudioBean();
                bean.setAlbumId(serverBean.getAlbumID());
                bean.setAlbumName(serverBean.getAlbumName());
                bean.setAudioId(serverBean.getAudioID());
                bean.setAudioContentUrl(serverBean.getContentUrl());
                bean.setAudioImage(serverBean.getCoverUrl());
                bean.setAudioName(serverBean.getAudioName());
                bean.setAudioSecondName(serverBean.getSubTitle());
                bean.setAudioPlayLen(serverBean.getDuration());

                AudioDetailBean audioDetailBean = toAudioDetailBean(serverBean, audioBelongPlayQueueBeanString);
                bean.setAudioToken(audioDetailBean.getAudioToken());
                bean.setAudioBelongPlayQueueBeanString(audioDetailBean.getAudioBelongPlayQueueBeanString());
                // Only the row matching the current token takes the controller's playback state.
                // If the last source contains page_record, the row keeps its default state.
                if (audioToken != null && audioToken.equals(audioDetailBean.getAudioToken())) {
                    AudioHelper audioHelper = new AudioHelper(BaseApplication.getContext());
                    String source = audioHelper.getLastSource();
                    if (source != null && source.contains("page_record")) {
                        Log.i("MusicService", "changeServerData last source is page_record");
                    } else {
                        Log.i("MusicService", "changeServerData last source is not page_record");
                        bean.setPlayState(AudioProviderUtil.getCurrentAudioPlayBackState(controller));
                    }
                }
                list.add(bean);


                MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                metadataCompatList.add(mediaMetadataCompat);
                metadataMap.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
            }
            // Stores the playlist in server order, then tells the provider so the player can read
            // the updated maps.
            metadataListMap.put(audioBelongPlayQueueBeanString, metadataCompatList);
            notifyAudioProvider();

        }

        return list;
    }


    @Override
    public void loadRecentList(boolean showLoading, MediaControllerCompat controller) {

        // true only for the first load, not for pull-to-refresh.
        if (showLoading) {
            getView().showLoadingView();
        }
        subscribe(model.getRecentList(), new BaseObserver<List<RecentServerBean>>() {
            @Override
            public void onData(BaseResponse<List<RecentServerBean>> data) {
                // Conversion fills the maps before the view receives its rows.
                List<RecentAudioBean> list = convertServerData(data, controller);
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showRecentList(list);
            }

            @Override
            public void onError(ErrorEntity error) {
                showError(showLoading, error);
            }

            @Override
            public void onAfter() {

            }
        }, CacheMode.FIRSTREMOTE, "AudioV3/LastestArea", new TypeToken<BaseResponse<List<RecentServerBean>>>() {
        }.getType());

    }

    private void showError(boolean showLoading, ErrorEntity error) {
        // The error is always reported. The error layout replaces the content only when the
        // loading view was shown.
        getView().showErr(error);
        if (showLoading) {
            getView().showErrorView();
        }
    }

    public String getBelongPage() {
        return "page_recent";
    }

    public void notifyAudioProvider() {
        // Passes this presenter so the provider can read its two maps.
        AudioProvider.getInstance().notify(this);
    }

    @Override
    public void init(Context context) {
        L.log("test","RecentPresenter  init");
    }

    @Override
    public void prepareAudio(String audioToken, int playQueueItemId, ReadyCallback readyCallback) {

    }

    @Override
    public void updateRadioInfo(String channelId, ReadyCallback callback, AudioProviderBean audioProviderBean) {

    }

    /**
     * Rebuilds the playlist for the requested queue string. ready is called on every answer; null
     * data leaves the key's previous list.
     */
    @Override
    public void loadAlbumData(final String audioBelongPlayQueueBeanString, final ReadyCallback callback) {

        subscribe(model.getRecentList(), new BaseObserver<List<RecentServerBean>>() {
            @Override
            public void onData(BaseResponse<List<RecentServerBean>> data) {
                if (data.getData() != null) {
                    List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
                    for (RecentServerBean serverBean : data.getData()) {
                        // Uses the requested queue string, not a newly built one, so the playlist
                        // lands under the key the caller asked for.
                        AudioDetailBean audioDetailBean = toAudioDetailBean(serverBean, audioBelongPlayQueueBeanString);
                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        metadataCompatList.add(mediaMetadataCompat);
                        metadataMap.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                    }
                    metadataListMap.put(audioBelongPlayQueueBeanString, metadataCompatList);
                    notifyAudioProvider();
                }
                // Runs after the maps are filled, so the caller can read the new playlist.
                callback.ready();
            }

            @Override
            public void onError(ErrorEntity error) {
                // On failure the playlist for the key falls back to the single current audio if
                // one exists. The provider is notified and ready is called either way.
                AudioDetailBean playingDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
                if (playingDetailBean != null) {
                    List<MediaMetadataCompat> metadataCompatList = new ArrayList<>();
                    MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(playingDetailBean);
                    metadataCompatList.add(mediaMetadataCompat);
                    metadataMap.put(playingDetailBean.getAudioToken(), mediaMetadataCompat);
                    metadataListMap.put(audioBelongPlayQueueBeanString, metadataCompatList);
                }
                notifyAudioProvider();
                callback.ready();
            }

            @Override
            public void onAfter() {

            }
        }, CacheMode.FIRSTREMOTE, "AudioV3/LastestArea", new TypeToken<BaseResponse<List<RecentServerBean>>>() {
        }.getType());


    }

    @Override
    public Map<String, MediaMetadataCompat> getMetadataMap() {
        // Returns the live map, so later puts are visible to the caller.
        return metadataMap;
    }

    @Override
    public Map<String, List<MediaMetadataCompat>> getPlaylistMap() {
        // Returns the live map of playlists keyed by queue string.
        return metadataListMap;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }
}
