/*
 * Supplies the player with audios kept in the offline cache, read through AudioCacheManager.
 * prepareAudio and loadAlbumData build MediaMetadataCompat entries on an io thread. They store
 * each entry by its audio token in metadataCache and the whole list under the caller's key in
 * playlistCache, then call notifyChanged and the ready callback on the main thread. The
 * queryAudios overloads fill the same caches synchronously and also return CacheAudioItem rows for
 * the offline list page, through the static addRow that AudioDownloadProvider reuses.
 * toAudioDetail is the single conversion from a cache record to an AudioDetailBean.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp;

import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioCacheAlbumBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.audio.provider.CommonAudioProvider;
import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import publish.PublishTypeHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;

import model.CacheAudioItem;

/**
 * maininfo: 缓存业务对接
 */
@Route(path = "/mytab/cache/audioprovider")
public class AudioCacheProvider extends CommonAudioProvider {

    /**
     * 按这个专辑全部计算（音频），这个是按照目标播放音频所在的专辑作为单位列出音频列表
     */
    @Override
    public void prepareAudio(final String key, final int type, final IAudioProvider.ReadyCallback readyCallback) {

        // Observable.just(true) only moves the map body onto Schedulers.io; its Boolean carries no
        // data, and the body always returns true.
        Observable.just(true).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                AudioDetailBean currentAudio = AudioBeanStore.getInstance().getCurrentAudio();
                // With no current audio the album id falls back to 0, and that 0 is both passed to
                // the lookup and stored as the belonging album id of every entry.
                int albumId = currentAudio != null ? currentAudio.getAlbumId() : 0;
                L.info("AudioProvider", " albumId = " + albumId);
                // The list is chosen by the album of the audio currently held in AudioBeanStore,
                // not by key; key only becomes each entry's queue string inside toAudioDetail.
                List<AudioCacheBean> audioCacheBeans = AudioCacheManager.getInstance().getAudioCacheListByAlbumId(albumId);
                // A null list leaves both caches untouched for this key, yet the subscriber below
                // still calls notifyChanged and ready.
                if (audioCacheBeans != null) {
                    List<MediaMetadataCompat> mediaMetadataCompats = new ArrayList<>();
                    for (AudioCacheBean downloadInfo : audioCacheBeans) {
                        AudioDetailBean audioDetailBean = toAudioDetail(downloadInfo, key);
                        // Marks each entry with the requested type and the album it was listed
                        // under; loadAlbumData sets neither field.
                        audioDetailBean.setOfflineAlbumType(type);
                        audioDetailBean.setOfflineAlbumTypeBelongAlbumId(albumId);

                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        mediaMetadataCompats.add(mediaMetadataCompat);
                        // Entries are found by audio token, so an earlier entry with the same
                        // token is replaced by this one.
                        metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                        // The same list object is put again on each pass, so after the loop the
                        // key maps to the full list; an empty source never reaches this line and
                        // leaves any older list under the key in place.
                        playlistCache.put(key, mediaMetadataCompats);
                    }
                }

                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread only after the map has filled both caches, so
                        // listeners and the caller see the finished list.
                        notifyChanged();
                        readyCallback.ready();
                    }
                });

    }

    /**
     * 全部音频
     */
    @Override
    public void loadAlbumData(final String key, final IAudioProvider.ReadyCallback readyCallback) {

        Observable.just(true).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {

                // Unlike prepareAudio, every cached audio is listed whatever its album, and no
                // offline album type or album id is set.
                List<AudioCacheBean> audioCacheBeans = AudioCacheManager.getInstance().getAllAudios();

                if (audioCacheBeans != null) {
                    List<MediaMetadataCompat> mediaMetadataCompats = new ArrayList<>();
                    for (AudioCacheBean downloadInfo : audioCacheBeans) {
                        AudioDetailBean audioDetailBean = toAudioDetail(downloadInfo, key);

                        MediaMetadataCompat mediaMetadataCompat = AudioProviderUtil.createMediaMetadataCompat(audioDetailBean);
                        mediaMetadataCompats.add(mediaMetadataCompat);

                        metadataCache.put(audioDetailBean.getAudioToken(), mediaMetadataCompat);
                        playlistCache.put(key, mediaMetadataCompats);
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
     * Used as source type, belonging page and both parts of the queue string, so every entry and
     * row this provider makes carries the same tag.
     */
    public String getCacheSourceType() {
        return "page_cache";
    }

    /** Every cached audio (newest first) as offline list rows. */
    public List<CacheAudioItem> queryAudios(MediaControllerCompat controller) {
        // Passes null album fields, so each row keeps the album name, summary and cover that
        // toAudioDetail took from the cached album record.
        return queryAudios(controller, AudioCacheManager.getInstance().getAllAudios(),
                AudioProviderUtil.createAudioBelongPlayQueueBeanString(getCacheSourceType(), getCacheSourceType()), null, null, null);
    }

    /** The album's cached audios (by their number) as offline list rows, under the album's name, summary and cover. */
    public List<CacheAudioItem> queryAudios(MediaControllerCompat controller, int albumId, String albumName, String albumDescribe, String albumImage) {
        // The queue string is also built from albumId and true, so this list is stored under a
        // different key from the all-audios list.
        return queryAudios(controller, AudioCacheManager.getInstance().getAudioCacheListByAlbumId(albumId),
                AudioProviderUtil.createAudioBelongPlayQueueBeanString(getCacheSourceType(), getCacheSourceType(), albumId, true),
                albumName, albumDescribe, albumImage);
    }

    /**
     * The rows are also this provider's play list under key (the page hands the provider to the
     * player before it plays one); a null album name keeps the album fields of the album rows.
     */
    private List<CacheAudioItem> queryAudios(MediaControllerCompat controller, List<AudioCacheBean> audios, String key,
                                             String albumName, String albumDescribe, String albumImage) {
        // Runs on the calling thread and, unlike the Rx loaders, calls neither notifyChanged nor a
        // ready callback.
        List<CacheAudioItem> items = new ArrayList<>();
        List<MediaMetadataCompat> playlist = new ArrayList<>();
        // audios must be non-null here; there is no null check as in the loaders.
        for (AudioCacheBean audio : audios) {
            items.add(addRow(this, playlist, toAudioDetail(audio, key), albumName, albumDescribe, albumImage,
                    audio.getAudioFileLength(), controller));
        }
        // Put once after the loop, so an empty source still stores an empty list under key and
        // replaces any older one.
        playlistCache.put(key, playlist);
        return items;
    }

    /**
     * Album name, summary and cover come from the cached album record looked up by albumId; with
     * no such record they stay unset on the new bean.
     */
    private AudioDetailBean toAudioDetail(AudioCacheBean downloadInfo, String key) {
        AudioDetailBean audioDetailBean = new AudioDetailBean();
        audioDetailBean.setAlbumId(downloadInfo.getAlbumId());
        AudioCacheAlbumBean albumBean = AudioCacheManager.getInstance().getAlbum(downloadInfo.getAlbumId());

        if (albumBean != null) {
            audioDetailBean.setAlbumName(albumBean.getAlbumName());
            audioDetailBean.setAlbumDescribe(albumBean.getAlbumDescribe());
            audioDetailBean.setAlbumImage(albumBean.getAlbumImage());
        }

        audioDetailBean.setAudioAlbumId(downloadInfo.getAudioAlbumId());
        audioDetailBean.setAudioAlbumName(downloadInfo.getAudioAlbumName());
        audioDetailBean.setNo(downloadInfo.getNo());
        audioDetailBean.setAudioId(downloadInfo.getAudioId());
        audioDetailBean.setAudioName(downloadInfo.getAudioName());
        // Play length is stored as text; addRow parses it back with NumberParseUtil for the row,
        // e.g. 245 becomes "245" and then 245 again.
        audioDetailBean.setAudioPlayLen(downloadInfo.getAudioPlayLen() + "");
        audioDetailBean.setAudioHeadDuration(downloadInfo.getAudioHeadDuration());
        audioDetailBean.setAudioContentUrl(downloadInfo.getAudioContentUrl());
        audioDetailBean.setAudioImage(downloadInfo.getAudioImage());
        // Source type and page both take the cache tag, and the queue string below is the caller's
        // key, tying the entry to the play list stored under that key.
        audioDetailBean.setAudioSourceType(getCacheSourceType());
        audioDetailBean.setAudioBelongPage(getCacheSourceType());
        audioDetailBean.setAudioBelongPlayQueueBeanString(key);
        audioDetailBean.setAudioSecondName(downloadInfo.getAudioSecondName());
        audioDetailBean.setAudioUrlSourceType(downloadInfo.getAudioUrlSourceType());
        // Publish type is looked up from the audio album id and the audio id, each turned into a
        // string by concatenation with "".
        audioDetailBean.setPublishType(PublishTypeHelper.getPublishType(downloadInfo.getAudioAlbumId() + "", downloadInfo.getAudioId() + ""));
        audioDetailBean.setLang(downloadInfo.getLang());
        return audioDetailBean;
    }

    /**
     * Adds the audio to the provider's play list (and its tracks), under the album fields given (a
     * null name keeps the audio's own), and gives its offline list row; the audio the controller
     * holds carries the session's play state.
     */
    static CacheAudioItem addRow(CommonAudioProvider provider, List<MediaMetadataCompat> playlist, AudioDetailBean audio,
                                 String albumName, String albumDescribe, String albumImage, long fileLength,
                                 MediaControllerCompat controller) {
        // Only a non-null name triggers the override, and then all three fields are set together,
        // so a null summary or cover passed with a name clears the audio's own.
        if (albumName != null) {
            audio.setAlbumName(albumName);
            audio.setAlbumDescribe(albumDescribe);
            audio.setAlbumImage(albumImage);
        }
        // Metadata is built after the album override, so the player entry carries the same album
        // fields as the row.
        MediaMetadataCompat metadata = AudioProviderUtil.createMediaMetadataCompat(audio);
        playlist.add(metadata);
        // Reaches the provider's metadata map through getMetadataMap because this method is static
        // and also serves AudioDownloadProvider.
        provider.getMetadataMap().put(audio.getAudioToken(), metadata);
        CacheAudioItem item = new CacheAudioItem();
        item.setAudioId(audio.getAudioId());
        item.setAudioName(audio.getAudioName());
        item.setImageUrl(audio.getAudioImage());
        item.setPlayLength(NumberParseUtil.parseInt(audio.getAudioPlayLen()));
        item.setFileLength(fileLength);
        item.setPublishType(audio.getPublishType());
        item.setLang(audio.getLang());
        // The row keeps the same queue string the play list is stored under.
        item.setAudioPage(audio.getAudioBelongPlayQueueBeanString());
        item.setAlbumId(audio.getAlbumId());
        item.setAlbumName(audio.getAlbumName());
        item.setAlbumImage(audio.getAlbumImage());
        // Only the row whose token equals the controller's current audio token takes the session's
        // playback state; every other row shows STATE_NONE.
        item.setPlayState(item.getAudioToken().equals(AudioProviderUtil.getCurrentAudioTaken(controller))
                ? AudioProviderUtil.getCurrentAudioPlayBackState(controller) : PlaybackStateCompat.STATE_NONE);
        return item;
    }
}
