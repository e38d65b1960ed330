/*
 * Supplies playback metadata for audio opened from the record page. loadAlbumData parses the queue
 * JSON, and for download, recent or cache sources that point at a single audio it looks the record
 * up in AudioRecordDao, converts it to an AudioDetailBean and caches a one-item playlist in the
 * inherited metadataCache and playlistCache. If no record is found it uses the player's current
 * audio instead. For those three sources it then notifies listeners and calls ready; for other
 * sources it returns without calling the callback. Radio updates and audio preparation do nothing
 * here.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.audio.provider.CommonAudioProvider;
import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.core.service.record.AudioRecordNewBean;

import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.audio.AudioRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 音频播放数据提供者
 * </pre>
 */
@Route(path = "/mytab/videorecord/audioprovider")
public class AudioRecordProvider extends CommonAudioProvider {

    /**
     * Stamped on every converted bean and used as the page part of the queue string built in
     * toAudioDetail.
     */
    public String getBelongPage() {
        return "page_record";
    }

    @Override
    public void updateRadioInfo(String audioBelongPlayQueueBeanString,
                                IAudioProvider.ReadyCallback callback,
                                AudioProviderBean audioProviderBean) {
    }

    @Override
    public void loadAlbumData(String audioBelongPlayQueueBeanString,
                              IAudioProvider.ReadyCallback callback) {
        AudioBelongPlayQueueBean audioBelongPlayQueueBean =
                GsonUtils.fromJson(audioBelongPlayQueueBeanString, AudioBelongPlayQueueBean.class);
        // Putting the constant first means a null source type just fails all three checks instead
        // of throwing.
        if ("page_download".equals(audioBelongPlayQueueBean.getAudioSourceType())
                || "page_recent".equals(audioBelongPlayQueueBean.getAudioSourceType())
                || "page_cache".equals(audioBelongPlayQueueBean.getAudioSourceType())) {
            // Album queues skip the lookup but still reach notifyChanged and ready below, with
            // nothing cached.
            if (!audioBelongPlayQueueBean.isAlbumID()) {
                List<MediaMetadataCompat> mediaMetadataCompatList = new ArrayList<MediaMetadataCompat>();
                // The ID is cast to int for the DAO, so a value beyond the int range wraps before
                // the lookup.
                AudioRecordNewBean audioRecordBean = AudioRecordDao.findRecord(
                        (int) (audioBelongPlayQueueBean.getID()),
                        audioBelongPlayQueueBean.getAudioSourceType());
                if (audioRecordBean != null) {
                    AudioDetailBean audioDetailBean =
                            toAudioDetail(
                                    audioRecordBean, audioBelongPlayQueueBean.getAudioSourceType());
                    MediaMetadataCompat mediaMetadataCompat =
                            AudioProviderUtil.createMediaMetadataCompat(
                                    audioDetailBean);
                    metadataCache.put(
                            audioDetailBean.getAudioToken(), mediaMetadataCompat);
                    mediaMetadataCompatList.add(mediaMetadataCompat);
                    // The playlist key is the queue string rebuilt by toAudioDetail, not the
                    // string passed in; for these three sources it is built from the audio ID with
                    // false.
                    playlistCache.put(
                            audioDetailBean.getAudioBelongPlayQueueBeanString(),
                            mediaMetadataCompatList);
                } else {
                    // Fall back to the audio currently held by the player
                    AudioDetailBean audioDetailBean = AudioBeanStore.getInstance().getCurrentAudio();
                    // If the player holds no audio either, nothing is cached, yet the callback
                    // below still fires.
                    if (audioDetailBean != null) {
                        MediaMetadataCompat mediaMetadataCompat =
                                AudioProviderUtil.createMediaMetadataCompat(
                                        audioDetailBean);
                        mediaMetadataCompatList.add(mediaMetadataCompat);
                        metadataCache.put(
                                audioDetailBean.getAudioToken(), mediaMetadataCompat);
                        // Here the incoming queue string is the key, since the current audio's own
                        // string may describe another queue.
                        playlistCache.put(
                                audioBelongPlayQueueBeanString,
                                mediaMetadataCompatList);
                    }
                }
            }

            notifyChanged();
            callback.ready();
        }
    }

    @Override
    public void prepareAudio(String audioToken, int isPrepare, IAudioProvider.ReadyCallback callback) {
    }


    /**
     * Copies record fields into a new detail bean; the play length becomes text by concatenation,
     * so 305 gives "305".
     */
    private AudioDetailBean toAudioDetail(AudioRecordNewBean audioRecordBean, String type) {
        AudioDetailBean audioDetailBean = new AudioDetailBean();
        audioDetailBean.setAudioId(audioRecordBean.getAudioId());
        audioDetailBean.setNo(audioRecordBean.getNo());
        audioDetailBean.setAudioName(audioRecordBean.getName());
        audioDetailBean.setAudioPlayLen(audioRecordBean.getPlayLen() + "");
        audioDetailBean.setAudioHeadDuration(audioRecordBean.getAudioHeadDuration());
        audioDetailBean.setAudioAlbumId(audioRecordBean.getAlbumId());
        audioDetailBean.setAudioAlbumName(audioRecordBean.getAlbumName());
        audioDetailBean.setAudioBelongPage(getBelongPage());
        audioDetailBean.setAudioImage(audioRecordBean.getAudioImage());
        audioDetailBean.setAudioContentUrl(audioRecordBean.getAudioContentUrl());
        audioDetailBean.setAudioSecondName(audioRecordBean.getAudioSecondName());
        audioDetailBean.setAudioSourceType(type);
        audioDetailBean.setAudioUrlSourceType(audioRecordBean.getAudioUrlSourceType());
        audioDetailBean.setPublishType(audioRecordBean.getPublishType());
        // Home-column and play sources get a queue string built from the album ID with true; every
        // other type, the three handled above included, uses the audio ID with false.
        if ("page_home_column".equals(type) || "page_play".equals(type)) {
            audioDetailBean.setAudioBelongPlayQueueBeanString(
                    AudioProviderUtil.createAudioBelongPlayQueueBeanString(
                            audioDetailBean.getAudioBelongPage(),
                            audioDetailBean.getAudioSourceType(),
                            audioDetailBean.getAudioAlbumId(),
                            true));
        } else {
            audioDetailBean.setAudioBelongPlayQueueBeanString(
                    AudioProviderUtil.createAudioBelongPlayQueueBeanString(
                            audioDetailBean.getAudioBelongPage(),
                            audioDetailBean.getAudioSourceType(),
                            audioDetailBean.getAudioId(),
                            false));
        }

        return audioDetailBean;
    }
}
