package android.support.v4.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

/**
 * Moves an audio between its AudioDetailBean and the media session's metadata: the bean travels
 * whole (as JSON) in the metadata bundle and in queue item extras, beside the standard keys.
 */
public class AudioProviderUtil {

    /** Metadata and extras key that holds the whole AudioDetailBean as JSON (the player page and notification read it). */
    public static final String KEY_AUDIO_DETAIL_BEAN = "bundle_key_audio_detail";

    public static MediaMetadataCompat createMediaMetadataCompat(AudioDetailBean bean) {
        String mediaId = TextUtils.isEmpty(bean.getAudioToken()) ? String.valueOf(bean.getAudioId()) : bean.getAudioToken();
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, bean.getAudioName())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, bean.getAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, bean.getAudioImage())
                .putString(KEY_AUDIO_DETAIL_BEAN, GsonUtils.toJson(bean))
                .build();
    }

    /**
     * The bean that a metadata bundle (or queue item extras) carries; null when it carries none.
     */
    public static AudioDetailBean createAudioDetailBean(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String json = bundle.getString(KEY_AUDIO_DETAIL_BEAN);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, AudioDetailBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Queue items built from a description whose extras hold the metadata bundle give back the
     * whole bean; others only their id (as token) and title; no item gives null.
     */
    public static AudioDetailBean createAudioDetailBeanFromQueueItem(MediaSessionCompat.QueueItem item) {
        if (item == null) {
            return null;
        }
        MediaDescriptionCompat description = item.getDescription();
        AudioDetailBean bean = createAudioDetailBean(description.getExtras());
        if (bean == null) {
            bean = new AudioDetailBean();
            bean.setAudioToken(description.getMediaId());
            bean.setAudioName(description.getTitle() == null ? null : description.getTitle().toString());
        }
        return bean;
    }

    public static AudioDetailBean getCurrentAudioDetailBean(MediaControllerCompat controller) {
        if (controller == null || controller.getMetadata() == null) {
            return null;
        }
        return createAudioDetailBean(controller.getMetadata().getBundle());
    }

    /** The token of the audio the session plays now, or null. */
    public static String getCurrentAudioTaken(MediaControllerCompat controller) {
        AudioDetailBean bean = getCurrentAudioDetailBean(controller);
        return bean == null ? null : bean.getAudioToken();
    }

    /** The offline album type of the current audio (0 when nothing plays). */
    public static int getCurrentAudioDetailBeanOfflineType(MediaControllerCompat controller) {
        AudioDetailBean bean = getCurrentAudioDetailBean(controller);
        return bean == null ? 0 : bean.getOfflineAlbumType();
    }

    /** The session's playback state (PlaybackStateCompat.STATE_*), STATE_NONE without one. */
    public static int getCurrentAudioPlayBackState(MediaControllerCompat controller) {
        if (controller == null || controller.getPlaybackState() == null) {
            return PlaybackStateCompat.STATE_NONE;
        }
        return controller.getPlaybackState().getState();
    }

    public static String createAudioBelongPlayQueueBeanString(String belongPage, String sourceType) {
        AudioBelongPlayQueueBean bean = new AudioBelongPlayQueueBean();
        bean.setAudioBelongPage(belongPage);
        bean.setAudioSourceType(sourceType);
        return GsonUtils.toJson(bean);
    }

    public static String createAudioBelongPlayQueueBeanString(String belongPage, String sourceType, long id, boolean isAlbumId) {
        AudioBelongPlayQueueBean bean = new AudioBelongPlayQueueBean();
        bean.setAudioBelongPage(belongPage);
        bean.setAudioSourceType(sourceType);
        bean.setID(id);
        bean.setIsAlbumID(isAlbumId);
        return GsonUtils.toJson(bean);
    }
}
