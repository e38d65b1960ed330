package audiohelper;

import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.List;

/**
 * Marks, in an album's list, the audio that the music service plays now (playing or paused) and
 * clears the mark of every other row.
 */
public class AudioListHelper {

    /** The index of the marked row, or -1 when the audio playing is not of this album. */
    public static int markPlaying(List<AlbumDetailItem> list, String albumId) {
        AudioDetailBean current = AudioBeanStore.getInstance().getCurrentAudio();
        boolean ofAlbum = current != null && albumId.equals(String.valueOf(current.getAlbumId()));
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            AlbumDetailItem item = list.get(i);
            if (item.getItemType() != 1) {
                continue;
            }
            if (ofAlbum && item.getAudioId() == current.getAudioId()) {
                item.setPlayState(MusicService.sPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
                index = i;
            } else {
                item.setPlayState(PlaybackStateCompat.STATE_NONE);
            }
        }
        return index;
    }
}
