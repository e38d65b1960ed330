/*
 * Builds analytics parameter maps for self-developed mini-games and sends them to Umeng,
 * ReportAnalyticsHelper and the Sharjah helpers when running in the main process. In any other
 * process it packs the same data into a Message with what 1217 and sends it through BBGame
 * instead. Error logs follow a separate path: upError appends a GameErrorBean to the shared
 * gameErrorBeanList, and uploadGameError checks the queue on an io thread. checkUploadCount then
 * splits the queue into batches of at most 50 and uploads them through BBGamePresenter, with
 * DBHelper caching entries when the network is down or an upload fails. Per-game extra fields
 * stored by setReportData feed both getCommonMap and the page-path data of the play-time event.
 */
package com.ralbetec.android.game.manager.report;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralbetec.jalnoren.network.encrypt.MD5;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.bean.GameErrorBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IReportListener;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralbetec.android.base.util.L;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 自研小程序统计上报
 */
public class ReportManager implements IReportListener {
    private static final String TAG = "自研--ReportManager";
    /**
     * Holds the subscription of the latest uploadGameError run; dispose() cancels it before each
     * new run and again in destroy().
     */
    private Disposable disposable;
    /**
     * Pending error queue written by upError and by failed upload callbacks and read on the io
     * thread; copy-on-write lets checkUploadCount snapshot and remove entries while other threads
     * add.
     */
    private CopyOnWriteArrayList<GameErrorBean> gameErrorBeanList = new CopyOnWriteArrayList<>();
    /**
     * Holds the time in milliseconds of the last accepted upError call and starts at 0, so the
     * first call always passes the interval check.
     */
    private long lastUpErrorTime;  //错误日志上传限制记录变量,上传错误的最小间隔时间是2秒
    /**
     * 额外的信息上报
     */
    private ArrayMap<String, Map<String, String>> extraReportData = new ArrayMap<>();

    /**
     * 检查是否需要上报
     *
     * @param isPersist 是否持久化
     */
    private void checkUploadCount(boolean isPersist) {
        // Uploads only with a connection; otherwise the queue stays in memory and, if isPersist is
        // set, is also written to DBHelper.
        if (NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
            List<GameErrorBean> list = new ArrayList<>();
            // list takes a snapshot of gameErrorBeanList as it is at this moment.
            list.addAll(gameErrorBeanList);
            // The snapshot entries are removed from the pending list before uploading. Batches that
            // fail are put back by the failure branch in requestUploadGameError.
            gameErrorBeanList.removeAll(list);
            // Example: 120 queued errors go out as three separate requests of 50, 50 and 20; a
            // snapshot of 50 or fewer goes out as one request.
            if (list.size() > 50) {
                // 每次最多上报50条
                while (list.size() > 0) {
                    List<GameErrorBean> gameErrorBeanList = new ArrayList<>();
                    // subList is a view over list, so the batch is copied into a new list before
                    // list is changed on the next line.
                    gameErrorBeanList.addAll(list.subList(0, list.size() > 50 ? 50 : list.size()));
                    // Removing the batch shrinks list so the while loop advances; the loop ends
                    // once list is empty.
                    list.removeAll(gameErrorBeanList);
                    requestUploadGameError(isPersist,gameErrorBeanList);
                }
            } else {
                requestUploadGameError(isPersist,list);
            }
        } else {
            L.info(TAG, "无网络,不执行上报");
            //将错误信息存入数据库
            if (isPersist){
                L.info(TAG, "无网络,直接缓存到数据库");
                // The whole pending queue is handed to the DB but is not cleared from memory, so
                // the entries are still queued for the next attempt.
                DBHelper.getInstance().addAll(gameErrorBeanList);
                persistCacheGameError();
            }
        }
    }

    /**
     * 取消订阅
     */
    private void dispose() {
        // The field is set to null after disposing; a null or already disposed subscription is
        // left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 返回通用的map
     */
    private Map<String, String> getCommonMap(SimpleGameBean gameBean) {
        // A null gameBean yields an empty mutable map, so callers can still add their own fields.
        Map<String, String> map = new HashMap<>();
        if (gameBean != null) {
            L.info(TAG, "上报game: " + gameBean.getGameId() + gameBean.getName());
            // Each field is added only when it is non-empty, so missing values are left out rather
            // than sent as empty strings.
            if (!TextUtils.isEmpty(BBGame.getInstance().getAgeGroup()))
                //年龄段
                map.put("AgeGroup", BBGame.getInstance().getAgeGroup());
            if (!TextUtils.isEmpty(gameBean.getGameId()))
                //游戏ID
                map.put("AppID", gameBean.getGameId());
            if (!TextUtils.isEmpty(gameBean.getName()))
                //游戏名称
                map.put("AppName", gameBean.getName());
            //获取自定义的额外字段
            getCommonExtraParams(map, gameBean.getGameId());
        }
        return map;
    }

    /**
     * 获取下载游戏的参数
     *
     * @param operation 操作类型
     * @param errorInfo 错误信息
     */
    private Map<String, String> getGameDownloadParams(SimpleGameBean game, String playTime, String operation, String errorInfo) {
        // game may be null here because eventReportDownload does not check it; getCommonMap then
        // contributes no game fields.
        Map<String, String> map = getCommonMap(game);
        if (!TextUtils.isEmpty(operation)) {
            //操作类型
            map.put("Operation", operation);
        }
        // DeviceType is "平板" on a pad and "手机" otherwise; the play-time, start and webview
        // builders use the same rule.
        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        //游戏使用时长
        if (!TextUtils.isEmpty(playTime))
            map.put("playtime", playTime);
        // ErrorInfo is capped at 60 characters: an 80-character message keeps only characters 0 to
        // 59.
        if (!TextUtils.isEmpty(errorInfo)) {
            if (errorInfo.length() > 60) {
                map.put("ErrorInfo", errorInfo.substring(0, 60));
            } else {
                map.put("ErrorInfo", errorInfo);
            }
        }
        return map;
    }

    private PagePathDataEntry getPagePathDataEntry(String appId){
        // Returns null when no extra data was set for appId; otherwise it copies the four
        // page-path codes, each of which is null if missing from the map.
        Map<String, String> map = extraReportData.get(appId);
        PagePathDataEntry pagePathDataEntry = null;
        if (map!=null){
            pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setSectionCode(map.get("SectionCode"));
            pagePathDataEntry.setNavCode(map.get("NavCode"));
            pagePathDataEntry.setAreaCode(map.get("AreaCode"));
            pagePathDataEntry.setPageCode(map.get("PageCode"));
        }
        return pagePathDataEntry;
    }

    /**
     * 获取游戏错误参数
     *
     * @param errorType 错误类型
     * @param errorInfo 错误信息
     */
    private Map<String, String> getPlayGameError(SimpleGameBean game, String errorType, String errorInfo) {
        Map<String, String> map = getCommonMap(game);
        // When both are empty, only the common fields are returned; eventPortGameError already
        // rejects this case before calling.
        if (TextUtils.isEmpty(errorType) && TextUtils.isEmpty(errorInfo)) {
            L.warn(TAG, "====缺少小游戏运行错误参数===");
        } else {
            //错误类型
            if (!TextUtils.isEmpty(errorType))
                map.put("ErrorType", errorType);
            if (!TextUtils.isEmpty(errorInfo)) {
                // Uses the same 60-character cap as the download builder.
                if (errorInfo.length() > 60) {
                    map.put("ErrorInfo", errorInfo.substring(0, 60));
                } else {
                    map.put("ErrorInfo", errorInfo);
                }
            }
        }
        return map;
    }

    /**
     * 获取游戏操作类型参数
     *
     * @param page      页面
     * @param operation 操作类型
     */
    private Map<String, String> getPlayOperate(SimpleGameBean game, String page, String operation) {
        // An empty page or operation throws NullPointerException, and eventPortOperate does not
        // catch it, so callers must pass both.
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(operation))
            throw new NullPointerException("缺少操作参数");
        Map<String, String> map = getCommonMap(game);
        map.put("Page", page);
        map.put("Operation", operation);
        // Unlike getCommonMap, this dereferences game directly, so game must be non-null.
        map.put("APPPayType", game.isVip() ? "VIP" : "免费");
        return map;
    }

    /**
     * 获取游戏时长统计
     */
    private Map<String, String> getPlayTimeEventProt(SimpleGameBean game, String playTime) {
        // game.getVersion() is called directly, so game must be non-null; eventPortPlayTime checks
        // this first.
        Map<String, String> map = getCommonMap(game);
        //游戏版本
        map.put("Versioncode", game.getVersion());
        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        //游戏使用时长
        if (!TextUtils.isEmpty(playTime))
            map.put("playtime", playTime);
        map.put("APPPayType", game.isVip() ? "VIP" : "免费");
        return map;
    }

    /**
     * 去除Sharjah上报中的playtime字段
     */
    private Map<String, String> getSharjahEventProt(Map<String, String> map) {
        // Removes the key in place and returns the same instance, so the caller's map also loses
        // playtime; callers that report to Umeng before this call still send playtime there.
        if (map != null && map.containsKey("playtime"))
            map.remove("playtime");
        return map;
    }

    /**
     * 获取启动游戏参数
     */
    private Map<String, String> getStartEventProt(SimpleGameBean game, String playTime, String startupStep, String errorInfo) {
        // StartupStep is always put, even when null, and ErrorInfo is put without the 60-character
        // cap used by the error and download builders.
        Map<String, String> map = getCommonMap(game);
        //游戏版本
        map.put("Versioncode", game.getVersion());
        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        //游戏使用时长
        if (!TextUtils.isEmpty(playTime))
            map.put("playtime", playTime);
        map.put("StartupStep", startupStep);
        if (!TextUtils.isEmpty(errorInfo))
            map.put("ErrorInfo", errorInfo);
        map.put("APPPayType", game.isVip() ? "VIP" : "免费");
        return map;
    }

    /**
     * 持久化错误信息
     */
    private void persistCacheGameError() {
        L.info(TAG, "将缓存添加到数据库");
        // Saves whatever DBHelper already holds from earlier addAll or cache calls; the list
        // overload further down saves a given batch instead.
        DBHelper.getInstance().save();
    }

    /**
     * 上报游戏错误
     */
    private void requestUploadGameError(boolean isPersist,List<GameErrorBean> gameErrorBeanList){
        L.info(TAG,"上报游戏运行错误到后台: "+gameErrorBeanList.size());
        // The callback may run later. On success the batch is cleared from the DB. On failure it
        // goes back into the in-memory queue (the outer field, reached through ReportManager.this)
        // and into the DB, and is saved only if isPersist is set.
        BBGamePresenter.getDefault().upError(gameErrorBeanList, new IRequestListener() {
            @Override
            public void result(boolean isSuccess, String message, Object data) {
                L.info(TAG, "上报错误信息" + (isSuccess ? "成功 " : "失败 ") + message);
                if (isSuccess) {
                    DBHelper.getInstance().clear(gameErrorBeanList);
                } else {
                    ReportManager.this.gameErrorBeanList.addAll(gameErrorBeanList);
                    DBHelper.getInstance().addAll(gameErrorBeanList);
                    if (isPersist)
                        persistCacheGameError(gameErrorBeanList);
                }
            }
        });
    }

    private void sendMsg(String eventvalue, String map, long startTime, long playTime) {
        // The resultType in the bundle tells the main process what the payload is: 5 for an event
        // map here, 7 for the Umeng key/value in upUmeng, and 8 for a raw error in the
        // three-argument sendMsg.
        Message message = Message.obtain(null, 1217);
        Bundle bundle = new Bundle();
        bundle.putInt("resultType", 5);
        bundle.putString("appId", eventvalue);
        bundle.putString("map", map);
        // The timing fields are sent only when startTime is positive; playTime is narrowed to int
        // by intValue, so values beyond the int range wrap.
        if (startTime > 0) {
            bundle.putLong("startTime", startTime);
            bundle.putInt("playTime", Long.valueOf(playTime).intValue());
        }
        message.setData(bundle);
        BBGame.getInstance().sendMsgToServer(message, null);
    }

    /**
     * 上报打包的错误信息
     *
     * @param isPersist 是否持久化到数据库
     */
    private void uploadGameError(boolean isForce, boolean isPersist) {
        // On first use DBHelper is initialized, and its stored errors are merged into the queue
        // unless all of them are already present; containsAll relies on GameErrorBean equality.
        if (!DBHelper.getInstance().isInit()) {
            List<GameErrorBean> gameErrorBeanList1 = DBHelper.getInstance().init(AppContextHolder.getAppContext());
            if (gameErrorBeanList1 != null && gameErrorBeanList != null && !gameErrorBeanList.containsAll(gameErrorBeanList1)) {
                gameErrorBeanList.addAll(gameErrorBeanList1);
            }
        }
        // Cancels any earlier run still pending, so only the latest check stays in flight.
        dispose();
        disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Example: without isForce, 5 queued errors do nothing, 8 queued errors fall in
                // the 7–9 branch and are only cached, and 12 queued errors trigger
                // checkUploadCount. With isForce, 1 queued error is enough.
                int count = 10;
                if (isForce) {
                    count = 1;
                } else if (gameErrorBeanList != null && gameErrorBeanList.size() >= 7 && gameErrorBeanList.size() < 10) {
                    DBHelper.getInstance().cache(gameErrorBeanList);
                    if (isPersist)
                        persistCacheGameError();
                    return;
                }
                if (gameErrorBeanList != null && gameErrorBeanList.size() >= count) {
                    checkUploadCount(isPersist);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void eventPortGameError(SimpleGameBean game, String errorType, String errorInfo) {
        // Requires a game with an id and at least one of errorType or errorInfo; otherwise it only
        // logs a warning.
        if (game == null || TextUtils.isEmpty(game.getGameId()) || (TextUtils.isEmpty(errorType) && TextUtils.isEmpty(errorInfo))) {
            L.warn(TAG, "统计上报参数异常");
            return;
        }
        Map<String, String> map = getPlayGameError(game, errorType, errorInfo);
        // The main process reports directly to three channels; any other process forwards the JSON
        // map under code F202 for the main process to handle.
        if (ProcessUtils.isMainProcess()) {
            UmengAssistHelper.eventPot("F202", map);
            ReportAnalyticsHelper.event("自研小程序运行错误", map);
            SharjahAssistHelper.eventPot("自研小程序运行错误", getSharjahEventProt(map));
        } else {
            sendMsg("F202", GsonUtils.toJson(map), 0, 0);
        }
        L.info(TAG, "上报游戏运行错误: " + GsonUtils.toJson(map));
    }

    @Override
    public void eventPortOperate(SimpleGameBean game, String page, String operation) {
        if (game == null || TextUtils.isEmpty(game.getGameId())) {
            L.warn(TAG, "统计上报参数异常");
            return;
        }
        Map<String, String> map = getPlayOperate(game, page, operation);
        if (ProcessUtils.isMainProcess()) {
            UmengAssistHelper.eventPot("F201", map);
            SharjahAssistHelper.eventPot("自研小程序功能点击", getSharjahEventProt(map));
        } else {
            sendMsg("F201", GsonUtils.toJson(map), 0, 0);
        }
        L.info(TAG, "上报操作: " + GsonUtils.toJson(map));
    }

    @Override
    public void eventPortPlayTime(SimpleGameBean game, long startTime, long playTime) {
        if (game == null || TextUtils.isEmpty(game.getGameId())) {
            L.warn(TAG, "统计上报参数异常");
            return;
        }
        Map<String, String> map = getPlayTimeEventProt(game, getPlayTimeSecondWithStr(playTime));
        if (ProcessUtils.isMainProcess()) {

            // The custom listener may add fields to map before reporting; map1 below is the same
            // instance, so these fields also reach Sharjah.
            if (BBGame.getInstance().getCustomReportListener()!=null){
                BBGame.getInstance().getCustomReportListener().appendExtraParam(game.getGameId(),map);
            }

            UmengAssistHelper.eventPot("D203", map);
            Map<String, String> map1 = getSharjahEventProt(map);
            // Extra fields are merged into the Sharjah parameters, but the four page-path codes
            // are removed; they travel separately as the PagePathDataEntry argument.
            Map<String, String> extra = extraReportData.get(game.getGameId());
            if (extra != null) {
                map1.putAll(extra);
                map1.remove("SectionCode");
                map1.remove("NavCode");
                map1.remove("PageCode");
                map1.remove("AreaCode");
            }
            // With a positive startTime, a timed event in whole seconds is sent unless that rounds
            // down to 0 (999 ms becomes 0 and is skipped). Without a start time, a plain Sharjah
            // event is sent instead.
            if (startTime > 0) {
                if (getPlayTimeSecond(playTime) == 0){
                    L.warn(TAG, "小程序时长 playTime = 0, 不上报");
                }else {
                    PagePathDataEntry pagePathDataEntry = getPagePathDataEntry(game.getGameId());
                    L.warn(TAG, "小程序使用时长埋点："+(pagePathDataEntry==null?"pagePathDataEntry = null":pagePathDataEntry.toString())+", Recommend="+(extra==null?null:extra.get("Recommend"))+", Position="+(extra==null?null:extra.get("Position")));
                    EventAssistHelper.customEventsReportWithTime("自研小程序时长",pagePathDataEntry,null, false, startTime, getPlayTimeSecond(playTime), map1);
                }
            } else {
                SharjahAssistHelper.eventPot("自研小程序时长", map1);
            }
        } else {
            // The child process adds gameId to the map and passes playTime already converted to
            // seconds, so 5400 ms is sent as 5.
            map.put("gameId", game.getGameId());
            sendMsg("D203", GsonUtils.toJson(map), startTime, playTime / 1000);
        }
        L.info(TAG, "上报时长: " + GsonUtils.toJson(map));
    }

    @Override
    public void eventPortStart(SimpleGameBean game, long startTime, long playTime, String step, String errorInfo) {
        // Delegates to the full overload with no custom fields.
        eventPortStart(game, startTime, playTime, step, errorInfo,null);
    }

    @Override
    public void eventReportCustom(SimpleGameBean game, String eventCode, Map<String, String> customMap) {
        if (game == null || TextUtils.isEmpty(game.getGameId())) {
            L.warn(TAG, "统计上报参数异常");
            return;
        }
        Map<String, String> commonMap = getCommonMap(game);
        // Custom fields are added after the common ones, so a matching key such as AppID is
        // overwritten by the caller's value.
        if (customMap != null)
            commonMap.putAll(customMap);
        if (ProcessUtils.isMainProcess()) {
            SharjahAssistHelper.customReport(eventCode, getSharjahEventProt(commonMap));
        } else {
            sendMsg(eventCode, GsonUtils.toJson(commonMap), 0, 0);
        }
        L.info(TAG, "上报自定义事件: " + eventCode + " " + GsonUtils.toJson(commonMap));
    }

    @Override
    public void eventReportDownload(SimpleGameBean game, long startTime, long playTime, String operation, String errorInfo) {
        // String.valueOf never yields an empty string, so playtime is always set here; it is
        // stripped again before the Sharjah call, and the timed event gets playTime cast to int.
        Map<String, String> map = getGameDownloadParams(game, String.valueOf(playTime), operation, errorInfo);
        if (ProcessUtils.isMainProcess()) {
            UmengAssistHelper.eventPot("F301", map);
            ReportAnalyticsHelper.event("下载游戏完整包", map);
            BaseSharjahAssistHelper.customEventsReportWithTime("下载游戏完整包", false, false, startTime, (int) playTime, getSharjahEventProt(map));
        } else {
            sendMsg("F301", GsonUtils.toJson(map), 0, 0);
        }
    }

    @Override
    public void eventReportWebviewSize(String AppOrientation, String screenSizeInfo, String ScreenExtraInfo) {
        // Carries no game fields, only the device type and whichever screen values are non-empty.
        Map<String, String> map = new HashMap<>();
        if (PhoneOrPadCheckUtils.isPad()) {
            map.put("DeviceType", "平板");
        } else {
            map.put("DeviceType", "手机");
        }
        if (!TextUtils.isEmpty(screenSizeInfo))
            map.put("ScreenSizeInfo", screenSizeInfo);
        if (!TextUtils.isEmpty(AppOrientation))
            map.put("AppOrientation", AppOrientation);
        if (!TextUtils.isEmpty(ScreenExtraInfo))
            map.put("ScreenExtraInfo", ScreenExtraInfo);
        if (ProcessUtils.isMainProcess()) {
            UmengAssistHelper.eventPot("F302", map);
            ReportAnalyticsHelper.event("浏览器获取屏幕尺寸", map);
            SharjahAssistHelper.eventPot("浏览器获取屏幕尺寸", map);
        } else {
            sendMsg("F302", GsonUtils.toJson(map), 0, 0);
        }
    }

    /**
     * 获取自定义的额外字段
     */
    public void getCommonExtraParams(Map map, String gameId) {
        // Writes into the raw Map it is given; nothing is added when the game has no stored extra
        // data.
        if (map == null) {
            return;
        }
        Map<String, String> extraParams = extraReportData.get(gameId);
        if (extraParams != null) {
            String pageResource = extraParams.get("PageResource");
            String moduleResource = extraParams.get("ModuleResource");
            String appLanguage = extraParams.get("AppLanguage");
            //页面来源
            if (!TextUtils.isEmpty(pageResource))
                map.put("PageResource", pageResource);
            //模块来源
            if (!TextUtils.isEmpty(moduleResource))
                map.put("ModuleResource", moduleResource);
            //应用语言
            if (!TextUtils.isEmpty(appLanguage))
                map.put("AppLanguage", appLanguage);
        }
    }

    @Override
    public void upError(boolean isForce, boolean isPersist) {
        // A child process forwards a resultType 8 message with no game, message or stack trace;
        // isForce and isPersist are not passed on.
        if (ProcessUtils.isMainProcess()) {
            uploadGameError(isForce, isPersist);
        } else {
            sendMsg(null, null, null);
        }
    }

    @Override
    public void upUmeng(String eventId, String key, String value) {
        // All three values must be non-empty; otherwise only a warning is logged and nothing is
        // sent.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            L.warn(TAG, "数据有空参数 code:" + eventId + " key:" + key + " value:" + value);
        } else {
            if (ProcessUtils.isMainProcess()) {
                Map<String, String> map = new HashMap<>();
                map.put(key, value);
                UmengAssistHelper.eventPot(eventId, map);
            } else {
                // resultType 7 tells the main process to send this single key/value pair to Umeng.
                Message message = Message.obtain(null, 1217);
                Bundle bundle = new Bundle();
                bundle.putInt("resultType", 7);
                bundle.putString("eventCode", eventId);
                bundle.putString("key", key);
                bundle.putString("value", value);
                message.setData(bundle);
                BBGame.getInstance().sendMsgToServer(message, null);
            }
        }
    }

    @Override
    public void eventPortStart(SimpleGameBean game, long startTime, long playTime, String step, String errorInfo, Map<String, String> customMap) {
        if (game == null || TextUtils.isEmpty(game.getGameId())) {
            L.warn(TAG, "统计上报参数异常");
            return;
        }
        Map<String, String> map;
        // The step prefix follows the foreground state of the first BaseGameActivity in the
        // activity list; if there is none, isForeground stays false and the background prefix is
        // used.
        if (!ProcessUtils.isMainProcess()) {     //是子进程,就发送到主进程
            Iterator<Activity> activities = ActivityUtils.getActivityList().iterator();
            boolean isForeground = false;
            while (activities.hasNext()) {
                Activity activity = activities.next();
                if (activity instanceof BaseGameActivity) {
                    isForeground = ((BaseGameActivity) activity).isAppForeground();
                    break;
                }
            }
            String stepCopy = isForeground ? "小程序前台时-" + step : "小程序后台时-" + step;
            map = getStartEventProt(game, "" + playTime, stepCopy, errorInfo);
            if (customMap != null && !customMap.isEmpty()) {
                map.putAll(customMap);
            }
            sendMsg("D201", GsonUtils.toJson(map), startTime, playTime);
        } else {
            // In the main process the step always gets the background prefix.
            String steptmp = "小程序后台时-" + step;
            map = getStartEventProt(game, "" + playTime, steptmp, errorInfo);
            if (customMap != null && !customMap.isEmpty()) {
                map.putAll(customMap);
            }

            if (BBGame.getInstance().getCustomReportListener()!=null){
                BBGame.getInstance().getCustomReportListener().appendExtraParam(game.getGameId(),map);
            }

            UmengAssistHelper.eventPot("D201", map);
            ReportAnalyticsHelper.event("启动自研小程序", map);
            // A positive startTime sends a timed Sharjah event with playTime cast to int;
            // otherwise a plain event is sent.
            if (startTime > 0) {
                BaseSharjahAssistHelper.customEventsReportWithTime("启动自研小程序", false, false, startTime, (int) playTime, getSharjahEventProt(map));
            } else {
                SharjahAssistHelper.eventPot("启动自研小程序", getSharjahEventProt(map));
            }
        }
        L.info(TAG, "上报启动: " + GsonUtils.toJson(map));
    }

    /**
     * 持久化错误信息
     */
    private void persistCacheGameError(List<GameErrorBean> gameErrorBeanList) {
        L.info(TAG, "将list添加到数据库");
        // Saves the given failed batch, unlike the no-argument overload, which saves what DBHelper
        // already holds.
        DBHelper.getInstance().save(gameErrorBeanList);
    }

    @Override
    public void upError(SimpleGameBean game, String message, String stackTrace) {
        if (game == null || (TextUtils.isEmpty(message) && TextUtils.isEmpty(stackTrace))) {
            L.warn(TAG, "上报错误失败:参数为空");
            return;
        }
        if (TextUtils.isEmpty(game.getGameId())) {
            L.warn(TAG, "游戏id为空,不上报");
            return;
        }
        // Ids equal to the MD5 of the name or the URL are skipped; the comparison ignores case, so
        // upper- and lower-case hex digests both match.
        if (!TextUtils.isEmpty(game.getName()) && StringUtils.equalsIgnoreCase(game.getGameId(), MD5.encode(game.getName()))) {
            L.warn(TAG, game.getName() + " id为游戏名称的md5加密,是扫码的测试包,不上报");
            return;
        }
        if (!TextUtils.isEmpty(game.getUrl()) && StringUtils.equalsIgnoreCase(game.getGameId(), MD5.encode(game.getUrl()))) {
            L.warn(TAG, "游戏id为游戏url的md5加密,是扫码的测试包,不上报.");
            return;
        }
        long l = System.currentTimeMillis();
        // Example: calls at 0, 1500 and 2500 ms are handled as follows. The 1500 ms call is
        // dropped, and the 2500 ms call passes because 2500 − 0 > 2000; only accepted calls move
        // lastUpErrorTime.
        if (l - lastUpErrorTime > 2000L) {
            if (ProcessUtils.isMainProcess()) {
                // Above 200 queued entries, the new error is dropped and a z020 Umeng event is
                // reported instead.
                if (gameErrorBeanList != null && gameErrorBeanList.size() > 200) {
                    BBGame.getInstance().upUmeng("z020", "LOG", "日志超过200条还没报成功");
                } else {
                    GameErrorBean errorBean = new GameErrorBean();
                    if (!TextUtils.isEmpty(game.getGameId()))
                        try {
                            errorBean.setGameID(Integer.valueOf(game.getGameId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    errorBean.setGameVerID(game.getVerID());
                    errorBean.setGameVerNo(game.getVersion());
                    if (!TextUtils.isEmpty(message))
                        errorBean.setMessage(message);
                    if (!TextUtils.isEmpty(stackTrace))
                        errorBean.setStackTrace(stackTrace);
                    gameErrorBeanList.add(errorBean);
                    L.info(TAG, "游戏运行错误单条日志加入内存 " + GsonUtils.toJson(errorBean));
                    // Runs a non-forced, non-persisting check, so the upload waits until 10 errors
                    // are queued.
                    uploadGameError(false, false);
                }
            } else {
                sendMsg(game, message, stackTrace);
            }
            lastUpErrorTime = l;
        } else {
            L.info(TAG, "错误日志报的太快");
        }
    }

    /**
     * 发送消息到主进程去处理
     */
    private void sendMsg(SimpleGameBean game, String message, String stackTrace) {
        // The game is sent as JSON, and empty message or stack-trace values are left out of the
        // bundle.
        Message msg = Message.obtain(null, 1217);
        Bundle bundle = new Bundle();
        bundle.putInt("resultType", 8);
        if (game != null)
            bundle.putString("gameBean", GsonUtils.toJson(game));
        if (!TextUtils.isEmpty(message))
            bundle.putString("message", message);
        if (!TextUtils.isEmpty(stackTrace))
            bundle.putString("stackTrace", stackTrace);
        msg.setData(bundle);
        BBGame.getInstance().sendMsgToServer(msg, null);
    }

    /**
     * 获取游戏时长(秒)
     */
    private int getPlayTimeSecond(long playTime) {
        // Converts milliseconds to whole seconds and clamps negatives to 0: −500 ms gives 0, and
        // 61500 ms gives 61.
        int epochSecond = Long.valueOf(playTime / 1000).intValue();
        return epochSecond < 0 ? 0 : epochSecond;
    }

    /**
     * 获取时长字符串
     */
    private String getPlayTimeSecondWithStr(long playTime) {
        // Does not clamp: −1500 ms gives "−1", and 61500 ms gives "61".
        return "" + playTime / 1000;
    }

    public void destroy() {
        // Cancels only the pending queue check; queued errors and the extra report data are kept.
        dispose();
    }

    public Map<String, String> getExtraData(String gameId) {
        // Returns the same map instance that setReportData stored, so changes made by the caller
        // affect later reports.
        return extraReportData.get(gameId);
    }

    @Override
    public void setReportData(String gameId, Map<String, String> reportData) {
        // Replaces any earlier map for this id; storing null makes every reader behave as if the
        // game had no extra data.
        extraReportData.put(gameId, reportData);
    }
}
