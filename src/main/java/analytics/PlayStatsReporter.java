package analytics;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the music service's play report (one per listening span of an audio) to the analytics
 * service, with the page's common parameters.
 */
public class PlayStatsReporter {

    static final String EVENT_AUDIO_PLAY = "audio_play_stats";

    public static void reportPlay(long playDuration, AudioDetailBean audio, long audioDuration, String audioId,
                                  int playInterval, String albumId, String playRateKey, String playPolicyId,
                                  String netType, String no, long recordKey, int playFullFlag, String lang,
                                  boolean needRecord, Map<String, String> commonParams) {
        Map<String, Object> params = new HashMap<>(commonParams);
        params.put("AudioID", audioId);
        params.put("AlbumID", albumId);
        params.put("AudioName", audio == null ? "" : audio.getAudioName());
        params.put("No", no);
        params.put("PlayLen", playDuration);
        params.put("AudioLen", audioDuration);
        params.put("PlayInterval", playInterval);
        params.put("PlayFull", playFullFlag);
        params.put("PlayRateKey", playRateKey);
        params.put("PlayPolicyID", playPolicyId);
        params.put("NetType", netType);
        params.put("Lang", lang);
        params.put("RecordKey", recordKey);
        params.put("NeedRecord", needRecord ? 1 : 0);
        SharjahAssistHelper.customReport(EVENT_AUDIO_PLAY, params);
    }
}
