package com.jalnoren.aiolos.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.h.ConsentChecker;
import com.jalnoren.aiolos.h.DeviceIdProvider;
import com.jalnoren.aiolos.h.SdkDataHub;
import com.jalnoren.aiolos.header.AiolosHeaders;
import com.jalnoren.aiolos.http.AiolosHttpClient;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.log.AiolosLogger;
import com.jalnoren.aiolos.log.DeviceInfoUtil;
import com.jalnoren.aiolos.log.FileCacheUtil;
import com.jalnoren.aiolos.log.PrefsUtil;
import com.jalnoren.aiolos.log.TimeUtil2;
import com.jalnoren.aiolos.pojo.AccountBean;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.pojo.FlowTrackingBean;
import com.jalnoren.aiolos.pojo.ModuleBean;
import com.jalnoren.aiolos.pojo.PageTrackingBean;
import com.jalnoren.aiolos.pojo.ParentBean;
import com.jalnoren.aiolos.pojo.PromoteInfoBean;
import com.jalnoren.aiolos.pojo.PushTokenBean;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.pojo.UserTagEntry;
import com.jalnoren.aiolos.storage.ConfigCacheManager;
import com.jalnoren.aiolos.storage.DatabaseManager2;
import com.jalnoren.aiolos.utils.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK core behind Aiolos: turns each call into a record (event, timing, track, page, session,
 * module, account, tag, push or crash), keeps it in DatabaseManager2, and uploads the stored records
 * in batches once the privacy consent is stored. A record leaves the store only when the server
 * accepts its upload; a failed upload keeps it for the next try.
 */
public class AiolosSdk {
    private static final AiolosSdk INSTANCE = new AiolosSdk();
    private static final Gson GSON = new Gson();
    private static final String PATH_UPLOAD = "/v1/records";
    private static final String PATH_DEVICE_INIT = "/v1/device/init";
    private static final String FUNCTION_UPLOAD = "records_upload";
    private static final String FUNCTION_DEVICE_INIT = "device_init";
    private static final String FUNCTION_SESSION = "session";
    private static final String SP_LAST_USE_DURATION = "aiolos_last_use_duration";
    /** A return to the foreground after this long in the background starts a new session. */
    private static final long SESSION_TIMEOUT_MS = 30_000L;
    private static final int UPLOAD_BATCH = 200;

    private Context context;
    private final Map<String, Start> starts = new HashMap<>();
    private final Map<String, String> memoryCs = new HashMap<>();
    private final Map<String, String> userTagParams = new HashMap<>();
    private final Map<String, ModuleBean> modules = new HashMap<>();
    private final AtomicBoolean uploading = new AtomicBoolean();
    private AccountBean account = new AccountBean(new JSONObject());
    private PromoteInfoBean huaweiPromote;
    private PromoteInfoBean honorPromote;
    private ICreateNewSessionIdCallback sessionIdCallback;
    private String sessionId = "";
    private long sessionStartMs;
    private long sessionSeconds;
    private boolean sessionReported;
    private long foregroundStartMs;
    private long lastStopMs;
    private int startedCount;
    private PageTrackingBean page;
    private int screenIndex;

    private static class Start {
        final long timeMs;
        final boolean timing;

        Start(long timeMs, boolean timing) {
            this.timeMs = timeMs;
            this.timing = timing;
        }
    }

    public static AiolosSdk getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Copies the config and the device's values into ConfigConstants, restores the account and the
     * device id of earlier launches, and with consent initialises the device.
     */
    public synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        AiolosConfigBuild config = ConfigConstants.getConfig();
        ConfigConstants.platform = config.getPlatform();
        ConfigConstants.platform2 = config.getPlatform2() == null ? "" : config.getPlatform2();
        ConfigConstants.projectId = config.getProjectID();
        ConfigConstants.productId = config.getProductID();
        ConfigConstants.deviceType = TextUtils.isEmpty(config.getDeviceType()) ? Aiolos.DeviceType.PHONE : config.getDeviceType();
        ConfigConstants.oaid = config.getOaid();
        ConfigConstants.vaid = config.getVaid();
        ConfigConstants.aaid = config.getAaid();
        ConfigConstants.unionId = config.getUnionID();
        ConfigConstants.accountId = config.getAccountId();
        ConfigConstants.handleException = config.isHandleException();
        ConfigConstants.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ConfigConstants.verId = info.versionName == null ? "" : info.versionName;
            ConfigConstants.verCode = String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            AiolosLogger.logWarning("读取版本失败:" + e);
        }
        ConfigConstants.osVer = Build.VERSION.RELEASE;
        ConfigConstants.osSdkVer = String.valueOf(Build.VERSION.SDK_INT);
        ConfigConstants.deviceModel = Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ConfigConstants.screenWidth = metrics.widthPixels;
        ConfigConstants.screenHeight = metrics.heightPixels;
        applyDeviceInitInfo(ConfigCacheManager.getInstance().getDeviceInitInfo());
        try {
            account = new AccountBean(new JSONObject(PrefsUtil.getString(context, AccountBean.SP_USER_ACCOUNT, "{}")));
        } catch (JSONException e) {
            account = new AccountBean(new JSONObject());
        }
        modules.clear();
        modules.put(Aiolos.Module.PARENT, new ParentBean());
        starts.clear();
        sessionId = "";
        startedCount = 0;
        if (config.isEnableToInit()) {
            initDevice();
        }
    }

    // ---- upload ----

    private static String url(String path) {
        String domain = ConfigConstants.getConfig().getDomainInfo();
        return (domain.contains("://") ? domain : "https://" + domain) + path;
    }

    /**
     * Stores the consent, registers the device with the server and then uploads what waits. A
     * failed registration keeps the device id of earlier launches.
     */
    public void initDevice() {
        if (context == null) {
            return;
        }
        ConfigCacheManager cache = ConfigCacheManager.getInstance();
        if (TextUtils.isEmpty(cache.getPrivacyConsent())) {
            cache.savePrivacyConsent(String.valueOf(TimeUtil2.getTimeStamp()));
        }
        Map<String, String> pairs = Collections.singletonMap("header", GSON.toJson(AiolosHeaders.getHeader()));
        AiolosHttpClient.getInstance().post(url(PATH_DEVICE_INIT), pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AiolosLogger.logWarning("设备初始化失败:" + e);
                flush(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String body = r.isSuccessful() && r.body() != null ? r.body().string() : "";
                    if (applyDeviceInitInfo(body)) {
                        ConfigCacheManager.getInstance().saveDeviceInitInfo(body);
                        IDeviceInitCallback callback = ConfigConstants.getConfig().getIDeviceInitCallback();
                        if (callback != null) {
                            callback.onDeviceInit(body);
                        }
                    } else {
                        AiolosLogger.logWarning("设备初始化失败:" + r.code());
                    }
                }
                flush(null);
            }
        }, FUNCTION_DEVICE_INIT);
    }

    /**
     * The device-init answer is a JSON object of header values; its AnalysisDeviceID becomes the
     * device id. False when the text is no JSON object.
     */
    private static boolean applyDeviceInitInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        try {
            JsonObject json = JsonParser.parseString(info).getAsJsonObject();
            JsonElement id = json.get("AnalysisDeviceID");
            if (id != null && id.isJsonPrimitive() && !DeviceInfoUtil.isInvalidId(id.getAsString())) {
                ConfigConstants.deviceId = id.getAsString();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Uploads the oldest stored records, at most one batch, and runs done when the try ends. Nothing
     * is sent before consent or while another upload runs.
     */
    public void flush(final Runnable done) {
        final DatabaseManager2 db = DatabaseManager2.getInstance();
        if (context == null || !ConsentChecker.getInstance().isConsentGiven(context) || !uploading.compareAndSet(false, true)) {
            finish(done);
            return;
        }
        final List<DatabaseManager2.Record> records = db.query(UPLOAD_BATCH);
        if (records.isEmpty()) {
            uploading.set(false);
            finish(done);
            return;
        }
        List<String> events = new ArrayList<>();
        for (DatabaseManager2.Record record : records) {
            events.add(record.body);
        }
        DataBean data = new DataBean();
        data.setEvents(events);
        data.setDev(devBean());
        data.setApp(appBean());
        Map<String, String> pairs = new HashMap<>();
        pairs.put("header", GSON.toJson(AiolosHeaders.getHeader()));
        pairs.put("data", CryptoUtils.encrypt(GSON.toJson(data)));
        AiolosHttpClient.getInstance().post(url(PATH_UPLOAD), pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AiolosLogger.logWarning("上传失败，保留" + records.size() + "条记录:" + e);
                uploading.set(false);
                finish(done);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        db.delete(records);
                        ConfigCacheManager cache = ConfigCacheManager.getInstance();
                        if (TextUtils.isEmpty(cache.getCachedValue())) {
                            cache.saveCachedValue(String.valueOf(TimeUtil2.getTimeStamp()));
                        }
                    } else {
                        AiolosLogger.logWarning("上传被拒绝(" + r.code() + ")，保留" + records.size() + "条记录");
                    }
                } finally {
                    uploading.set(false);
                    finish(done);
                }
            }
        }, FUNCTION_UPLOAD);
    }

    private static void finish(Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    private DevBean devBean() {
        DevBean dev = new DevBean();
        dev.setDevid(TextUtils.isEmpty(ConfigConstants.deviceId) ? DeviceIdProvider.getInstance().getDeviceId() : ConfigConstants.deviceId);
        dev.setDevType(ConfigConstants.deviceType);
        dev.setSystemType("2");
        dev.setSystemVersion(ConfigConstants.osVer);
        dev.setBrand(Build.BRAND);
        dev.setLanguage(DeviceInfoUtil.getDeviceLang());
        dev.setResolution(ConfigConstants.screenWidth + "*" + ConfigConstants.screenHeight);
        return dev;
    }

    private AppBean appBean() {
        AppBean app = new AppBean();
        app.setVersion(ConfigConstants.verId);
        app.setPackagename(ConfigConstants.packageName);
        app.setAppkey(ConfigConstants.appKey);
        app.setChannel(ConfigConstants.channel);
        return app;
    }

    /**
     * Adds the record type and time, stores it, and uploads once the store holds the config's
     * clear size.
     */
    private void store(String type, Object record) {
        DatabaseManager2 db = DatabaseManager2.getInstance();
        if (!db.isDatabaseReady()) {
            AiolosLogger.log("SDK未初始化，丢弃记录:" + type);
            return;
        }
        JsonObject json = record instanceof JsonObject ? (JsonObject) record : GSON.toJsonTree(record).getAsJsonObject();
        json.addProperty("RecordType", type);
        json.addProperty("CreateTime", TimeUtil2.getTimeStamp());
        db.insert(json.toString());
        if (db.count() >= ConfigConstants.getConfig().getClearEventDataSize()) {
            flush(null);
        }
    }

    private static JsonObject pair(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        json.addProperty("value", value);
        return json;
    }

    // ---- events ----

    private void event(String type, String eventId, String arg1, String arg2, String code, String extra, String value) {
        EventBean event = new EventBean();
        event.setEventid(eventId);
        event.setEventSessionid(sessionId);
        event.setAppversion(ConfigConstants.verId);
        event.setEventType(type);
        event.setEventArg1(arg1);
        event.setEventArg2(arg2);
        event.setEventCode1(code);
        event.setEventExtra(extra);
        event.setEventValue(value);
        store("event", event);
    }

    public synchronized void recordEvent(String eventId) {
        event(Aiolos.EventType.COUNT, eventId, null, null, null, null, null);
    }

    public synchronized void recordEvent(String eventId, String arg1, String arg2) {
        event(Aiolos.EventType.COUNT, eventId, arg1, arg2, null, null, null);
    }

    public synchronized void recordEventWithKey(String eventId, String arg1, String key) {
        event(Aiolos.EventType.COUNT, eventId, arg1, null, key, null, null);
    }

    public synchronized void recordEventWithKey(String eventId, String arg1, String arg2, String arg3, String key) {
        event(Aiolos.EventType.COUNT, eventId, arg1, arg2, key, arg3, null);
    }

    public synchronized void calculateEvent(String eventId, int value) {
        event(Aiolos.EventType.CALCULATION, eventId, null, null, null, null, String.valueOf(value));
    }

    public synchronized void calculateEvent(String eventId, String arg1, String arg2, int value) {
        event(Aiolos.EventType.CALCULATION, eventId, arg1, arg2, null, null, String.valueOf(value));
    }

    private static String startKey(String eventId, String arg1, String arg2) {
        return eventId + "|" + arg1 + "|" + arg2;
    }

    private static String endKeyOf(String eventId, String endKey) {
        return eventId + "#" + endKey;
    }

    public synchronized void startEvent(String eventId, boolean timing) {
        starts.put(startKey(eventId, "", ""), new Start(System.currentTimeMillis(), timing));
    }

    public synchronized void startEvent(String eventId, String arg1, String arg2, boolean timing) {
        starts.put(startKey(eventId, arg1, arg2), new Start(System.currentTimeMillis(), timing));
    }

    public synchronized void startEventWithKey(String eventId, String arg1, String endKey, boolean timing) {
        starts.put(endKeyOf(eventId, endKey), new Start(System.currentTimeMillis(), timing));
    }

    public synchronized void startEventWithKey(String eventId, String arg1, String arg2, String arg3, String endKey, boolean timing) {
        starts.put(endKeyOf(eventId, endKey), new Start(System.currentTimeMillis(), timing));
    }

    /**
     * Records the event that the matching start opened, with its seconds as value; a timing start
     * gives a timing event, any other a count event. An end without its start records nothing.
     */
    private void end(String key, String eventId, String arg1, String arg2, String code, String extra) {
        Start start = starts.remove(key);
        if (start == null) {
            AiolosLogger.logWarning("没有对应的开始事件:" + eventId);
            return;
        }
        long seconds = (System.currentTimeMillis() - start.timeMs) / 1000L;
        event(start.timing ? Aiolos.EventType.TIMING : Aiolos.EventType.COUNT, eventId, arg1, arg2, code, extra, String.valueOf(seconds));
    }

    public synchronized void endEvent(String eventId) {
        endEventAction(eventId);
    }

    public synchronized void endEvent(String eventId, String arg1) {
        endEventAction(eventId, arg1);
    }

    public synchronized void endEvent(String eventId, String arg1, String arg2) {
        endEventAction(eventId, arg1, arg2);
    }

    public synchronized void endEventAction(String eventId) {
        end(startKey(eventId, "", ""), eventId, null, null, null, null);
    }

    /**
     * Aiolos starts the one-argument form with its argument in the second slot, so it ends there too.
     */
    public synchronized void endEventAction(String eventId, String arg1) {
        end(startKey(eventId, "", arg1), eventId, "", arg1, null, null);
    }

    public synchronized void endEventAction(String eventId, String arg1, String arg2) {
        end(startKey(eventId, arg1, arg2), eventId, arg1, arg2, null, null);
    }

    public synchronized void endEventWithKey(String eventId, String arg1, String endKey) {
        end(endKeyOf(eventId, endKey), eventId, arg1, null, endKey, null);
    }

    public synchronized void endEventWithKey(String eventId, String arg1, String arg2, String arg3, String endKey) {
        end(endKeyOf(eventId, endKey), eventId, arg1, arg2, endKey, arg3);
    }

    // ---- tracks and pages ----

    private FlowTrackingBean track(String eventKey, String object, String arg) {
        FlowTrackingBean track = new FlowTrackingBean();
        track.setAims(eventKey);
        track.setSourceTrackArg1(object);
        track.setSourceTrackArg2(arg);
        track.setSourceTrackedTime(String.valueOf(TimeUtil2.getTimeStamp()));
        track.setAppVersion(ConfigConstants.verId);
        return track;
    }

    public synchronized void startTrack(String eventKey, String object, String arg) {
        store("track", track(eventKey, object, arg));
    }

    /**
     * The tcs entry, when there is one, goes apart as the track value; the rest as JSON.
     */
    public synchronized void startTrack(String eventKey, String object, Map<String, String> data) {
        Map<String, String> rest = new HashMap<>(data);
        String tcs = rest.remove(Aiolos.CS.TRACK_CS);
        FlowTrackingBean track = track(eventKey, object, GSON.toJson(rest));
        track.setAimsTrackCsValue(tcs);
        store("track", track);
    }

    /**
     * A new screen closes the one before it, which is stored with its stay; ext names the view that
     * led there.
     */
    public synchronized void viewActivating(String pageKey, String ext) {
        long now = TimeUtil2.getTimeStamp();
        PageTrackingBean next = new PageTrackingBean();
        next.setSessionId(sessionId);
        next.setScreenName(pageKey);
        next.setScreenEnterTime(now);
        next.setScreenIndexInSession(++screenIndex);
        if (!TextUtils.isEmpty(ext)) {
            next.setViewName(ext);
        }
        if (page != null) {
            next.setScreenPrevious(page.getScreenName());
            closePage(now, "0");
        }
        page = next;
    }

    private void closePage(long now, String isEnd) {
        page.setScreenStayDuration(now - page.getScreenEnterTime());
        page.setScreenIsEnd(isEnd);
        store("page", page);
        page = null;
    }

    // ---- sessions ----

    /**
     * Opens a session when there is none, or when the app returns after the session timeout; the
     * old session's last screen is then stored as its end.
     */
    private void openSession(boolean returning) {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(sessionId) && !(returning && lastStopMs > 0 && now - lastStopMs > SESSION_TIMEOUT_MS)) {
            return;
        }
        if (page != null) {
            closePage(TimeUtil2.getTimeStamp(), "1");
        }
        sessionId = UUID.randomUUID().toString().replace("-", "");
        sessionStartMs = now;
        sessionSeconds = 0;
        sessionReported = false;
        screenIndex = 0;
        if (sessionIdCallback != null) {
            sessionIdCallback.createNewSessionId(sessionId);
        }
    }

    /**
     * The app left the foreground: the session's seconds so far are stored as a session record.
     */
    private void closeForeground() {
        long now = System.currentTimeMillis();
        lastStopMs = now;
        long seconds = (now - foregroundStartMs) / 1000L;
        sessionSeconds += seconds;
        UserActiveBean active = new UserActiveBean();
        active.setSessionID(sessionId);
        active.setCreateDate(sessionStartMs / 1000L);
        active.setSeconds(seconds);
        active.setTotalSeconds(sessionSeconds);
        active.setIsUpdate(sessionReported ? 1 : 0);
        sessionReported = true;
        PrefsUtil.putString(context, SP_LAST_USE_DURATION, String.valueOf(sessionSeconds));
        UploadBean upload = new UploadBean();
        upload.setFunctionCode(FUNCTION_SESSION);
        upload.setList(Collections.singletonList(active));
        if (huaweiPromote != null) {
            upload.setPromoteHuawei(GSON.toJson(huaweiPromote));
        }
        if (honorPromote != null) {
            upload.setPromoteHonor(GSON.toJson(honorPromote));
        }
        store("session", upload);
    }

    public synchronized String getCurrentSessionId() {
        return sessionId;
    }

    public synchronized void onCreate(String suffix) {
        openSession(false);
    }

    public synchronized void onStart(String suffix, String ext) {
        if (startedCount++ == 0) {
            foregroundStartMs = System.currentTimeMillis();
            openSession(true);
        }
    }

    public synchronized void onResume(String suffix) {
        openSession(false);
    }

    /**
     * A page leaving the screen is a chance to upload before the process may be killed.
     */
    public void onPause(String suffix) {
        flush(null);
    }

    public synchronized void onStop(String suffix, String ext) {
        if (startedCount > 0 && --startedCount == 0) {
            closeForeground();
            flush(null);
        }
    }

    public synchronized void onDestroy(String suffix) {
        if (startedCount > 0) {
            startedCount = 0;
            closeForeground();
        }
        flush(null);
    }

    /**
     * Closes the foreground, hands what is stored to upload, and calls the listener when that try
     * ends, whether it succeeded or not.
     */
    public synchronized void onExit(final IOnExitListener listener) {
        if (startedCount > 0) {
            startedCount = 0;
            closeForeground();
        }
        flush(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    public void onGetAppLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        long seconds = 0;
        try {
            seconds = Long.parseLong(PrefsUtil.getString(context, SP_LAST_USE_DURATION, "0"));
        } catch (NumberFormatException e) {
            AiolosLogger.logWarning("时长记录无效");
        }
        listener.onGetAppLastUseDuration(seconds);
    }

    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        this.sessionIdCallback = callback;
    }

    // ---- modules, account and user properties ----

    private void storeModuleCache(String name, ModuleBean bean) {
        File file = new File(context.getFilesDir(), "aiolos/module_" + name);
        bean.writeModuleCache(context, file);
        try {
            List<JsonObject> parsed = new ArrayList<>();
            for (String line : FileCacheUtil.readLines(file)) {
                parsed.add(JsonParser.parseString(line).getAsJsonObject());
            }
            for (JsonObject json : parsed) {
                store(name, json);
            }
            if (file.exists() && !file.delete()) {
                AiolosLogger.logWarning("模块缓存删除失败:" + file);
            }
        } catch (IOException | RuntimeException e) {
            // The file stays and is read again with the next exit of this module.
            AiolosLogger.logWarning("模块缓存读取失败:" + e);
        }
    }

    public synchronized void enterModule(String module) {
        ModuleBean bean = modules.get(module);
        if (bean == null) {
            AiolosLogger.log("未知模块:" + module);
            return;
        }
        bean.setEnterTime(TimeUtil2.getTimeStamp());
        bean.setAppSessionId(sessionId);
        bean.setPlaying(true);
        bean.putMemoryCStoCSMap(new HashMap<>(memoryCs));
    }

    /**
     * Only a module that was entered is closed: its stay and changed properties are stored.
     */
    public synchronized void exitModule(String module) {
        ModuleBean bean = modules.get(module);
        if (bean == null || !bean.isPlaying()) {
            return;
        }
        bean.setExitTime(TimeUtil2.getTimeStamp());
        bean.setDuration(bean.getExitTime() - bean.getEnterTime());
        bean.setPlaying(false);
        storeModuleCache(module, bean);
    }

    /**
     * Account keys update the stored account; module keys go to their module; every other key
     * is kept in memory for the modules entered later.
     */
    public synchronized void setCS(String key, String value) {
        if (key == null) {
            return;
        }
        if (account.csBelong(key)) {
            try {
                account.getJSONObject().put(key, value);
            } catch (JSONException e) {
                AiolosLogger.logWarning("账户属性无效:" + key);
            }
            storeModuleCache("account", account);
            return;
        }
        for (ModuleBean bean : modules.values()) {
            if (bean.csBelong(key)) {
                bean.putCStoCSMap(key, value);
            }
        }
        memoryCs.put(key, value);
    }

    public synchronized void cleanCS(String key) {
        memoryCs.remove(key);
        account.getJSONObject().remove(key);
    }

    public synchronized void loginAction(long uid, String accountName, int accountType, long regTime, long lastPay) {
        SdkDataHub.getInstance().getUserInfo().setUserId(uid);
        try {
            JSONObject json = account.getJSONObject();
            json.put(Aiolos.CS.ACCOUNT, accountName);
            json.put(Aiolos.CS.ACCOUNT_TYPE, accountType);
            json.put(Aiolos.CS.REGIST_TIME, regTime);
            json.put(Aiolos.CS.PAY_TIME, lastPay);
        } catch (JSONException e) {
            AiolosLogger.logWarning("账户信息无效:" + e);
        }
        storeModuleCache("account", account);
    }

    public long getUserId() {
        return SdkDataHub.getInstance().getUserInfo().getUserId();
    }

    public synchronized void setUserTagParams(String key, String value) {
        userTagParams.put(key, value);
    }

    public synchronized void setUserTagParams(Map<String, String> map) {
        if (map != null) {
            userTagParams.putAll(map);
        }
    }

    /**
     * Stores the child's tags, the ones set before through setUserTagParams first.
     */
    public synchronized void updateUserTag(long birthday, String sex, Map<String, String> tags) {
        Map<String, String> all = new HashMap<>(userTagParams);
        if (tags != null) {
            all.putAll(tags);
        }
        store("usertag", new UserTagEntry(birthday, sex, all));
    }

    public synchronized void setTag(String key, String value) {
        store("tag", pair(key, value));
    }

    public synchronized void setTofKey(String key, String value) {
        store("tof", pair(key, value));
    }

    // ---- device and channel values ----

    public synchronized void submitPushToken(String token, int platform) {
        SdkDataHub.getInstance().getPushInfo().set(token, platform);
        PushTokenBean bean = new PushTokenBean();
        bean.setToken(token);
        bean.setTokenType(platform);
        store("push", bean);
    }

    public synchronized void reportCrashFromOutside(String apply, String threadName, String exception, String appUserType) {
        JsonObject crash = new JsonObject();
        crash.addProperty("apply", apply);
        crash.addProperty("thread", threadName);
        crash.addProperty("exception", exception);
        crash.addProperty("userType", appUserType);
        store("crash", crash);
    }

    public void setAppSetId(String id) {
        ConfigConstants.appSetId = id;
    }

    public void setGoogleAppInstanceId(String googleAppInstanceId) {
        ConfigConstants.googleId = googleAppInstanceId == null ? "" : googleAppInstanceId;
    }

    /**
     * Empty values keep what is known.
     */
    public void setMsaData(String oaid, String vaid, String aaid) {
        if (!TextUtils.isEmpty(oaid)) {
            ConfigConstants.oaid = oaid;
        }
        if (!TextUtils.isEmpty(vaid)) {
            ConfigConstants.vaid = vaid;
        }
        if (!TextUtils.isEmpty(aaid)) {
            ConfigConstants.aaid = aaid;
        }
    }

    private static PromoteInfoBean promote(String hosource, String trackId) {
        PromoteInfoBean bean = new PromoteInfoBean();
        bean.setVirtualChannel(hosource);
        bean.setTrackId(trackId);
        return bean;
    }

    /**
     * The store's promotion, sent with the session records from then on.
     */
    public synchronized void setHuaweiPromoteInfo(String hosource, String trackId, String pkgName, String appName) {
        huaweiPromote = promote(hosource, trackId);
    }

    public synchronized void setHonorPromoteInfo(String hosource, String trackId, String pkgName, String appName) {
        honorPromote = promote(hosource, trackId);
    }
}
