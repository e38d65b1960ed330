/*
 * Builds analytics events as string maps and sends them to the SharjahAssistHelper custom report,
 * to Firebase, or to both. Most report methods fill a map and call customReport, which strips
 * empty and non-positive id entries from that same map in place and drops the event if nothing is
 * left. Several methods then pass that map on to logFirebaseEvent, which renames keys through an
 * IEventTranslate table, or to logServiceEvent, which keeps the keys as given. Because the
 * filtering changes the map itself, a Firebase call placed after customReport sees the filtered
 * entries. The video play helpers build a RequestType.VideoPlayApi and hand it to
 * RequestReportMonitor instead of reporting directly.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor;
import com.ralbetec.jalnoren.base.network.report.RequestType;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.BBRequestAPIFailEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.BBRequestAPISuccessEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.DebugLogEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.HomePageLoadUseTimeReportEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.MainBottomTabSwitchReportEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.NoNetPageClickReportEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.VideoPlayErrorReportEvent;
import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.firebase.analytics.FirebaseAnalyticsWrapper;
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 统计工具，把上报调用逻辑封装起来
 */
public class SharjahUtils {


    public static void reportHomePageLoadTime() {
        // Each of the three timings goes into the map only if it is non-empty and its
        // compareAndSet turns a flag from false to true. A later call that finds that flag already
        // true leaves the value out. If no value gets in, customReport sends nothing and
        // logFirebaseEvent returns early on the empty map.
        HashMap<String, String> map = new HashMap<>(8);
        HomePageLoadUseTimeEventHelper helper = HomePageLoadUseTimeEventHelper.INSTANCE;

        // 加载首页数据时长
        String pageDataLoadUseTime = helper.getPageDataTime();
        if (!TextUtils.isEmpty(pageDataLoadUseTime)
                && helper.getPackageUpdateReported().compareAndSet(false, true)) {
            map.put("PageDataUseTime", pageDataLoadUseTime);
        }

        // AppConfig 加载时长
        String appConfigLoadUseTime = helper.getAppConfigTime();
        if (!TextUtils.isEmpty(appConfigLoadUseTime)
                && helper.getPageDataReported().compareAndSet(false, true)) {
            map.put("AppConfigUseTime", appConfigLoadUseTime);
        }

        // 游戏更新阻塞时长
        String packageUpdateBlockUseTime = helper.getPackageUpdateTime();
        if (!TextUtils.isEmpty(packageUpdateBlockUseTime)
                && helper.getWeakNetReported().compareAndSet(false, true)) {
            map.put("PackageGameUpdateUseTime", packageUpdateBlockUseTime);
        }

        // customReport runs first and filters the map in place, so the Firebase event below
        // receives the same filtered entries.
        customReport("首页加载时长", map);
        logFirebaseEvent("首页加载时长",
                map,
                new HomePageLoadUseTimeReportEvent()
        );
    }

    /**
     * 导航栏标签
     *
     * @param operation 操作
     */
    public static void reportMainTabSwitch(String operation) {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty operation is removed by the filter, which leaves an empty map, so
        // neither sink logs anything.
        map.put("Operation", operation);
        customReport("导航栏切换", map);
        logFirebaseEvent("导航栏切换",
                map,
                new MainBottomTabSwitchReportEvent()
        );
    }

    /**
     * 弹窗功能点击事件
     */
    public static void reportPopupClick(String window, String operation, String name, String source) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("Window", window);
        // Name is added only when non-empty. Window, Source and Operation are always put, but the
        // filter in customReport removes any of them that are empty.
        if (!TextUtils.isEmpty(name)) {
            map.put("Name", name);
        }
        map.put("Source", source);
        map.put("Operation", operation);
        customReport("弹窗功能点击", map);
    }

    /**
     * @param pushId       推送唯一标识
     * @param pushName     推送名称
     * @param pushTemplate 推送模板
     * @param operation    操作
     */
    public static void reportPushClick(String pushId, String operation, String pushName,
                                       String pushTemplate, Map<String, String> extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PushID", pushId);
        map.put("Operation", operation);
        map.put("PushName", pushName);
        map.put("PushTemplate", pushTemplate);
        // putAll runs after the fixed keys, so an extra entry named, for example, Operation
        // replaces the value passed as operation.
        if (extra != null && !extra.isEmpty()) {
            // PushID contains "id", so a push id that parses to 0 or less is removed before
            // reporting.
            map.putAll(extra);
        }
        customReport("推送功能点击", map);
    }

    /**
     * 视频播放页操作
     *
     * @param operation 操作
     * @param mediaId   视频id
     * @param albumId   专辑id
     */
    public static void reportVideoPlayPageClick(String operation, int mediaId, int albumId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Operation", operation);
        // Ids of 0 or less are left out here. For example, mediaId 0 with albumId 12 yields only
        // AlbumID "12" next to Operation and Net.
        if (mediaId > 0) {
            map.put("MediaID", String.valueOf(mediaId));
        }
        if (albumId > 0) {
            map.put("AlbumID", String.valueOf(albumId));
        }
        map.put("Net", EventCommonArgUtils.Companion.getNetworkStatusText());

        customReport("视频播放页点击", map);
    }

    /**
     * 视频播放失败
     */
    public static void reportVideoPlayError(String mediaId, String albumId, String bitType, String cloudId,
                                            String errorType, boolean isOfflineVideo,
                                            Map<String, String> params) {
        // When the caller passes its own map, it is filled in place and keeps the added entries
        // after this call.
        if (params == null) {
            params = new HashMap<>(8);
        }

        // Both error collectors record the failure before anything is reported, so they see it
        // even when the later reporting does nothing.
        ErrorInfoCollector.INSTANCE.getUserBehavior().markVideoPlayFailed();
        PackageGameDownloadExitAnalyseErrorInfoCollector.INSTANCE.getUserBehavior().markVideoPlayFailed();

        params.put("MediaID", String.valueOf(mediaId));
        params.put("AlbumID", String.valueOf(albumId));
        params.put("CloudID", cloudId);
        params.put("ErrorDesc", errorType);
        params.put("BitType", bitType);
        // isOfflineVideo is handed to getNetworkTypeCode, so an offline play can produce a
        // different netState code than the live network would.
        params.put("netState", EventCommonArgUtils.Companion.getNetworkTypeCode(isOfflineVideo));

        // This map goes straight to SharjahAssistHelper.videoPlayError without
        // removeInvalidEntries, so entries with empty values or ids like "0" are still sent.
        SharjahAssistHelper.videoPlayError(mediaId, albumId, bitType, cloudId, errorType, params);

        logFirebaseEvent("视频播放失败",
                params,
                new VideoPlayErrorReportEvent()
        );
    }


    /**
     * Filters first and then tests, so a map left empty after filtering counts as invalid. For
     * example, {MediaID: "0"} becomes empty and is rejected.
     */
    private static boolean isValidReport(HashMap<String, String> map) {
        // The entries are removed from the caller's own map, not from a copy.
        removeInvalidEntries(map);
        return map != null && !map.isEmpty();
    }

    /**
     * 过滤掉无意义的参数后上报自定义事件
     */
    public static void reportCustomEvent(String eventId, HashMap<String, String> map) {
        // Goes through the same filter as the built-in reports, so the caller's map loses its
        // invalid entries.
        customReport(eventId, map);
    }

    private static void customReport(String eventId, HashMap<String, String> map) {
        // A null map, an empty map, or one emptied by the filter ends the call without reporting.
        if (!isValidReport(map)) {
            return;
        }

        SharjahAssistHelper.customReport(eventId, map);
    }

    /**
     * 上报开发排查数据
     */
    public static void reportDebugData(String tag, String content) {
        // This path skips customReport, so an empty tag or content is still sent to
        // SharjahAssistHelper. Only the Firebase path drops empty values.
        Map<String, String> params = new HashMap<>(6);

        params.put("DebugTag", tag);
        params.put("DebugData", content);
        SharjahAssistHelper.customReport("开发数据排查", params);

        logFirebaseEvent("开发数据排查",
                params,
                new DebugLogEvent()
        );
    }

    /**
     * reportDuration is read as milliseconds and rounded to whole seconds with Math.round. For
     * example, 1500 gives 1.5, which rounds to 2 and is sent as "2秒".
     */
    public static void reportAppExitWithin30s(String foregroundTimeCount, Long reportDuration) {
        HashMap<String, String> map = new HashMap<>(4);

        //加入网络环境
        map.put("Net", EventCommonArgUtils.Companion.getNetworkStatusText());

        //进入到退出的时长 单位为秒
        int share = Math.round(reportDuration / 1000F);
        map.put("During", String.valueOf(share) + "秒");
        map.put("Reason", foregroundTimeCount);
        customReport("30s内退出应用", map);
    }


    public static String formatSourceLabel(String entrance, String sectionType, String indexInSection) {
        // The middle part uses the alias from getSectionTypeName. For example, ("首页", "Scene",
        // "3") gives "首页-通用-推荐场景-3". A section type with no alias makes String.format write "null"
        // in its place.
        return String.format("%s-%s-%s", entrance, getSectionTypeName(sectionType), indexInSection);
    }

    /**
     * Only the two video request types carry an extra value. Every other type gets "", and
     * customReport then drops that entry as empty.
     */
    private static String getRequestSourceId(RequestType requestType) {
        if (requestType instanceof RequestType.VideoInfoApi) {
            return ((RequestType.VideoInfoApi) requestType).getExtra();
        } else if (requestType instanceof RequestType.VideoPlayApi) {
            return ((RequestType.VideoPlayApi) requestType).getExtra();
        }

        return "";
    }

    /**
     * 引导界面
     *
     * @param operation 操作
     */
    public static void reportGuideClick(String operation) {

        HashMap<String, String> map = new HashMap<>();
        map.put("Operation", operation);
        customReport("引导功能点击", map);
    }

    /**
     * 导航栏点击
     *
     * @param tabName   页面名称
     * @param operation 操作
     */
    public static void reportNavBarClick(String tabName, String operation) {
        // A null tab name returns before the switch, which would throw on null.
        if (tabName == null) {
            return;
        }
        // Tab names that match no case leave eventId as "", and that empty id is still passed to
        // customReport with the Operation entry.
        String eventId = "";
        switch (tabName) {
            case "专题详情页":
                eventId = "专题详情页点击";
                break;
            case "历史页":
                eventId = "历史播放页点击";
                break;
            case "推荐页":
                eventId = "推荐导航栏点击";
                break;
            case "游戏页":
                eventId = "游戏导航栏点击";
                break;
            case "视频页":
                eventId = "视频导航栏点击";
                break;
            default:
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Operation", operation);
        customReport(eventId, map);
    }

    /**
     * 过滤空值，以及 id 类参数中不大于 0 的值（保留键除外）
     */
    private static void removeInvalidEntries(HashMap<String, String> map) {
        if (map == null) {
            return;
        }

        // Removing through the iterator allows deleting entries while walking the map. Calling
        // map.remove inside the loop would throw ConcurrentModificationException.
        Iterator<HashMap.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry<String, String> entry = iterator.next();

            // Entries with reserved keys are never removed. Every other entry is removed when its
            // value is empty, its key is null, or its key contains "id" in any case and its value
            // parses to 0 or less. The null-key test comes before toLowerCase, so a null key never
            // reaches that call. For example, "MediaID" with "0" is removed, while "PageID" with
            // "0" is kept.
            if (!isReservedKey(entry.getKey())
                    && (TextUtils.isEmpty(entry.getValue())
                    || entry.getKey() == null
                    || (entry.getKey().toLowerCase(Locale.ROOT).contains("id")
                    && NumberParseUtil.parseInt(entry.getValue()) <= 0))) {
                iterator.remove();
            }
        }
    }

    /**
     * These three keys are exempt from both the empty check and the id check in
     * removeInvalidEntries.
     */
    private static boolean isReservedKey(String key) {
        return StringUtils.equals("AppID", key)
                || StringUtils.equals("areaID", key)
                || StringUtils.equals("PageID", key);
    }

    /**
     * 模块曝光接口
     *
     * @param expose 模块曝光相关请传moduleId、pageId、module
     */
    public static void reportModuleExpose(ExposeEventArgs expose) {
        HashMap<String, String> map = new HashMap<>(4);
        // areaID and PageID are reserved keys, so whatever non-empty value is put here survives
        // the id check, even one that does not parse to a positive number.
        if (!TextUtils.isEmpty(expose.getModuleId())) {
            map.put("areaID", expose.getModuleId());
        }
        if (!TextUtils.isEmpty(expose.getModule())) {
            map.put("Module", expose.getModule());
        }
        if (!TextUtils.isEmpty(expose.getPageId())) {
            map.put("PageID", expose.getPageId());
        }
        customReport("模块曝光", map);
    }

    /**
     * Maps a section type code to a readable label. Codes missing from the switch and a null input
     * both return null.
     */
    public static String getSectionTypeName(String sectionType) {
        if (sectionType == null) {
            return null;
        }

        String sectionTypeAlias = null;
        switch (sectionType) {
            case "Interaction_Zone":
                sectionTypeAlias = "互动-专区栏目";
                break;
            case "Media_Live":
                sectionTypeAlias = "视频-Live栏目";
                break;
            case "Scene":
                sectionTypeAlias = "通用-推荐场景";
                break;
            case "Education_Topic":
                sectionTypeAlias = "专题-教育栏目";
                break;
            case "Header":
                sectionTypeAlias = "主题页头部";
                break;
            case "Media_Album":
                sectionTypeAlias = "视频-内容栏目";
                break;
            case "NegativeScreen":
                sectionTypeAlias = "通用-负一屏";
                break;
            case "MixedThreeParagraphs":
                sectionTypeAlias = "通用-混合三段式";
                break;
            case "Common_MainScene":
                sectionTypeAlias = "通用-主推场景";
                break;
            case "Common_Category":
                sectionTypeAlias = "通用-分类";
                break;
        }

        return sectionTypeAlias;
    }

    /**
     * 无网页点击相关。
     */
    public static void reportNoNetPageClick(String operation, String source) {

        HashMap<String, String> map = new HashMap<>();
        map.put("Source", source);
        map.put("Net", EventCommonArgUtils.Companion.getNetworkStatusText());
        // netState is added only for the "无网页-出现" operation and is read from the live connection
        // state through the module context when the call is made.
        if (TextUtils.equals("无网页-出现", operation)) {
            // 2=有网 3=无网
            String netState = NetworkUtils.isConnected(BBModuleManager.getContext())
                    ? "2"
                    : "3";

            map.put("netState", netState);
        }

        map.put("Operation", operation);

        // The map is filtered by customReport before logFirebaseEvent reads it.
        customReport("无网页点击", map);
        logFirebaseEvent("无网页点击",
                map,
                new NoNetPageClickReportEvent()
        );
    }

    /**
     * 上报视频下载成功
     */
    public static void reportOfflineDownloadSuccess(String count) {

        HashMap<String, String> map = new HashMap<>();
        map.put("DownloadResult", "成功");
        // The count is stored under MediaID, which contains "id", so a count that parses to 0 or
        // less is removed. The event is then sent with DownloadResult alone.
        map.put("MediaID", count);

        customReport("离线资源下载", map);
    }

    /**
     * 上报离线资源下载结果，错误信息为空时视为成功
     */
    public static void reportOfflineDownloadFailure(String errorDesc) {

        HashMap<String, String> map = new HashMap<>();
        map.put("ErrorInfo", errorDesc);
        // An empty errorDesc is reported as a success. Its empty ErrorInfo entry is then removed,
        // so only DownloadResult is sent.
        map.put("DownloadResult", TextUtils.isEmpty(errorDesc)
                ? "成功"
                : "失败");
        customReport("离线资源下载", map);
    }

    /**
     * 按映射表转换参数名后上报到 Firebase，无映射的参数不上报
     */
    public static void logFirebaseEvent(String event, Map<String, String> map, IEventTranslate iEventTranslate) {
        // Nothing is logged without a non-empty translation table and a non-empty map.
        if (iEventTranslate == null || iEventTranslate.getTranslations() == null
                || iEventTranslate.getTranslations().isEmpty() ||
                map == null || map.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // Keys with no translation are dropped. For example, with a table that only knows
            // Operation, a map {Operation: "x", Source: "y"} sends just the translated Operation
            // key. If no key translates, the bundle stays empty and no event is logged.
            String key = iEventTranslate.getTranslations().get(entry.getKey());
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Values are cut to 98 characters before they go into the Bundle.
            bundle.putString(key, truncateEntryValue(entry));
        }

        if (!bundle.isEmpty()) {
            FirebaseAnalyticsWrapper.getInstance().logEvent(event, bundle);
        }
    }

    // 参数值最多保留 98 个字符
    private static String truncateEntryValue(Map.Entry<String, String> entry) {
        // Called only with non-empty values, because both Firebase loops skip empty ones first. A
        // 120-character value keeps its first 98 characters, and shorter values are returned
        // whole.
        int len = Math.min(98, entry.getValue().length());
        return entry.getValue().substring(0, len);
    }

    /**
     * 以原参数名上报到 Firebase 服务
     */
    public static void logServiceEvent(String event, Map<String, String> map, IEventTranslate iEventTranslate) {
        // The translation table is only checked for being non-empty here; the keys below are used
        // as they are. The request reports already build their maps with translated key names.
        if (iEventTranslate == null || iEventTranslate.getTranslations() == null
                || iEventTranslate.getTranslations().isEmpty() ||
                map == null || map.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            bundle.putString(key, truncateEntryValue(entry));
        }

        if (!bundle.isEmpty()) {
            FirebaseServiceImpl.getInstance().getAnalytics().logEvent(event, bundle);
        }
    }

    public static void reportVideoPlayRequest(VideoDetailBean videoDetailBean, int statusCode,
                                              String errorInfo) {
        if (videoDetailBean == null) {
            return;
        }

        // The int status code is turned into a string for RequestReportMonitor. The video url and
        // the detail ID identify the request.
        RequestReportMonitor.Companion.reportFail(
                new RequestType.VideoPlayApi(
                        videoDetailBean.getVideoUrl(),
                        String.valueOf(videoDetailBean.getID())),
                errorInfo,
                String.valueOf(statusCode));
    }

    public static void reportVideoPlayApiSuccess(VideoDetailBean videoDetailBean, VideoPlayInfoBean videoPlayInfo) {
        // Skips the report unless both beans are present and a non-empty play URL came back. The
        // URL and detail ID form the VideoPlayApi.
        if (videoDetailBean == null || videoPlayInfo == null || TextUtils.isEmpty(videoPlayInfo.getPlayUrl())) {
            return;
        }

        // A duration of 0 is passed because the timing is reported separately through
        // reportVideoPlayApiDuration.
        RequestReportMonitor.Companion.reportSuccess(
                new RequestType.VideoPlayApi(
                        videoPlayInfo.getPlayUrl(),
                        String.valueOf(videoDetailBean.getID())),
                0L);
    }

    public static void reportVideoPlayApiDuration(VideoDetailBean videoDetailBean, VideoPlayInfoBean videoPlayInfo, Long time) {
        // Uses the same guard and the same VideoPlayApi fields as reportVideoPlayApiSuccess, so
        // success and timing describe the same request.
        if (videoDetailBean == null || videoPlayInfo == null || TextUtils.isEmpty(videoPlayInfo.getPlayUrl())) {
            return;
        }

        RequestReportMonitor.Companion.reportTiming(
                new RequestType.VideoPlayApi(
                        videoPlayInfo.getPlayUrl(),
                        String.valueOf(videoDetailBean.getID())),
                time);
    }

    public static void reportRequestFailure(RequestType requestType, String targetIp,
                                            String errorInfo, String statusCode) {
        // Every key is looked up in the event's translation table, so this map already holds
        // translated names when it reaches customReport and logServiceEvent.
        BBRequestAPIFailEvent apiFailEvent = new BBRequestAPIFailEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put(apiFailEvent.getTranslations().get("ApiType"), requestType.getName());
        params.put(apiFailEvent.getTranslations().get("HttpUrl"), requestType.getUrl());
        params.put(apiFailEvent.getTranslations().get("NetworkType"), EventCommonArgUtils.Companion.getNetworkCategoryName());
        params.put(apiFailEvent.getTranslations().get("SourceType"), requestType.getKind());
        params.put(apiFailEvent.getTranslations().get("SourceID"), getRequestSourceId(requestType));
        params.put(apiFailEvent.getTranslations().get("TargetIP"), targetIp);
        // A status code of "0" is left out, so no ErrorCode entry is sent for it.
        if (!StringUtils.equals("0", statusCode)) {
            params.put(apiFailEvent.getTranslations().get("ErrorCode"), statusCode);
        }
        params.put(apiFailEvent.getTranslations().get("ErrorInfo"), errorInfo);

        // Failures are keyed by the request type's code, while successes use getId and timings use
        // getModule. The map is filtered in place before logServiceEvent reads it.
        customReport(requestType.getCode(), params);
        logServiceEvent(requestType.getCode(), params, apiFailEvent);
    }

    public static void reportRequestSuccess(RequestType requestType, long tookMs) {
        BBRequestAPISuccessEvent apiFailEvent = new BBRequestAPISuccessEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put(apiFailEvent.getTranslations().get("ApiType"), requestType.getName());
        params.put(apiFailEvent.getTranslations().get("HttpUrl"), requestType.getUrl());
        params.put(apiFailEvent.getTranslations().get("NetworkType"), EventCommonArgUtils.Companion.getNetworkCategoryName());
        params.put(apiFailEvent.getTranslations().get("SourceType"), requestType.getKind());
        // TookMs is added only for a positive duration, so the zero passed by
        // reportVideoPlayApiSuccess adds no timing entry.
        if (tookMs > 0) {
            params.put(apiFailEvent.getTranslations().get("TookMs"), String.valueOf(tookMs));
        }
        params.put(apiFailEvent.getTranslations().get("SourceID"), getRequestSourceId(requestType));

        customReport(requestType.getId(), params);
        logServiceEvent(requestType.getId(), params, apiFailEvent);
    }

    public static void reportRequestTook(RequestType requestType, long tookMs) {
        BBRequestAPISuccessEvent apiFailEvent = new BBRequestAPISuccessEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put(apiFailEvent.getTranslations().get("ApiType"), requestType.getName());
        params.put(apiFailEvent.getTranslations().get("HttpUrl"), requestType.getUrl());
        params.put(apiFailEvent.getTranslations().get("NetworkType"), EventCommonArgUtils.Companion.getNetworkCategoryName());
        params.put(apiFailEvent.getTranslations().get("SourceType"), requestType.getKind());
        // Unlike reportRequestSuccess, TookMs is always added here, even when it is 0.
        params.put(apiFailEvent.getTranslations().get("TookMs"), String.valueOf(tookMs));
        params.put(apiFailEvent.getTranslations().get("SourceID"), getRequestSourceId(requestType));

        customReport(requestType.getModule(), params);
        logServiceEvent(requestType.getModule(), params, apiFailEvent);
    }

    /**
     * 家长中心页面
     *
     * @param operation 操作
     */
    public static void reportFamilyCenterClick(String operation) {

        HashMap<String, String> map = new HashMap<>();
        // With an empty operation the map filters down to nothing, and no event is sent.
        map.put("Operation", operation);
        customReport("家长中心页点击", map);
    }
}
