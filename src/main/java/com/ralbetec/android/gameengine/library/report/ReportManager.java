/*
 * Builds analytics parameter maps for a game package described by a GameInfoBean and reports named
 * events from them. In the main process each public report method fills a map through the
 * build*Params helpers, passes it to BBGameEngine.reportAnalytics, and then sends it, without
 * "playtime", through a Sharjah helper, with timing when startTime is positive. In any other
 * process the raw arguments are serialized to JSON and passed to sendEventMessage instead.
 * Resource, download and page-path fields come from the shared pagePathMap, so they appear only
 * after putPageInfo has stored an entry under the same key.
 */
package com.ralbetec.android.gameengine.library.report;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.business.ifs.IReportListener;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page-path table and turns each report call into calls on the analytics helpers,
 * depending on which process it runs in.
 */
public class ReportManager implements IReportListener {

    /**
     * Keyed by GameUniqueQueryHelper.concatUniqueKeyByPackageId(id, specifyLang). Values are read as Strings
     * under SectionCode, NavCode, AreaCode, PageCode, PageResource, ModuleResource, AppLanguage,
     * DownloadedInCurrentAppUsing, Recommend and Position.
     */
    private ArrayMap<String, Map> pagePathMap = new ArrayMap<>();

    /**
     * 获取基础参数
     *
     * @param addResourceInfo  是否添加资源信息
     * @param addDownloadInfo  是否添加下载信息
     */
    private Map buildBaseParams(GameInfoBean bean,boolean addResourceInfo,boolean addDownloadInfo) {
        // A null bean yields an empty map, and none of the other fields are added. Text fields are
        // added only when non-empty, while Versioncode, DeviceType and APPPayType are always set
        // for a non-null bean.
        Map map = new HashMap();
        if (bean != null) {
            if (!TextUtils.isEmpty(BBGameEngine.getInstance().getAgeGroup())) {
                map.put("AgeGroup", BBGameEngine.getInstance().getAgeGroup());
            }
            if (!TextUtils.isEmpty(bean.id)) {
                map.put("AppID", bean.id);
            }
            if (!TextUtils.isEmpty(bean.packageTitle)) {
                map.put("AppName", bean.packageTitle);
            }
            map.put("Versioncode", String.valueOf(bean.verID));

            if (PhoneOrPadCheckUtils.isPad()) {
                map.put("DeviceType", "平板");
            } else {
                map.put("DeviceType", "手机");
            }
            map.put("APPPayType", bean.isVip ? "VIP" : "免费");
            // The key must be built the same way as the one given to putPageInfo, from both id and
            // specifyLang, or the pagePathMap lookups below find nothing.
            String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang);
            if(addResourceInfo) {
                addResourceInfo(map, key);
            }
            if (addDownloadInfo) {
                addDownloadInfo(map, key);
            }
        }

        return map;
    }

    private PagePathDataEntry getPagePathEntry(String key) {
        // Only the four path codes are copied, and the returned entry is null when no page info
        // was stored for the key. The casts throw ClassCastException if a stored value is not a
        // String.
        Map pathInfoMap = pagePathMap.get(key);
        if (pathInfoMap != null) {
            PagePathDataEntry entry = new PagePathDataEntry();
            entry.setSectionCode((String) pathInfoMap.get("SectionCode"));
            entry.setNavCode((String) pathInfoMap.get("NavCode"));
            entry.setAreaCode((String) pathInfoMap.get("AreaCode"));
            entry.setPageCode((String) pathInfoMap.get("PageCode"));
            return entry;
        }
        return null;
    }

    /**
     * 子包游戏运行错误
     */
    private Map buildErrorParams(GameInfoBean bean, String errorType, String errorInfo) {
        Map map = buildBaseParams(bean,true,false);
        // With both arguments empty, the base map is returned without error fields.
        // reportGameError already rejects that case before calling here.
        if (TextUtils.isEmpty(errorType) && TextUtils.isEmpty(errorInfo)) {
            L.d("子包游戏--ReportManager", "====缺少小游戏运行错误参数===");
            return map;
        }
        if (!TextUtils.isEmpty(errorType)) {
            map.put("ErrorType", errorType);
        }

        if (!TextUtils.isEmpty(errorInfo)) {
            // ErrorInfo is cut to its first 60 characters, so a 75-character message keeps
            // characters 0 to 59. Startup error text in buildStartupParams is not cut.
            if (errorInfo.length() > 60) {
                map.put("ErrorInfo", errorInfo.substring(0, 60));
            } else {
                map.put("ErrorInfo", errorInfo);
            }
        }
        return map;
    }

    /**
     * 子包功能点击等
     */
    private Map buildOperationParams(GameInfoBean bean, String operation) {
        // The operation is stored even when null. Both public callers reject empty operations
        // before calling here.
        Map map = buildBaseParams(bean,true,false);
        map.put("Operation", operation);
        return map;
    }

    /**
     * 子包使用时长
     */
    private Map buildPlayTimeParams(GameInfoBean bean, String playTime) {
        // bean is dereferenced here without a check, so callers pass a bean they have already
        // tested. Versioncode, DeviceType and APPPayType overwrite the same values buildBaseParams
        // set.
        Map map = buildBaseParams(bean,true,false);
        map.put("Versioncode", String.valueOf(bean.verID));
        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        // "playtime" is set only for non-empty text. eventPortPlayTime passes whole seconds, for
        // example "12" for 12,500 ms.
        if (!TextUtils.isEmpty(playTime)) {
            map.put("playtime", playTime);
        }
        map.put("APPPayType", bean.isVip ? "VIP" : "免费");
        return map;
    }

    private int toSeconds(long playTime) {
        //单位：秒
        int seconds = Long.valueOf(playTime / 1000).intValue();
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds;
    }

    private String toSecondsString(long playTime) {
        // Unlike toSeconds, there is no clamp here, so -2,500 ms becomes "-2".
        return (playTime / 1000) + "";
    }

    private Map removePlayTime(Map map) {
        //过滤掉playtime
        if (map != null && map.containsKey("playtime")) {
            // The given map is changed in place and the same object is returned. Any earlier
            // holder of that map no longer sees "playtime" after this call.
            map.remove("playtime");
        }
        return map;
    }

    /**
     * 子包游戏启动类参数构建
     */
    private Map buildStartupParams(GameInfoBean bean, String useTime, String startStep, String errorInfo,boolean addResourceInfo,boolean addDownloadInfo) {
        // The two flags choose which pagePathMap fields are merged. Launch and start pass resource
        // info, and download passes download info.
        Map map = buildBaseParams(bean,addResourceInfo,addDownloadInfo);
        map.put("Versioncode", String.valueOf(bean.verID));

        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        if (!TextUtils.isEmpty(useTime)) {
            map.put("playtime", useTime);
        }
        // StartupStep is stored even when startStep is null. The HashMap accepts null values.
        map.put("StartupStep", startStep);
        if (!TextUtils.isEmpty(errorInfo)) {
            map.put("ErrorInfo", errorInfo);
        }
        // Lang comes from bean.language, which is separate from the specifyLang used to build the
        // pagePathMap key.
        if (!TextUtils.isEmpty(bean.language)) {
            map.put("Lang", bean.language);
        }
        map.put("APPPayType", bean.isVip ? "VIP" : "免费");
        return map;
    }

    private void sendEventMessage(String event,String map){
        // The event name and an already-serialized JSON payload travel in the Bundle under "event"
        // and "map". The message goes to BBGameEngine.sendMsgToServer with a null second argument.
        Message message = Message.obtain(null, 7000);
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.putString("map", map);
        message.setData(bundle);
        BBGameEngine.getInstance().sendMsgToServer(message, null);
    }

    /**
     * 小游戏下载
     */
    public void reportDownload(GameInfoBean bean,long startTime,long playTime,String startStep, String errInfo, Map extra) {
        // Calls without a bean id are only logged and dropped, in both processes.
        if(bean==null||TextUtils.isEmpty(bean.id)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }
        if (ProcessUtils.isMainProcess()) {//主进程
            // playTime is recorded as raw milliseconds in "playtime", not converted to seconds.
            Map map = buildStartupParams(bean,playTime+"", startStep, errInfo,false,true);
            if (extra != null && !extra.isEmpty()) {
                map.putAll(extra);
            }
            String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang);
            // The download field is added again after extra is merged. A non-empty stored
            // DownloadedInCurrentAppUsing therefore replaces any value with that name supplied in
            // extra.
            addDownloadInfo(map,key);
            // reportAnalytics receives the map while it still holds "playtime". The next call
            // removes that entry from the same map object.
            BBGameEngine.getInstance().reportAnalytics("子包下载", map);
            if(startTime>0){
                // A positive startTime selects the timed Sharjah call, with playTime cast to int.
                // Otherwise an untimed event is sent.
                BaseSharjahAssistHelper.customEventsReportWithTime("子包下载", false, false, startTime, (int) playTime,removePlayTime(map));
            }else{
                SharjahAssistHelper.eventPot("子包下载", removePlayTime(map));
            }
            L.debug("子包游戏--ReportManager", "上报启动，主进程，event = 子包下载" + "startStep = " + startStep);
        }else{//游戏进程
            // Outside the main process, no page-path lookup takes place. Every argument is stored
            // as text, and extra and the bean are nested as separate JSON strings inside the outer
            // JSON.
            Map map = new HashMap();
            map.put("startTime", String.valueOf(startTime));
            map.put("playTime",String.valueOf(playTime));
            map.put("startStep",startStep);
            map.put("errInfo",errInfo);
            map.put("extra",GsonUtils.toJson(extra));
            map.put("gameBean",GsonUtils.toJson(bean));
            sendEventMessage("子包下载",GsonUtils.toJson(map));
            L.debug("子包游戏--ReportManager", "上报启动，游戏进程，event = 子包下载" + "startStep = " + startStep);
        }

    }

    /**
     * 子包游戏运行错误
     */
    public void reportGameError(GameInfoBean bean, String errorType, String errorInfo) {
        // At least one of errorType or errorInfo must be non-empty. Otherwise the report is
        // dropped here, before any process check.
        if(bean==null||TextUtils.isEmpty(bean.id) ||(TextUtils.isEmpty(errorType)&&TextUtils.isEmpty(errorInfo))){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }
        if (ProcessUtils.isMainProcess()) {//主进程
            Map map = buildErrorParams(bean, errorType, errorInfo);
            BBGameEngine.getInstance().reportAnalytics("子包运行错误", map);
            // No "playtime" is ever added for errors, so the removal here changes nothing in
            // practice.
            SharjahAssistHelper.eventPot("子包运行错误",removePlayTime(map));
            L.debug("子包游戏--ReportManager", "上报游戏异常，主进程" + ", event = 子包运行错误");
        }else{//游戏进程
            // The error text is forwarded untruncated. The 60-character limit is applied only
            // where buildErrorParams runs.
            Map map = new HashMap();
            map.put("gameBean",GsonUtils.toJson(bean));
            map.put("errType",errorType);
            map.put("errInfo",errorInfo);
            sendEventMessage("子包运行错误",GsonUtils.toJson(map));
            L.debug("子包游戏--ReportManager", "上报游戏异常，游戏进程" + ", event = 子包运行错误");
        }

    }

    /**
     * 子包启动
     *
     * @param startTime  子包游戏启动开始时间
     * @param playTime  使用时长
     * @param startStep 启动步骤
     * @param errInfo   错误信息
     */
    public void reportSubpackageLaunch(GameInfoBean bean,long startTime, long playTime,  String startStep, String errInfo, Map extra) {
        if(bean==null||TextUtils.isEmpty(bean.id)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }

        if (ProcessUtils.isMainProcess()) {//主进程
            // This method matches reportSubpackageStart step for step, except for the event name
            // "子包启动". It merges resource info rather than download info, unlike reportDownload.
            Map map = buildStartupParams(bean,playTime+"", startStep, errInfo,true,false);
            if (extra != null && !extra.isEmpty()) {
                map.putAll(extra);
            }
            BBGameEngine.getInstance().reportAnalytics("子包启动", map);
            if(startTime>0){
                BaseSharjahAssistHelper.customEventsReportWithTime("子包启动", false, false, startTime, (int) playTime,removePlayTime(map));
            }else{
                SharjahAssistHelper.eventPot("子包启动", removePlayTime(map));
            }
            L.debug("子包游戏--ReportManager", "上报启动，主进程，event = 子包启动" + "startStep = " + startStep);
        }else{//游戏进程
            // The argument names used as keys here are the same as in reportDownload and
            // reportSubpackageStart. Only the event name tells the three forwarded messages apart.
            Map map = new HashMap();
            map.put("startTime", String.valueOf(startTime));
            map.put("playTime",String.valueOf(playTime));
            map.put("startStep",startStep);
            map.put("errInfo",errInfo);
            map.put("extra",GsonUtils.toJson(extra));
            map.put("gameBean",GsonUtils.toJson(bean));
            sendEventMessage("子包启动",GsonUtils.toJson(map));
            L.debug("子包游戏--ReportManager", "上报启动，游戏进程，event = 子包启动" + "startStep = " + startStep);
        }

    }

    /**
     * 子包Loading页操作上报
     */
    public void reportLoadingPage(GameInfoBean bean, String operation, Map extra) {
        if(bean==null||TextUtils.isEmpty(bean.id)||TextUtils.isEmpty(operation)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }

        // There is no process check, so this always reports directly from the current process.
        Map map = buildOperationParams(bean, operation);
        // Here extra is merged even when empty. Its entries can overwrite base fields such as
        // AppID.
        if (extra != null) {
            map.putAll(extra);
        }
        BBGameEngine.getInstance().reportAnalytics("子包loading页", map);
        int time = 0;
        // Any duration comes only from a "playtime" entry in extra, because buildOperationParams
        // adds none. For example, extra {"playtime":"15"} gives 15, while "1.5" fails to parse and
        // leaves 0. The cast fails if that value is not a String.
        String playTime = (String) map.get("playtime");
        if (playTime != null) {
            try {
                time = Integer.parseInt(playTime);
            } catch (Exception e) {
            }
        }
        removePlayTime(map);
        // The current time is used as the start time, because this method receives none.
        BaseSharjahAssistHelper.customEventsReportWithTime("子包loading页", false, false, System.currentTimeMillis(), time,map);
        L.debug("子包游戏--ReportManager", "上报子包Loading页操作，主进程, event = 子包loading页");
    }

    /**
     * 功能点击
     */
    public void reportFunctionClick(GameInfoBean bean, String operation) {
        if(bean==null||TextUtils.isEmpty(bean.id)||TextUtils.isEmpty(operation)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }
        if (ProcessUtils.isMainProcess()) {//主进程
            Map map = buildOperationParams(bean, operation);
            BBGameEngine.getInstance().reportAnalytics("子包功能点击", map);
            // The same map goes to both helpers unfiltered, since operation params never contain
            // "playtime".
            SharjahAssistHelper.eventPot("子包功能点击",map);
            L.debug("子包游戏--ReportManager", "上报子包功能点击，主进程, event = 子包功能点击");
        }else{//游戏进程
            Map map = new HashMap(2);
            map.put("gameBean", GsonUtils.toJson(bean));
            map.put("operation", operation);
            sendEventMessage("子包功能点击",GsonUtils.toJson(map));
            L.debug("子包游戏--ReportManager", "上报子包功能点击，游戏进程, event = 子包功能点击");
        }

    }

    /**
     * 小游戏使用时长
     *
     * @param playTime  使用时长，单位为毫秒
     * @param startTime  子包游戏启动开始时间
     */
    @Override
    public void eventPortPlayTime(GameInfoBean bean, long startTime, long playTime) {
        if(bean==null||TextUtils.isEmpty(bean.id)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }
        if (ProcessUtils.isMainProcess()) {//主进程
            // Durations arrive in milliseconds and are stored as whole seconds. The
            // reportAnalytics event is sent only when a start time is known.
            Map map = buildPlayTimeParams(bean, toSecondsString(playTime));
            if (startTime > 0) {
                BBGameEngine.getInstance().reportAnalytics("子包使用时长", map);
            }
            // The same map object as map is returned here, now without "playtime". Page info is
            // merged into it next.
            Map sharjahMap = removePlayTime(map);
            String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang);
            Map pageInfo = pagePathMap.get(key);
            if (pageInfo != null) {
                // Merging copies every stored field, including Recommend, Position and resource
                // fields. The four path codes are then removed, because they travel separately in
                // the PagePathDataEntry.
                sharjahMap.putAll(pageInfo);
                sharjahMap.remove("SectionCode");
                sharjahMap.remove("NavCode");
                sharjahMap.remove("PageCode");
                sharjahMap.remove("AreaCode");
            }
            if (startTime > 0) {
                // With a start time set, a duration under one second, for example 800 ms giving 0,
                // produces no report at all. This includes the untimed fallback.
                if (toSeconds(playTime) == 0) {
                    L.d("子包游戏--ReportManager", "子包时长 playTime = 0, 不上报");
                } else {
                    PagePathDataEntry pagePathDataEntry = getPagePathEntry(key);
                    // The log line is built only when page info exists. It shows the path entry
                    // plus Recommend and Position, with "null" printed for missing values.
                    if (pageInfo != null) {
                        StringBuilder builder = new StringBuilder();
                        if (pagePathDataEntry == null) {
                            builder.append("pagePathDataEntry = null");
                        } else {
                            builder.append(pagePathDataEntry.toString());
                        }
                        builder.append(", Recommend=");
                        if (pageInfo.get("Recommend") == null) {
                            builder.append("null");
                        } else {
                            builder.append((String) pageInfo.get("Recommend"));
                        }
                        builder.append(", Position=");
                        if (pageInfo.get("Position") == null) {
                            builder.append("null");
                        } else {
                            builder.append((String) pageInfo.get("Position"));
                        }
                        L.d("子包游戏--ReportManager", "子包使用时长埋点：" + builder.toString());
                    }
                    // The duration is passed as clamped seconds, unlike the other timed reports,
                    // which pass raw milliseconds cast to int.
                    EventAssistHelper.customEventsReportWithTime("子包使用时长", pagePathDataEntry, null, false, startTime, toSeconds(playTime), sharjahMap);
                }
            } else {
                // Without a start time, the untimed event is sent whatever the duration, even 0.
                SharjahAssistHelper.eventPot("子包使用时长", sharjahMap);
            }
            L.d("子包游戏--ReportManager", "上报时长，playTime = " + playTime);
        }else{//游戏进程
            // Raw milliseconds and the start time are forwarded unconverted. The seconds
            // conversion happens only where the main-process branch runs.
            Map map = new HashMap();
            map.put("gameBean", GsonUtils.toJson(bean));
            map.put("startTime", String.valueOf(startTime));
            map.put("playTime", String.valueOf(playTime));
            sendEventMessage("子包使用时长",GsonUtils.toJson(map));
        }

    }

    /**
     * 统计上报应用启动步骤。
     */
    public void reportStartupStep(String startupStep, String errInfo) {
        // An empty step is ignored silently. There is no bean, process check or reportAnalytics
        // call, only the Sharjah event.
        if (TextUtils.isEmpty(startupStep)) {
            return;
        }
        Map map = new HashMap();
        map.put("StartupStep", startupStep);
        if (!TextUtils.isEmpty(errInfo)) {
            map.put("ErrorInfo", errInfo);
        }
        L.d("子包游戏--ReportManager", "上报启动: " + startupStep);
        SharjahAssistHelper.eventPot("安卓启动应用", removePlayTime(map));
    }


    /**
     * 启动子包
     *
     * @param startStep 启动步骤
     * @param errInfo   错误信息
     */
    public void reportSubpackageStart(GameInfoBean bean,long startTime,long playTime, String startStep, String errInfo, Map extra) {
        if(bean==null||TextUtils.isEmpty(bean.id)){
            L.d("子包游戏--ReportManager", "统计上报参数异常");
            return;
        }

        if (ProcessUtils.isMainProcess()) {//主进程
            // Same flow as reportSubpackageLaunch, under the event name "启动子包".
            Map map = buildStartupParams(bean,playTime+"", startStep, errInfo,true,false);
            if (extra != null && !extra.isEmpty()) {
                map.putAll(extra);
            }
            BBGameEngine.getInstance().reportAnalytics("启动子包", map);
            if (startTime > 0) {
                BaseSharjahAssistHelper.customEventsReportWithTime("启动子包", false, false, startTime, (int) playTime,removePlayTime(map));
            } else {
                SharjahAssistHelper.eventPot("启动子包", removePlayTime(map));
            }
            L.debug("子包游戏--ReportManager", "上报启动，主进程，event = 启动子包" + "startStep = " + startStep);
        }else{//游戏进程
            Map map = new HashMap();
            map.put("startTime", String.valueOf(startTime));
            map.put("playTime",String.valueOf(playTime));
            map.put("startStep",startStep);
            map.put("errInfo",errInfo);
            map.put("extra",GsonUtils.toJson(extra));
            map.put("gameBean",GsonUtils.toJson(bean));
            sendEventMessage("启动子包",GsonUtils.toJson(map));
            L.debug("子包游戏--ReportManager", "上报启动，游戏进程，event = 启动子包" + "startStep = " + startStep);
        }

    }

    /**设置资源信息**/
    public void addResourceInfo(Map map,String key){
        // A null map or a key with no stored page info is a no-op. Stored values must be Strings,
        // or the casts throw ClassCastException.
        if(map==null||pagePathMap.get(key)==null){
            return;
        }
        String PageResource = (String) pagePathMap.get(key).get("PageResource");
        String ModuleResource = (String) pagePathMap.get(key).get("ModuleResource");
        String AppLanguage = (String) pagePathMap.get(key).get("AppLanguage");
        // Only non-empty stored values are copied, so existing entries in map with these names are
        // never cleared.
        if(!TextUtils.isEmpty(PageResource)){
            map.put("PageResource", PageResource);
        }
        if(!TextUtils.isEmpty(ModuleResource)){
            map.put("ModuleResource", ModuleResource);
        }
        if(!TextUtils.isEmpty(AppLanguage)){
            map.put("AppLanguage", AppLanguage);
        }

    }

    /**设置下载信息**/
    public void addDownloadInfo(Map map,String key){
        // As with addResourceInfo, nothing is added unless putPageInfo stored a map under exactly
        // this key.
        if(map==null||pagePathMap.get(key)==null){
            return;
        }
        String DownloadedInCurrentAppUsing = (String) pagePathMap.get(key).get("DownloadedInCurrentAppUsing");
        if(!TextUtils.isEmpty(DownloadedInCurrentAppUsing)){
            map.put("DownloadedInCurrentAppUsing", DownloadedInCurrentAppUsing);
        }

    }
    public Map getPageInfo(String key){
        // The stored map itself is returned, not a copy. Changes made by the caller therefore show
        // up in later reports.
        return pagePathMap.get(key);
    }

    public void putPageInfo(String key,Map map){
        // A later call with the same key replaces the whole entry. Fields are not merged with the
        // earlier one.
        pagePathMap.put(key,map);
    }
}
