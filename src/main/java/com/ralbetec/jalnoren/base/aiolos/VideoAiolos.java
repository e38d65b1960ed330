/*
 * Reports video playback analytics. Instances built with create carry a video type and name, which
 * form the "type_name" value of play, duration and play-times events. Each instance pairs a start
 * event with an end event through its playStarted flag. Static state shared by every instance
 * limits load-failure reports to one until resetLoadTimer is called, limits slow album-page
 * reports to the first one, and skips repeated slow-load reports for the same video id.
 */
package com.ralbetec.jalnoren.base.aiolos;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;

/**
 * 描述：视频加载过程
 */
@SuppressWarnings({"FieldCanBeLocal", "unused", "CanBeFinal"})
public class VideoAiolos {

    private int videoType;
    private String videoName;
    private boolean playStarted;
    // Cleared after the first slow 列表 report and set again by resetLoadTimer.
    private static boolean firstAlbumShow = true;
    // Cleared after the first load-failure report and set again by resetLoadTimer.
    private static boolean loadFailReportable = true;
    // Set to the current time on reset and after each slow-page report.
    public static long lastVideoTime;
    // Id of the last video reported as slow to load; it starts at 0.
    private static int lastVideoId;

    /**
     * 播放视频总时长
     */
    public void reportPlayDuration(int duration) {
        // Zero or negative durations are not sent.
        if (duration <= 0) {
            return;
        }
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_play), videoType + "_" + videoName, duration + "");
    }

    public VideoAiolos() {
    }

    public static VideoAiolos create(int videoType, String videoName) {
        VideoAiolos aiolos = new VideoAiolos();
        aiolos.videoType = videoType;
        aiolos.videoName = videoName;
        return aiolos;
    }

    /**
     * 统计视频加载失败
     */
    public static void reportLoadFail(String reason) {
        // Only the first failure after a reset is sent; later ones are dropped until
        // resetLoadTimer runs.
        if (loadFailReportable) {
            L.d("VideoAiolos", "视频加载失败 ");
            loadFailReportable = false;
            String country = FirebaseUtils.getCountryCode();
            AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_load_fail), country, reason);
        }
    }

    private static String getStringRes(int id) {
        return BaseApplication.getContext().getString(id);
    }

    /**
     * 重置加载等待时长
     */
    public static void resetLoadTimer() {
        firstAlbumShow = true;
        lastVideoTime = System.currentTimeMillis();
        loadFailReportable = true;
    }

    /**
     * 统计视频播放加载耗时
     */
    public static void reportLoadTime(long wait, String type) {
        // The wait is bucketed by RemoteLoadAiolos.formatDuration. For example, a wait of 4000
        // with type "a" gives "a_等级2".
        String event = type + "_" + RemoteLoadAiolos.formatDuration(wait);
        L.d("RemoteLoadAiolos", "videoLoad " + event);
        String country = FirebaseUtils.getCountryCode();
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_play_video_load_time), country, event);
    }

    /**
     * 统计播放次数
     */
    public static void reportPlayStart() {
        String country = FirebaseUtils.getCountryCode();
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_play_video_start_count), country, "");
    }

    /**
     * 检查页面加载耗时
     */
    public static void checkPageLoadTime(String pageName, long time, int videoId) {
        L.log("VideoAiolos", "视频页面耗时检测 " + pageName + "_" + time);
        // Times under 5000 ms are never reported, and only the 列表 and 播放加载 pages are reported; any
        // other page returns.
        if (time < 5000) return;
        if ("列表".equals(pageName)) {
            L.log("VideoAiolos", "视频页面耗时检测 isFirstShowAlbumInfo " + firstAlbumShow);
            if (!firstAlbumShow) return;
            firstAlbumShow = false;
        } else if ("播放加载".equals(pageName)) {
            L.log("VideoAiolos", "视频页面耗时检测 lastVideoId " + lastVideoId + " videoId " + videoId);
            // Skips the id -1 and a repeat of the last reported id, so a slow video reports once
            // until a different id has been reported.
            if (lastVideoId == videoId || videoId == -1) return;
            lastVideoId = videoId;
        } else {
            return;
        }
        L.d("VideoAiolos", "视频页面耗时检测 上报成功 ");
        // Reported in whole seconds by integer division; for example, 7800 ms becomes 7.
        time /= 1000;
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_load_time), pageName, time + "");
        lastVideoTime = System.currentTimeMillis();
    }


    /**
     * 缓存成功
     */
    public static void reportCacheSuccess(String name, String message) {
        L.d("RemoteLoadAiolos", "缓存成功 " + message);
        String country = FirebaseUtils.getCountryCode();
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_cache_success), country, name + "_" + message);
    }

    /**
     * 打开下载弹窗
     */
    public static void reportDownloadClick() {
        L.d("RemoteLoadAiolos", "打开下载弹窗 ");
        String country = FirebaseUtils.getCountryCode();
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_download_click), country, "");
    }

    /**
     * 播放次数开始
     */
    public void startPlayEvent() {
        // A second start before a stop is ignored, and stopPlayEvent sends an end event only after
        // a start.
        if (playStarted) {
            return;
        }
        playStarted = true;
        L.d("VideoAiolos", "videoStart");
        AiolosAssistHelper.startEvent(getStringRes(R.string.aiolos_play_video_new), videoType + "_" + videoName, "");
    }

    /**
     * 播放次数结束
     */
    public void stopPlayEvent() {
        if (!playStarted) {
            return;
        }
        playStarted = false;
        L.d("VideoAiolos", "videoStop");
        AiolosAssistHelper.endEvent(getStringRes(R.string.aiolos_play_video_new));
    }

    /**
     * 播放次数
     */
    public void reportPlayTimes() {
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_video_play_times), videoType + "_" + videoName, "");
    }

}
