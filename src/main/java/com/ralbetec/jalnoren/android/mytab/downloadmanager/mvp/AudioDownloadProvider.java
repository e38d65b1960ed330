/*
 * Supplies the player with downloaded audios read through DownloadManager, in the same way
 * AudioCacheProvider serves cached ones. prepareAudio and loadAlbumData run on an io thread and
 * keep only downloads in the FINISHED state. They store metadata by audio token in metadataCache
 * and the list under the caller's key in playlistCache, and fall back to the audio currently in
 * AudioBeanStore when no finished download is found. Then notifyChanged and the ready callback run
 * on the main thread. queryAudios builds list rows for downloads in any state through
 * AudioCacheProvider.addRow and adds a numeric download state from stateCode. toAudioDetail
 * converts a DownloadInfo into an AudioDetailBean carrying the download tag.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp;

import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.audio.provider.CommonAudioProvider;
import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ralbetec.jalnoren.android.download.state.DownloadState;
import publish.PublishTypeHelper;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.android.base.util.L;

import model.CacheAudioItem;

/**
 * maininfo: 下载业务对接
 */
@Route(path = "/mytab/download/audioprovider")
public class AudioDownloadProvider extends CommonAudioProvider {

    /**
     * 按这个专辑全部计算（音频），这个是按照目标播放音频所在的专辑作为单位列出音频列表
     */
    @Override
    public void prepareAudio(final String key, final int type, final IAudioProvider.ReadyCallback readyCallback) {

        // The Boolean stream only moves the body onto Schedulers.io; its value carries no data,
        // and the body always returns true.
        Observable.just(true).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                AudioDetailBean currentAudio = AudioBeanStore.getInstance().getCurrentAudio();
                // With no current audio, album 0 is both looked up and stored on each entry as the
                // belonging album id.
                int albumId = currentAudio != null ? currentAudio.getAlbumId() : 0;
                L.info("AudioProvider", " albumId = " + albumId);
                List<DownloadInfo> downloadInfos = DownloadManager.getAudioDownloadInfoListByAlbumId2(albumId, "");
                if (downloadInfos != null) {
                    // The copy is walked in the order DownloadManager returns, without the
                    // reversal that loadAlbumData applies.
                    List<DownloadInfo> downloadInfosSort = new ArrayList<>();
                    downloadInfosSort.addAll(downloadInfos);
                    List<MediaMetadataCompat> mediaMetadataCompats = new ArrayList<>();
                    for (DownloadInfo downloadInfo : downloadInfosSort) {
                        //过滤出已经下载完毕的
                        if (downloadInfo.getState() != DownloadState.FINISHED) {
                            continue;
                        }
                        AudioDetailBean audioDetailBean = toAudioDetail(downloadInfo, key);
                        // Marks each entry with the requested type and the album it was listed
                        // under; loadAlbumData sets neither.
                        audioDetailBean.setOfflineAlbumType(type);
                        audioDetailBean.setOfflineAlbumTypeBelongAlbumId(albumId);
                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        mediaMetadataCompats.add(mediaMetadataCompat);
                        metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                        // The same list object is put again on each pass, so after the loop the
                        // key maps to every finished download of the album.
                        playlistCache.put(key, mediaMetadataCompats);
                    }
                    // When no download of the album has finished, the key maps to a one-entry list
                    // holding the current audio's bean as it stands, with its own queue string and
                    // without the offline type fields set above.
                    if (mediaMetadataCompats.size() == 0) {
                        AudioDetailBean audioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
                        if (audioDetailBean != null) {
                            MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                            mediaMetadataCompats.add(mediaMetadataCompat);
                            metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                            playlistCache.put(key, mediaMetadataCompats);
                        }
                    }

                }
                return true;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread once the caches are filled, including after a
                        // null download list that left them untouched.
                        notifyChanged();
                        readyCallback.ready();
                    }
                });


    }

    /**
     * 已下载里面的全部音频
     */
    @Override
    public void loadAlbumData(final String key, final IAudioProvider.ReadyCallback readyCallback) {

        Observable.just(true).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                // Every audio download in any state; the loop below keeps only the FINISHED ones.
                List<DownloadInfo> downloadInfos = DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO);    //先获取
                if (downloadInfos != null) {
                    List<DownloadInfo> downloadInfosSort = new ArrayList<>();
                    downloadInfosSort.addAll(downloadInfos);
                    // Reversed, so entries come in the opposite of the order DownloadManager
                    // returns.
                    Collections.reverse(downloadInfosSort);
                    List<MediaMetadataCompat> mediaMetadataCompats = new ArrayList<>();
                    for (DownloadInfo downloadInfo : downloadInfosSort) {
                        //过滤出已经下载完毕的
                        if (downloadInfo.getState() != DownloadState.FINISHED) {
                            continue;
                        }
                        AudioDetailBean audioDetailBean = toAudioDetail(downloadInfo, key);
                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);

                        mediaMetadataCompats.add(mediaMetadataCompat);
                        metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                        playlistCache.put(key, mediaMetadataCompats);
                    }
                    // Same fallback as prepareAudio: with no finished download the play list is
                    // only the current audio, when there is one.
                    if (mediaMetadataCompats.size() == 0) {
                        AudioDetailBean audioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
                        if (audioDetailBean != null) {
                            MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                            mediaMetadataCompats.add(mediaMetadataCompat);
                            metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                            playlistCache.put(key, mediaMetadataCompats);
                        }
                    }
                }

                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        notifyChanged();
                        readyCallback.ready();
                    }
                });

    }

    /**
     * Does nothing and never calls readyCallback, so a caller waiting on it gets no signal from
     * this provider.
     */
    @Override
    public void updateRadioInfo(String radioUrl, IAudioProvider.ReadyCallback readyCallback, AudioProviderBean audioProviderBean) {
    }

    /**
     * The download tag, used as source type, belonging page and both parts of the queue string.
     */
    public String getDownloadSourceType() {
        return "page_download";
    }

    /** Every audio download (latest first, any state) as offline list rows. */
    public List<CacheAudioItem> queryAudios(MediaControllerCompat controller) {
        return queryAudios(controller, 0, null, null, null);
    }

    /**
     * The album's audio downloads (any state) as offline list rows, under the album's name, summary
     * and cover; albumId 0 lists every audio download (album name null: their own album fields). The rows are also
     * this provider's play list under their queue string (the page hands the provider to the player
     * before it plays one).
     */
    public List<CacheAudioItem> queryAudios(MediaControllerCompat controller, int albumId, String albumName, String albumDescribe, String albumImage) {
        // Album 0 uses the two-argument queue string, any other id the form that also takes the
        // album id; e.g. albumId 12 builds it from the tag, the tag, 12 and true.
        String key = albumId == 0
                ? AudioProviderUtil.createAudioBelongPlayQueueBeanString(getDownloadSourceType(), getDownloadSourceType())
                : AudioProviderUtil.createAudioBelongPlayQueueBeanString(getDownloadSourceType(), getDownloadSourceType(), albumId, true);
        // Copied before reversing so DownloadManager's list keeps its own order; unlike
        // loadAlbumData there is no null check, so the returned list must be non-null.
        List<DownloadInfo> downloadInfos = new ArrayList<>(DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO));
        Collections.reverse(downloadInfos);
        List<CacheAudioItem> items = new ArrayList<>();
        List<MediaMetadataCompat> playlist = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfos) {
            // Filtering is done in memory over all audio downloads; e.g. with albumId 7 a download
            // of album 3 is skipped, and with albumId 0 nothing is skipped.
            if (albumId != 0 && downloadInfo.getAlbumId() != albumId) {
                continue;
            }
            // Unlike the loaders, downloads in any state become both rows and play list entries.
            CacheAudioItem item = AudioCacheProvider.addRow(this, playlist, toAudioDetail(downloadInfo, key), albumName,
                    albumDescribe, albumImage, downloadInfo.getFileLength(), controller);
            // The state is set after addRow because the shared row builder knows nothing of
            // downloads.
            item.setState(stateCode(downloadInfo.getState()));
            items.add(item);
        }
        // Put once after the loop, so no match stores an empty list under key, with no fallback to
        // the current audio.
        playlistCache.put(key, playlist);
        return items;
    }

    /** The row's download state: 1 waiting, 2 downloading, 3 paused, 4 failed, 5 finished (0 without a state). */
    private static int stateCode(DownloadState state) {
        // A null state is answered before the switch, since switching on a null enum throws
        // NullPointerException.
        if (state == null) {
            return 0;
        }
        switch (state) {
            case STARTED:
                return 2;
            case STOPPED:
                return 3;
            case ERROR:
                return 4;
            case FINISHED:
                return 5;
            // Any state not listed above maps to 1.
            default:
                return 1;
        }
    }

    /**
     * Unlike the cache version, album name, summary and cover come straight from the DownloadInfo
     * rather than from a separate album lookup.
     */
    private AudioDetailBean toAudioDetail(DownloadInfo downloadInfo, String key) {
        AudioDetailBean audioDetailBean = new AudioDetailBean();
        // The download's own album id; the long audio album id goes into
        // audioAlbumId below.
        audioDetailBean.setAlbumId(downloadInfo.getAlbumId());
        audioDetailBean.setAlbumName(downloadInfo.getAlbumName());
        audioDetailBean.setAlbumDescribe(downloadInfo.getAlbumDescribe());
        audioDetailBean.setAlbumImage(downloadInfo.getAlbumImage());
        audioDetailBean.setAudioAlbumId(downloadInfo.getAudioAlbumId());
        audioDetailBean.setAudioAlbumName(downloadInfo.getAudioAlbumName());
        audioDetailBean.setNo(downloadInfo.getNo());
        audioDetailBean.setAudioId(Integer.valueOf(downloadInfo.getAudioId()));
        audioDetailBean.setAudioName(downloadInfo.getAudioName());
        // Play length is stored as text; addRow parses it back into an int for the row.
        audioDetailBean.setAudioPlayLen(downloadInfo.getAudioPlayLength() + "");
        audioDetailBean.setAudioHeadDuration(downloadInfo.getAudioHeadDuration());
        audioDetailBean.setAudioContentUrl(downloadInfo.getAudioContentUrl());
        // The audio image is the download's icon path, which the two checks below may replace when
        // it is empty.
        audioDetailBean.setAudioImage(downloadInfo.getIconPath());
        audioDetailBean.setAudioSourceType(getDownloadSourceType());
        audioDetailBean.setAudioBelongPage(getDownloadSourceType());
        audioDetailBean.setAudioBelongPlayQueueBeanString(key);
        audioDetailBean.setAudioSecondName(downloadInfo.getAudioSecondName());
        audioDetailBean.setAudioUrlSourceType(downloadInfo.getAudioUrlSourceType());
        audioDetailBean.setPublishType(PublishTypeHelper.getPublishType(downloadInfo.getAudioAlbumId() + "", downloadInfo.getAudioId()));
        audioDetailBean.setLang(downloadInfo.getLanguage());
        // For two specific audio album ids an empty image is replaced by a fixed cover; for any
        // other album an empty image stays empty.
        if (TextUtils.isEmpty(audioDetailBean.getAudioImage()) && audioDetailBean.getAudioAlbumId() == 9024045262100089769l) {
            audioDetailBean.setAudioImage("https://images.example/uploads/album-cover-1.png");
        }

        if (TextUtils.isEmpty(audioDetailBean.getAudioImage()) && audioDetailBean.getAudioAlbumId() == 5485238105628394258l) {
            audioDetailBean.setAudioImage("https://images.example/uploads/album-cover-2.jpg");
        }
        return audioDetailBean;
    }

}
