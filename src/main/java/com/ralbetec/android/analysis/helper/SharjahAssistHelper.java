package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry to the Sharjah event module for the app's named events and local usage records.
 * Without the module every call does nothing and getDeviceInitInfo answers "".
 */
public class SharjahAssistHelper extends BaseSharjahAssistHelper {

    public static void customReport(String eventId, Map<String, ?> params) {
        customEventsReport(eventId, params);
    }

    public static void eventPot(String eventId, Map<String, ?> params) {
        customEventsReport(eventId, params);
    }

    /**
     * A one-text event; the text goes as the "msg" parameter.
     */
    public static void eventPot(String eventId, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        customEventsReport(eventId, params);
    }

    public static String getDeviceInitInfo() {
        IBBSharjahAnalysis analysis = analysis();
        return analysis != null ? analysis.getDeviceInitInfo() : "";
    }

    public static void loginAction(long uid, String info, int vipType, long vipStartTime, long vipEndTime) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.loginAction(uid, info, vipType, vipStartTime, vipEndTime);
        }
    }

    public static void submitToken(String token, int platform) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.submitToken(token, platform);
        }
    }

    public static void analyticsTerminate(IEasyExitCallBack callBack) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.analyticsTerminate(callBack);
        } else if (callBack != null) {
            callBack.exitCallBack();
        }
    }

    public static void saveUserUsageEntry(long usageTime, int startupCount) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.saveUserUsageEntry(usageTime, startupCount);
        }
    }

    public static void saveUserAudioEntry(int albumId, String albumName, String albumDescribe, String albumImage) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.saveUserAudioEntry(albumId, albumName, albumDescribe, albumImage);
        }
    }

    public static void saveUserDistanceEntry(int disReCheckCount, int disReMaskCount) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.saveUserDistanceEntry(disReCheckCount, disReMaskCount);
        }
    }

    public static void uploadDevelopmentHistory() {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.uploadDevelopmentHistory();
        }
    }

    /**
     * A topic (album collection) click; params carry the caller's own keys.
     */
    public static void topicClick(String topicId, String topicName, Map<String, String> params) {
        Map<String, String> map = copy(params);
        map.put("TopicID", topicId);
        map.put("TopicName", topicName);
        customEventsReport("专题专辑点击", map);
    }

    public static void videoPlayError(String mediaId, String albumId, String bitType, String cloudId, String errorType,
                                      Map<String, String> params) {
        Map<String, String> map = copy(params);
        map.put("MediaID", String.valueOf(mediaId));
        map.put("AlbumID", String.valueOf(albumId));
        map.put("BitType", bitType);
        map.put("CloudID", cloudId);
        map.put("ErrorDesc", errorType);
        customEventsImmediateReport("视频播放失败", map);
    }

    /**
     * One finished or cached video download; time is when it ended (milliseconds).
     */
    public static void videoDownloadCount(int videoId, int albumId, String definition, String policyId, int networkType,
                                          int videoType, long fileLength, long time, int status, Map<String, String> params) {
        Map<String, String> map = copy(params);
        map.put("MediaID", String.valueOf(videoId));
        map.put("AlbumID", String.valueOf(albumId));
        map.put("Definition", definition);
        map.put("PolicyID", policyId);
        map.put("NetworkType", String.valueOf(networkType));
        map.put("VideoType", String.valueOf(videoType));
        map.put("FileSize", String.valueOf(fileLength));
        map.put("Status", String.valueOf(status));
        EventAssistHelper.customEventsReportWithTime("视频下载完成", null, null, false, time, 0, map);
    }

    /**
     * A stretch of video played in sound-only mode, from playStartMillis for playSeconds seconds.
     */
    public static void playVideoSoundModeCount(int videoId, int albumId, int audioId, int playSeconds, String soundModeSource,
                                               String soundModeScene, String audioPlayMode, long fileLength, long playStartMillis,
                                               int isComplete, int oneThirdAudioId, int twoThirdsAudioId, Map<String, String> params) {
        Map<String, String> map = copy(params);
        map.put("MediaID", String.valueOf(videoId));
        map.put("AlbumID", String.valueOf(albumId));
        map.put("AudioID", String.valueOf(audioId));
        map.put("SoundModeSource", soundModeSource);
        map.put("SoundModeScene", soundModeScene);
        map.put("PlayMode", audioPlayMode);
        map.put("FileSize", String.valueOf(fileLength));
        map.put("IsComplete", String.valueOf(isComplete));
        map.put("OneThirdAudioID", String.valueOf(oneThirdAudioId));
        map.put("TwoThirdsAudioID", String.valueOf(twoThirdsAudioId));
        EventAssistHelper.customEventsReportWithTime("视频播放时长", null, null, false, playStartMillis, playSeconds, map);
    }

    /**
     * A video play time report made while the video is still on (eventId names it), created at
     * createDate (milliseconds) and lasting playTime seconds.
     */
    public static void temporaryPlayVideoCountToReport(String eventId, String className, String videoId, int playTime,
                                                       String albumId, String bitType, String cloudId, String playNet,
                                                       String mediaType, long fileSize, String no, long createDate,
                                                       int isComplete, int oneFinish, int twoFinish, int scrollCount,
                                                       int finishPercent, Map<String, String> params) {
        Map<String, String> map = copy(params);
        map.put("PageName", className);
        map.put("MediaID", videoId);
        map.put("AlbumID", albumId);
        map.put("BitType", bitType);
        map.put("CloudID", cloudId);
        map.put("PlayNet", playNet);
        map.put("MediaType", mediaType);
        map.put("FileSize", String.valueOf(fileSize));
        map.put("No", no);
        map.put("IsComplete", String.valueOf(isComplete));
        map.put("OneFinish", String.valueOf(oneFinish));
        map.put("TwoFinish", String.valueOf(twoFinish));
        map.put("ScrollCount", String.valueOf(scrollCount));
        map.put("FinishPercent", String.valueOf(finishPercent));
        EventAssistHelper.customEventsReportWithTime(eventId, null, null, false, createDate, playTime, map);
    }

    private static Map<String, String> copy(Map<String, String> params) {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }
}
