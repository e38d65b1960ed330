/*
 * Times asset-pack downloads and reports the durations as analytics events bucketed into ten
 * levels, plus failure, play and update-dialog events. One fast-follow timer accumulates time
 * across pauses. It is saved to preferences when the app goes to the background or the timers are
 * reset, so a newly created timer resumes from the saved total; finishing reports it and clears
 * both the timer and the saved value. On-demand timers are kept per bundle name, start from zero
 * and are dropped on finish. Each event carries the FirebaseUtils country code and a name read
 * from string resources.
 */
package com.ralbetec.jalnoren.base.aiolos;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：打点统计
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class RemoteLoadAiolos {

    // Per-bundle timers. An entry is stored on start or cancel, and its value is set to null on
    // finish.
    private Map<String, Time> onDemandTimes;
    // Created lazily by getFastFollowTime and set to null on finish or reset, so the next start
    // begins with a fresh timer.
    private Time fastFollowTime;
    private static final String TAG = "RemoteLoadAiolos";

    public RemoteLoadAiolos() {
        onDemandTimes = new HashMap<>();
    }

    /**
     * 开始fast-follow下载
     */
    public void startFastFollowDownload() {
        Time time = getFastFollowTime();
        L.d(TAG, "====准备开始fast-follow下载==== " + time.downloading);
        // A second start while the timer is running is ignored, so startTime does not move forward
        // and elapsed time is not lost.
        if (time.downloading) return;

        time.downloading = true;
        // A timer not yet started picks up a total saved by an earlier session; a restarted one
        // already holds its saved span. The stored value is then cleared so it is counted only once.
        long saved = SpUtil.getInstance().getLong("fast_follow_total_time", 0L);
        if (time.startTime == 0L) {
            time.totalTime = saved;
        }
        if (saved != 0) {
            SpUtil.getInstance().putLong("fast_follow_total_time", 0L);
        }
        time.startTime = System.currentTimeMillis();
        L.d(TAG, "开始fast-follow下载 " + time.startTime);
    }

    private Time getFastFollowTime() {
        if (fastFollowTime == null) {
            fastFollowTime = new Time();
        }
        return fastFollowTime;
    }


    /**
     * 暂停fast-follow下载
     */
    public void pauseFastFollowDownload() {
        Time time = getFastFollowTime();
        L.d(TAG, "====准备暂停fast-follow下载==== " + time.downloading);
        if (!time.downloading) {
            return;
        }
        time.downloading = false;
        // Adds the span since the last start. For example, starting at 10000 ms and pausing at
        // 16000 ms adds 6000 to the total.
        time.totalTime += (System.currentTimeMillis() - time.startTime);
        L.d(TAG, "暂停fast-follow下载，截至目前总共耗费时长 " + time.totalTime);
    }

    /**
     * 结束fast-follow下载
     */
    public void finishFastFollowDownload() {
        Time time = getFastFollowTime();
        L.d(TAG, "====准备结束fast-follow下载==== ");
        // A timer that was never started has startTime 0 and reports nothing. A paused timer still
        // reports its accumulated total.
        if (time.startTime == 0L) {
            return;
        }
        // Only a running timer adds its open span; a paused one already added it in
        // pauseFastFollowDownload.
        if (time.downloading) {
            time.totalTime += (System.currentTimeMillis() - time.startTime);
        }
        String text = formatDuration(time.totalTime);
        L.d(TAG, "结束fast-follow下载 " + text);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_fast_follow_download_time), FirebaseUtils.getCountryCode(), text);
        // A total saved on going to the background is in the one just reported.
        SpUtil.getInstance().putLong("fast_follow_total_time", 0L);
        // Dropping the timer makes the next start create a new one with startTime 0, which reads
        // the just-cleared stored total as 0.
        fastFollowTime = null;
    }

    /**
     * 取消on-demand下载
     */
    public void cancelOnDemandDownload(String bundleName) {
        // For an unknown bundle, getOnDemandTime returns a new, unstored Time whose downloading is
        // false, so the cancel returns early.
        Time time = getOnDemandTime(bundleName);
        if (!time.downloading) {
            return;
        }
        time.downloading = false;
        time.totalTime = 0;
        putOnDemandTime(bundleName, time);
        L.log(TAG, "取消on-demand下载，总时长清0 " + bundleName);
    }

    // The Time it creates is not stored; a caller that changes it must call putOnDemandTime.
    private Time getOnDemandTime(String bundleName) {
        Time time = onDemandTimes.get(bundleName);
        if (time == null) {
            time = new Time();
        }
        return time;
    }

    /**
     * 开始on-demand下载
     */
    public void startOnDemandDownload(String bundleName) {
        Time time = getOnDemandTime(bundleName);
        // Ignored while that bundle is already downloading; otherwise the timer restarts from a
        // zero total.
        if (time.downloading) return;

        time.downloading = true;
        time.totalTime = 0;
        time.startTime = System.currentTimeMillis();
        putOnDemandTime(bundleName, time);
        L.log(TAG, "开始on-demand下载 " + time.startTime + " " + bundleName);
    }

    private void putOnDemandTime(String bundleName, Time time) {
        onDemandTimes.put(bundleName, time);
    }

    /**
     * 结束on-demand下载
     */
    public void finishOnDemandDownload(String bundleName) {
        Time time = getOnDemandTime(bundleName);
        if (time.startTime == 0L) {
            return;
        }
        // Counts from the last start to now. For example, a start at 2000 ms and a finish at 14000
        // ms give 12000, reported as 等级3.
        time.totalTime += (System.currentTimeMillis() - time.startTime);
        String text = formatDuration(time.totalTime);
        L.log(TAG, "结束on-demand下载 " + text + " 总耗时" + time.totalTime + " " + bundleName);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_on_demand_download_time), FirebaseUtils.getCountryCode(), text);
        // Sets the map value to null instead of removing the key; a later getOnDemandTime then
        // yields a fresh Time.
        putOnDemandTime(bundleName, null);
    }

    /**
     * 统计fast-follow下载次数
     */
    public void reportFastFollowDownloadCount(String report) {
        // Null or empty reports are not sent.
        if (TextUtils.isEmpty(report)) {
            return;
        }
        L.log(TAG, "统计fast-follow下载次数 " + report);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_fast_follow_download_situation), FirebaseUtils.getCountryCode(), report);
    }

    /**
     * 统计fast-follow下载失败原因
     */
    public void reportFastFollowFailReason(String reason, String assetPackName, String interrupted) {
        // Empty input becomes a fixed default text. Otherwise the text after the last '#' is kept,
        // or after the last ':' when there is no '#'. For example, "net:timeout" becomes "timeout"
        // and "a#b:c" becomes "b:c", while "abc#" stays whole because nothing follows the
        // separator.
        if (TextUtils.isEmpty(interrupted)) {
            interrupted = "网络不佳";
        } else {
            int lastIndexOf = interrupted.lastIndexOf("#");
            if (lastIndexOf < 0) {
                lastIndexOf = interrupted.lastIndexOf(":");
            }
            if (lastIndexOf >= 0 && lastIndexOf + 1 < interrupted.length()) {
                interrupted = interrupted.substring(lastIndexOf + 1);
            }
        }

        L.log(TAG, "统计fast-follow下载失败原因 " + interrupted);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_fast_follow_download_fail_reason), FirebaseUtils.getCountryCode(), interrupted);

    }

    // Mutable timing record. startTime is the epoch millis of the latest start, or 0 if the timer
    // was never started; totalTime is the millis accumulated; downloading tells whether a span is
    // open.
    public static class Time {
        public long startTime;
        public long totalTime;
        public boolean downloading;
    }

    /**
     * 重置下载计时信息
     */
    public void resetDownloadTimers() {
        // The fast-follow total is saved first because the timer is discarded right after.
        // On-demand timers are dropped without being saved.
        saveFastFollowTotal();
        fastFollowTime = null;
        onDemandTimes.clear();
    }


    /**
     * 统计on-demand下载失败次数
     */
    public void reportOnDemandFailReason(String reason, String assetPackName, String interruptedId) {
        // The value joins reason and pack name with an underscore, so reason "x" and pack "p" give
        // "x_p".
        String event = reason + "_" + assetPackName;
        L.log(TAG, "统计on-demand下载失败次数 " + event);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_on_demand_download_fail_reason), FirebaseUtils.getCountryCode(), event);
    }

    /**
     * 统计上报fast-follow总共花费的时间
     */
    public void reportFastFollowDownloadTime() {
        // Reports a total left by an earlier session without clearing it. startFastFollowDownload
        // and finishFastFollowDownload are the calls that reset the stored value.
        long total = SpUtil.getInstance().getLong("fast_follow_total_time", 0L);
        if (total != 0) {
            String text = formatDuration(total);
            L.d(TAG, "检查结束fast-follow下载 " + text);
            AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_fast_follow_download_time), FirebaseUtils.getCountryCode(), text);
        }
    }

    private void saveFastFollowTotal() {
        L.d(TAG, "=========准备保存fast-follow-=-=-=--= ");
        // Saves only a timer that has been started. For a running timer, the open span is counted
        // in the saved value without changing the timer itself.
        if (fastFollowTime != null && fastFollowTime.startTime != 0L) {
            long total = fastFollowTime.totalTime;
            if (fastFollowTime.downloading) {
                total += (System.currentTimeMillis() - fastFollowTime.startTime);
            }
            L.d(TAG, "退出应用或有失败的下载,保存截至目前fast-follow的下载时间 " + total);
            SpUtil.getInstance().putLong("fast_follow_total_time", total);
        }
    }

    /**
     * 格式化下载时长
     */
    public static String formatDuration(long duration) {
        String text;
        // The bounds are exclusive upper limits in millis: under 3 s, 10 s, 15 s, 30 s, 1 min, 5
        // min, 10 min, 30 min and 1 h, with 1 h or more giving 等级10. For example, 45000 is under
        // 60000 but not under 30000, so it gives 等级5; negative values give 等级1.
        if (duration < 3000) {
            text = "等级1";
        } else if (duration < 10000) {
            text = "等级2";
        } else if (duration < 15000) {
            text = "等级3";
        } else if (duration < 30000) {
            text = "等级4";
        } else if (duration < 60000) {
            text = "等级5";
        } else if (duration < 300000) {
            text = "等级6";
        } else if (duration < 600000) {
            text = "等级7";
        } else if (duration < 1800000) {
            text = "等级8";
        } else if (duration < 3600000) {
            text = "等级9";
        } else {
            text = "等级10";
        }
        return text;
    }

    /**
     * 是否退后台
     */
    public void onBackgroundChanged(boolean background) {
        L.d(TAG, "是否退后台 " + background);
        // Only going to the background saves the fast-follow total, and the in-memory timer is
        // left as it is.
        if (background) {
            saveFastFollowTotal();
        }
    }

    /**
     * 点击升级按钮
     */
    public static void reportUpdateClick() {
        L.log(TAG, "点击升级按钮 ");
        String country = FirebaseUtils.getCountryCode();
        // The event is sent with an empty third parameter; reportUpdateShow does the same.
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_app_update_click), country, "");
    }

    /**
     * 展示升级弹窗
     */
    public static void reportUpdateShow() {
        L.log(TAG, "展示升级弹窗 ");
        String country = FirebaseUtils.getCountryCode();
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_app_update_show), country, "");
    }

    private static String getStringRes(int id) {
        return BaseApplication.getContext().getString(id);
    }

    public static void reportFastFollowPlay(String assetPackName, String interruptedId) {
        // The value joins pack name and interrupted id with an underscore.
        String event = assetPackName + "_" + interruptedId;
        L.log(TAG, "统计fast-follow播放情况 " + event);
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_fast_follow_video_play), FirebaseUtils.getCountryCode(), event);
    }

}
