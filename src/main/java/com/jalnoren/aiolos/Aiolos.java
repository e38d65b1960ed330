/*
 * Public entry point of the analytics SDK. It is one eagerly built instance: startup validates a
 * config, initialises storage, the config cache and the core AiolosSdk engine, and afterwards
 * calls for events, tracks, lifecycle, tags and device ids are forwarded to AiolosSdk or read from
 * ConfigConstants. Most public methods first check isInited. The collecting calls also check
 * canICollectData (app key set and channel not excluded), and the event calls check the excluded
 * event-id list, so nothing is forwarded before startup succeeds. The three exclusion arrays are
 * instance state, set only after startup and read by the filters on each call. The nested
 * interfaces hold the string and int codes callers pass in.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.storage.DatabaseManager2;
import com.jalnoren.aiolos.task.DelayTask;
import com.jalnoren.aiolos.h.SdkDataHub;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.log.AiolosLogger;
import com.jalnoren.aiolos.log.DeviceInfoUtil;
import com.jalnoren.aiolos.log.ProcessUtil;
import com.jalnoren.aiolos.log.TimeUtil2;
import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.storage.ConfigCacheManager;
import com.jalnoren.aiolos.header.AiolosHeaders;
import com.ralbetec.android.util.Utils;

import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class Aiolos {
    /**
     * Created when the class loads, so every getInstance call returns this same object, and the
     * private constructor keeps it the only one.
     */
    private static final Aiolos INSTANCE = new Aiolos();
    /**
     * Assigned only in startup, and before the config is validated, so the error messages in
     * isErrorConfig always get a non-null context.
     */
    private Application context;
    /**
     * Trimmed copies of the config values, written to ConfigConstants in the same statement;
     * canICollectData reads appKey, and isChannelUploadData matches channel against the excluded
     * prefixes.
     */
    private String appKey, channel;
    /**
     * Becomes true only at the end of a successful startup, after storage, cache and AiolosSdk are
     * initialised. isInited(String) gates most public calls on it, and a second startup returns
     * early once it is set.
     */
    private boolean isInited;
    /**
     * Exclusion lists that the setters below can only set after startup; null or empty means
     * nothing is excluded. Channel entries match as prefixes, while event ids and track properties
     * match as exact strings.
     */
    private String[] channelsForNoCollect, eventIdsForNoCollect, propertiesForNoCollect;

    /**
     * The lock adds no lazy creation, because INSTANCE already exists when the class is loaded.
     */
    public static synchronized Aiolos getInstance() {
        return INSTANCE;
    }

    /**
     * -1表示参数长度不受限制
     */
    public interface AiolosConst {
        int EVENT_ARG_IS_NO_LIMIT_ON_LENGTH = -1;
    }

    /**
     * Numeric string codes; isErrorConfig accepts a platform value only if it parses as an integer
     * above zero, which every code here does.
     */
    public interface Platform2 {
        String ANDROID = "2";
        String GOOGLE = "3";
        String SPEAKERS = "10";
    }

    /**
     * Same kind of numeric codes as Platform2, checked the same way by isErrorParam when they
     * arrive through the config.
     */
    public interface Platform {
        String ANDROID_PHONE = "11";
        String ANDROID_PAD = "12";
        String GOOGLE = "60";
        String SPEAKERS = "50";
    }

    /**
     * 设备类型
     */
    public interface DeviceType {
        String PHONE = "1";
        String PAD = "2";
        String TV = "3";
        String SPEAKERS = "6";
    }

    public interface Module {
        String PARENT = "parent";
    }

    public interface EventType {
        String CALCULATION = "20";
        String COUNT = "0";
        String TIMING = "10";
    }

    public interface PromoteType {
        String HONOR = "honor";
        String HUAWEI = "huawei";
    }

    /**
     * String keys for user and child attributes; TRACK_CS is the only one this class reads itself,
     * in the map overloads of startTrack.
     */
    public interface CS {

        /**
         * 性别
         */
        String SEX = "sex";
        /**
         * 曾经付费
         */
        String PAID = "pay";
        /**
         * 收费类型(1微信，2支付宝，3其它)
         */
        String PAY_TYPE = "pap";
        /**
         * 付费时间
         */
        String PAY_TIME = "pat";
        /**
         * 电话号码
         */
        String PHONE = "pho";
        /**
         * 注册时间
         */
        String REGIST_TIME = "ret";
        /**
         * 年
         */
        String BABY_YEAR = "yea";
        /**
         * 账号
         */
        String ACCOUNT = "uco";
        /**
         * 月
         */
        String BABY_MONTH = "mon";
        /**
         * 儿童年龄
         */
        String BABY_AGE = "bag";
        /**
         * 儿童生日
         */
        String BABY_BIRTHDAY = "bym";
        /**
         * 儿童昵称
         */
        String BABY_NICK_NAME = "bna";
        /**
         * 儿童当日休息时长
         */
        String BABY_REST_DURATION = "ert";
        /**
         * 儿童当日有效游玩时长
         */
        String BABY_PLAY_DURATION = "eut";
        /**
         * 宝宝性别，值1为男 2 为女
         */
        String BABY_SEX = "bsx";
        /**
         * 用户标签
         */
        String USER_TAG = "tag";
        String USER_ACT = "uct";
        /**
         * 订阅
         */
        String SUBSCRIPTION = "cls";
        /**
         * 用户权限
         */
        String ACCOUNT_POWER = "pow";
        /**
         * 账户类型
         */
        String ACCOUNT_TYPE = "uct";
        /**
         * The map overloads of startTrack look up this key in the caller's map and test its value
         * against propertiesForNoCollect.
         */
        String TRACK_CS = "tcs";
        String USER_TEN = "ten";
        /**
         * 儿童睡眠时间
         */
        String BABY_SLEEP_TIME = "nst";
        /**
         * 儿童起床时间
         */
        String BABY_WEAKUP_TIME = "net";
    }

    public interface Sex {
        int BOY = 1;
        int GIRL = 2;
    }

    /**
     * Integer codes a caller can pass as the int accountType argument of loginAction.
     */
    public interface AccountType {
        int WECHAT = 1;
        int QQ = 2;
        int SINAWEIBO = 3;
        int PHONE = 4;
        int EMAIL = 5;
        int DINGDING = 6;
        int GOOGLE = 7;
        int FACEBOOK = 8;
        int TWITTER = 9;
        int KAKAO = 10;
        int LINKEDLIN = 11;
        int WHATSAPP = 12;
    }

    public interface PayType {
        int WECHAT = 1;
        int ZIFUBAO = 2;
        int OTHER = 3;
    }


    /**
     * Private so INSTANCE stays the only object; all state is filled later by startup and the
     * setters.
     */
    private Aiolos() {

    }

    /**
     * Returns false when the current channel starts with any trimmed, non-null entry of
     * channelsForNoCollect. For example, the entry " beta " blocks the channels "beta" and
     * "beta_2". A null list, an empty list or a null channel leaves collection on. Only the
     * entries are trimmed here, because channel was already trimmed in startup. An entry that
     * trims to nothing matches every channel.
     */
    private boolean isChannelUploadData() {
        if (null != channelsForNoCollect && channelsForNoCollect.length > 0) {
            for (String ch : channelsForNoCollect) {
                if (null != ch && null != channel) {
                    if (channel.startsWith(ch.trim())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Case-sensitive exact match against eventIdsForNoCollect; a match makes the calling event
     * method return without forwarding. Null entries are skipped, and a null eventid is never
     * matched, so it is forwarded.
     */
    private boolean isEventidUploadData(String eventid) {
        if (null != eventIdsForNoCollect && eventIdsForNoCollect.length > 0) {
            for (String evid : eventIdsForNoCollect) {
                if (null != evid && null != eventid) {
                    if (eventid.equals(evid)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same exact-match test, for the value stored under CS.TRACK_CS in a startTrack map; it
     * returns true (keep) when the list is null or empty or the value is null.
     */
    private boolean isTrackPropertyUploadData(String trackProperty) {
        if (null != propertiesForNoCollect && propertiesForNoCollect.length > 0) {
            for (String property : propertiesForNoCollect) {
                if (null != property && null != trackProperty) {
                    if (trackProperty.equals(property)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks the config in a fixed order and stops at the first problem, logging it through
     * showError: the config itself, app key and channel, then Platform, Platform2, ProductID and
     * ProjectID via isErrorParam, and last the domain info. Returning true makes startup abort
     * before appKey or channel are written, so a bad config leaves the SDK uninitialised and later
     * calls become logged no-ops.
     */
    private boolean isErrorConfig(AiolosConfigBuild configBuild) {
        if (null == configBuild) {
            AiolosLogger.showError(context, "configBuild不能为空");
            return true;
        }
        if (TextUtils.isEmpty(configBuild.getAppKey())) {
            AiolosLogger.showError(context, "经分key不能为空");
            return true;
        }
        if (TextUtils.isEmpty(configBuild.getChannel())) {
            AiolosLogger.showError(context, "渠道channel不能为空");
            return true;
        }
        if (isErrorParam(configBuild.getPlatform())) {
            AiolosLogger.showError(context, "Platform获取异常");
            return true;
        }

        if (isErrorParam(configBuild.getPlatform2())) {
            AiolosLogger.showError(context, "Platform2获取异常");
            return true;
        }

        if (isErrorParam(configBuild.getProductID())) {
            AiolosLogger.showError(context, "ProductID获取异常");
            return true;
        }

        if (isErrorParam(configBuild.getProjectID())) {
            AiolosLogger.showError(context, "ProjectID获取异常");
            return true;
        }
        if (TextUtils.isEmpty(configBuild.getDomainInfo())) {
            AiolosLogger.showError(context, "域名信息未设置！！！");
            return true;
        }
        return false;
    }

    /**
     * Shared gate for the public methods. The name passed in only goes into the log line, so
     * callers build it with their arguments to show which call arrived too early.
     */
    private boolean isInited(String funName) {
        if (isInited) {
            return true;
        }
        AiolosLogger.log(funName + ",SDK未初始化成功！！！");
        return false;
    }

    /**
     * Allows collection only when the channel is not excluded and appKey is non-empty; before
     * startup appKey is null, so this is false. startup also calls it right after setting appKey
     * and channel, so a failure here stops initialisation and isInited stays false.
     */
    private boolean canICollectData() {
        return isChannelUploadData() && !"".equals(appKey) && appKey != null;
    }

    /**
     * True means invalid: null or empty, non-numeric (the exception is printed and treated as
     * invalid), or an integer of zero or less. For example, "12" passes, while "0", "-3" and "abc"
     * fail. A number beyond int range also fails through the exception.
     */
    private boolean isErrorParam(String index) {
        try {
            return TextUtils.isEmpty(index) || Integer.parseInt(index) <= 0;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Posts a task through Utils.runOnUiThreadDelayed with a 1000 ms delay. The task scans the
     * loaded libraries for libsqlcipher.so and calls SQLiteDatabase.loadLibs only when that
     * library is absent and DatabaseManager2 does not report a ready database.
     */
    private void loadSoAgain(final Context context, final AiolosConfigBuild configBuild) {
        AiolosLogger.log("load so");
        Utils.runOnUiThreadDelayed(new DelayTask() {
            @Override
            public void run() {
                boolean sqlCipherInit = false;
                //加载SQLite
                List<String> libs = ProcessUtil.getLoadedLibraries();
                // The loop does not stop at the first hit; any entry containing the library name
                // sets the flag.
                for (int i = 0; i < libs.size(); i++) {
                    if (libs.get(i).contains("libsqlcipher.so")) {
                        sqlCipherInit = true;
                    }
                }
                if (!sqlCipherInit && !DatabaseManager2.getInstance().isDatabaseReady()) {
                    SQLiteDatabase.loadLibs(context);
                    AiolosLogger.log("load so SqlCipherSo");
                }
                if (configBuild != null) {
                    configBuild.getILoadSoCallback();
                }
                AiolosLogger.log("load so 2");

            }
        }, 1000L);
    }

    /**
     * Kept for callers of the dropped A/B test feature: it logs and returns an empty string,
     * ignoring both arguments, including defaultValue. The other A/B methods below behave the same
     * way with an empty or false result.
     */
    public String getABTestResult(String k, String defaultValue) {
        AiolosLogger.log("功能已经废弃");
        return "";
    }

    public String getABTestResultNew(String k, String defaultValue) {
        AiolosLogger.log("功能已经废弃");
        return "";
    }

    /**
     * Returns the cached ConfigConstants value only after startup and while ConfigConstants
     * reports that init is enabled, and an empty string otherwise; the other deprecated id getters
     * use the same two guards.
     */
    @Deprecated
    public String getAaid() {
        if (isInited("getAaid")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return ConfigConstants.aaid;
            }
        }
        return "";
    }

    /**
     * Returns null rather than an empty map when the SDK is not initialised or init is disabled,
     * so callers must check for null.
     */
    public Map<String, String> getAiolosBaseHeader() {
        if (isInited("getAiolosHeader")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return AiolosHeaders.getBaseHeader();
            }
        }
        return null;
    }

    /**
     * Builds the full header from AiolosHeaders behind the same two guards, and returns null if
     * either check fails.
     */
    public Map<String, String> getAiolosHeader() {
        if (isInited("getAiolosHeader")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return AiolosHeaders.getHeader();
            }
        }
        return null;
    }

    /**
     * DeviceInfoUtil can return the marker string IS_ALREADY instead of an id; that marker is
     * logged and turned into an empty string, and any other value is returned as it is.
     */
    @Deprecated
    public String getAndroidid(Context context) {
        if (isInited("getAndroidid")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                String androidId = DeviceInfoUtil.getAndroidId(context);
                if (TextUtils.equals("IS_ALREADY", androidId)) {
                    AiolosLogger.logTagged("【device信息】", "getAndroidid无效：" + androidId);
                    return "";
                } else {
                    return androidId;
                }
            }
        }
        return "";
    }

    /**
     * Always returns an empty string and does no init check; getDeviceUserType below does the
     * same.
     */
    public String getAppUserType() {
        return "";
    }

    /**
     * Filters two markers from DeviceInfoUtil, IS_ALREADY and -1, and logs and returns empty for
     * either. A null from the util fails both TextUtils.equals tests, so it is returned as null.
     */
    @Deprecated
    public String getImei(Context context) {
        if (isInited("getImei")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                String imei = DeviceInfoUtil.getImei(context);
                if (!TextUtils.equals("IS_ALREADY", imei) && !TextUtils.equals("-1", imei)) {
                    return imei;
                }
                AiolosLogger.logTagged("【device信息】", "getImei无效：" + imei);
            }
        }
        return "";
    }

    /**
     * Rejects the four-letter string "null" as well as the IS_ALREADY marker; both are logged and
     * replaced by an empty string.
     */
    @Deprecated
    public String getMac(Context context) {
        if (isInited("getMac")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                String mac = DeviceInfoUtil.getMac(context);
                if (!TextUtils.equals("null", mac) && !TextUtils.equals("IS_ALREADY", mac)) {
                    return mac;
                }
                AiolosLogger.logTagged("【device信息】", "mac无效：" + mac);
            }
        }
        return "";
    }

    @Deprecated
    public String getOaid() {
        if (isInited("getOaid")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return ConfigConstants.oaid;
            }
        }
        return "";
    }

    @Deprecated
    public String getOpenID() {
        if (isInited("getOpenID")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return ConfigConstants.openId;
            }
        }
        return "";
    }

    /**
     * Only the init check guards this method and the next one, not isEnableToInit; the values come
     * from SdkDataHub's push info.
     */
    public String getPushToken() {
        if (!isInited("getPushToken")) {
            return "";
        }
        return SdkDataHub.getInstance().getPushInfo().getPushToken();
    }

    /**
     * Returns -1 before startup; otherwise it returns the token type held by SdkDataHub.
     */
    public int getPushTokenPlatform() {
        if (!isInited("getPushTokenPlatform")) {
            return -1;
        }
        return SdkDataHub.getInstance().getPushInfo().getPushTokenType();
    }

    @Deprecated
    public String getSerial(Context context) {
        if (isInited("getSerial")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return DeviceInfoUtil.getSerial(context);
            }
        }
        return "";
    }

    /**
     * Returns 0 before startup, so callers can tell a missing timestamp from one produced by
     * TimeUtil2.
     */
    public long getTimeStamp() {
        if (!isInited("getTimeStamp")) {
            return 0L;
        }
        return TimeUtil2.getTimeStamp();
    }

    @Deprecated
    public String getVaid() {
        if (isInited("getVaid")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                return ConfigConstants.vaid;
            }
        }
        return "";
    }

    /**
     * Asks AiolosSdk to set up device info, but only after startup; before that it only logs.
     */
    public void initDevice() {
        if (isInited("initDevice")) {
            AiolosSdk.getInstance().initDevice();
        }
    }

    /**
     * Returns false before startup; otherwise SdkDataHub decides from the given context.
     */
    public boolean isMarked(Context context) {
        if (!isInited("isMarked")) {
            return false;
        }
        return SdkDataHub.getInstance().isMarked(context);
    }

    public boolean isABTestNeedReportNew(String k, String defaultValue) {
        AiolosLogger.log("功能已经废弃");
        return false;
    }

    public void requestABTest(String k, String defaultValue) {
        AiolosLogger.log("功能已经废弃");
    }

    public void requestABTestNew(String k, String defaultValue) {
        AiolosLogger.log("功能已经废弃");
    }

    /**
     * These four error and crash hooks have empty bodies and no init check, so calls to them are
     * accepted and have no effect.
     */
    public void caughtU3dError(String errMsg) {
    }

    public void caughtFlutterError(String errMsg) {

    }

    public void caughtLuaError(String errMsg) {

    }

    public void cppCrashPath(String path, String from) {

    }

    /**
     * Returns an empty string before startup; afterwards the id comes from AiolosSdk.
     */
    public String getCurrentSessionId() {
        if (!isInited("getCurrentSessionId")) {
            return "";
        }
        return AiolosSdk.getInstance().getCurrentSessionId();

    }


    /**
     * ConfigCacheManager is initialised in startup before isInited is set, so the cache has been
     * set up whenever this passes the guard.
     */
    public String getDeviceInitInfo() {
        if (!isInited("getDeviceInitInfo")) {
            return "";
        }
        return ConfigCacheManager.getInstance().getDeviceInitInfo();
    }

    public String getDeviceUserType() {
        return "";
    }

    /**
     * Reads ConfigConstants.deviceId and passes it through DeviceInfoUtil.isInvalidId; an invalid
     * id is logged and returned as an empty string.
     */
    public String getDeviceid(Context context) {
        if (isInited("getDeviceid")) {
            if (ConfigConstants.getInstance().isEnableToInit()) {
                if (DeviceInfoUtil.isInvalidId(ConfigConstants.deviceId)) {
                    AiolosLogger.logTagged("【device信息】", "getDeviceid无效：" + ConfigConstants.deviceId);
                    return "";
                } else {
                    return ConfigConstants.deviceId;
                }
            }
        }
        return "";
    }

    /**
     * Checks canICollectData before isInited, so before startup it returns silently, without the
     * init log line, because appKey is still null. Most collecting calls below use the same order.
     */
    public void enterModule(String module) {
        if (canICollectData()) {
            if (!isInited("enterModule:" + module)) {
                return;
            }
            AiolosSdk.getInstance().enterModule(module);
        }
    }

    public void exitModule(String module) {
        if (canICollectData()) {
            if (!isInited("exitModule:" + module)) {
                return;
            }
            AiolosSdk.getInstance().exitModule(module);
        }
    }

    /**
     * Reads the static flag directly with no init check, so it reflects the last setDebug call,
     * including the one startup makes from the config.
     */
    public boolean isDebug() {
        return ConfigConstants.debug;
    }

    /**
     * Forwarded behind the init check only; the channel and event-id filters do not apply to
     * login.
     */
    public void loginAction(long uid, String account, int accountType, long regTime, long lastPay) {
        if (!isInited("loginAction")) {
            return;
        }
        AiolosSdk.getInstance().loginAction(uid, account, accountType, regTime, lastPay);
    }

    public void onCreate() {
        onCreate(null);
    }

    /**
     * After the init check, lifecycle calls are forwarded only when ConfigConstants reports that
     * the app drives the lifecycle, and are ignored otherwise. The suffix is null when the
     * no-argument overloads call this.
     */
    public void onCreate(String suffix) {
        if (!isInited("onCreate")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onCreate(suffix);
        }
    }

    /**
     * Alias overloads with the other spelling; both route to onDestroy(String).
     */
    public void onDestory() {
        onDestory(null);
    }

    public void onDestory(String suffix) {
        onDestroy(suffix);
    }

    public void onDestroy() {
        onDestroy(null);
    }

    public void onDestroy(String suffix) {
        if (!isInited("onDestroy")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onDestroy(suffix);
        }
    }

    /**
     * 此方法已废弃
     */
    public void onExit() {
        // Forwards nothing; after the two checks it only logs a warning.
        if (canICollectData()) {
            if (!isInited("onExit")) {
                return;
            }
            AiolosLogger.logWarning("该方法已经废弃");
        }
    }

    public void onGetAppLastUseDurationListener(final IGetAppLastUseDurationListener listener) {
        if (!isInited("onGetAppLastUseDurationListener")) {
            return;
        }
        AiolosSdk.getInstance().onGetAppLastUseDurationListener(listener);
    }

    public void onPause() {
        onPause(null);
    }

    public void onPause(String suffix) {
        if (!isInited("onPause")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onPause(suffix);
        }
    }

    public void onResume() {
        onResume(null);
    }

    public void onResume(String suffix) {
        if (!isInited("onResume")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onResume(suffix);
        }
    }

    public void onStart() {
        onStart(null);
    }

    /**
     * Passes an empty string as the second argument to AiolosSdk.onStart, and onStop does the same
     * below.
     */
    public void onStart(String suffix) {
        if (!isInited("onStart")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onStart(suffix, "");
        }
    }

    public void onStop() {
        onStop(null);
    }

    public void onStop(String suffix) {
        if (!isInited("onStop")) {
            return;
        }
        if (ConfigConstants.getInstance().isLifeCycleFromApp()) {
            AiolosSdk.getInstance().onStop(suffix, "");
        }
    }


    /**
     * Crash text from the caller goes straight to AiolosSdk behind the init check only; the
     * channel and event filters do not apply.
     */
    public void reportCrashFromOutside(String apply, String threadName, String exception, String appUserType) {
        if (!isInited("reportCrashFromOutside")) {
            return;
        }
        AiolosSdk.getInstance().reportCrashFromOutside(apply, threadName, exception, appUserType);
    }

    /**
     * Written to a static field in ConfigConstants, so it can only be set after startup and then
     * lasts for the process.
     */
    public void setAllowAdTracking(boolean _allowAdTracking) {
        if (!isInited("setAllowAdTracking")) {
            return;
        }
        ConfigConstants.allowAdTracking = _allowAdTracking;
    }

    /**
     * Once initialised, a null or empty id is ignored without any log line.
     */
    public void setAppSetId(String id) {
        if (isInited("setAppSetId") && !TextUtils.isEmpty(id)) {
            AiolosSdk.getInstance().setAppSetId(id);
        }
    }

    public void setCS(String key, String value) {
        if (canICollectData()) {
            if (!isInited("setCS")) {
                return;
            }
            AiolosSdk.getInstance().setCS(key, value);
        }
    }

    /**
     * Replaces the whole list rather than adding to it. Because calls before startup are
     * discarded, startup itself never sees an excluded channel. The array is kept by reference, so
     * later changes to its elements by the caller change the filter.
     */
    public void setChannelsForNoCollectData(String[] channelsForNoCollectData) {
        if (!isInited("setChannelsForNoCollectData")) {
            return;
        }
        this.channelsForNoCollect = channelsForNoCollectData;
    }

    /**
     * Has no init check, so it works before startup, but startup then overwrites the flag with
     * configBuild.isDebug().
     */
    public void setDebug(boolean _debug) {
        ConfigConstants.debug = _debug;
    }

    /**
     * Same replace-by-reference behaviour as the channel list; setEventidKeepCollectData sets it
     * back to null, which lets every event through again.
     */
    public void setEventidForNoCollectData(String[] eventidForNoCollectData) {
        if (!isInited("setEventidForNoCollectData")) {
            return;
        }
        this.eventIdsForNoCollect = eventidForNoCollectData;
    }

    public void setEventidKeepCollectData() {
        if (!isInited("setEventidKeepCollectData")) {
            return;
        }
        eventIdsForNoCollect = null;
    }

    /**
     * Passed through after the init check with no empty-value check, unlike setAppSetId.
     */
    public void setGoogleAppInstanceId(String googleAppInstanceId) {
        if (!isInited("setGoogleAppInstanceId")) {
            return;
        }
        AiolosSdk.getInstance().setGoogleAppInstanceId(googleAppInstanceId);
    }

    /**
     * Static flag in ConfigConstants, settable only after startup.
     */
    public void setHandleException(boolean handleException) {
        if (!isInited("setHandleException")) {
            return;
        }
        ConfigConstants.handleException = handleException;
    }

    /**
     * Unlike most setters, these promote-info methods skip the init check and call AiolosSdk even
     * before startup.
     */
    public void setHonorPromoteInfo(String hosource, String trackid, String pkgname, String appName) {
        AiolosSdk.getInstance().setHonorPromoteInfo(hosource, trackid, pkgname, appName);
    }

    /**
     * Fills appName with an empty string.
     */
    public void setHuaweiPromoteInfo(String hosource, String trackid, String pkgname) {
        setHuaweiPromoteInfo(hosource, trackid, pkgname, "");
    }

    public void setHuaweiPromoteInfo(String hosource, String trackid, String pkgname, String appName) {
        AiolosSdk.getInstance().setHuaweiPromoteInfo(hosource, trackid, pkgname, appName);
    }


    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback iCreateNewSessionIdCallback) {
        if (!isInited("setICreateNewSessionIdCallback")) {
            return;
        }
        AiolosSdk.getInstance().setICreateNewSessionIdCallback(iCreateNewSessionIdCallback);
    }

    /**
     * Logs an ordering error when called before startup; the values are dropped, not kept for
     * later.
     */
    public void setMsaData(String oaid, String vaid, String aaid) {
        if (!isInited("setMsaData")) {
            AiolosLogger.log("setMsaData调用顺序错误，必须在初始化之后进行！！！");
            return;
        }
        AiolosSdk.getInstance().setMsaData(oaid, vaid, aaid);
    }

    /**
     * 设置Oaid
     *
     * @param oaid
     */
    public void setOaid(String oaid) {
        // Sends only the oaid, with empty vaid and aaid, and ignores an empty oaid without
        // logging.
        if (isInited("setOaid")) {
            if (!TextUtils.isEmpty(oaid)) {
                AiolosSdk.getInstance().setMsaData(oaid, "", "");
            }
        }
    }

    /**
     * Overwrites ConfigConstants.platform after startup; this value does not go through the
     * positive-integer check that isErrorConfig applied to the config's platform.
     */
    public void setPlatform(String _platform) {
        if (!isInited("setPlatform")) {
            return;
        }
        ConfigConstants.platform = _platform;
    }

    public void setTag(String key, String value) {
        if (canICollectData()) {
            if (!isInited("setTag")) {
                return;
            }
            AiolosSdk.getInstance().setTag(key, value);
        }
    }

    public void setTofKey(String key, String value) {
        if (canICollectData()) {
            if (!isInited("setTofKey")) {
                return;
            }
            AiolosSdk.getInstance().setTofKey(key, value);
        }
    }

    /**
     * Filters only the value under CS.TRACK_CS in the map overloads of startTrack;
     * setTrackPropertyKeepCollectData sets it back to null.
     */
    public void setTrackPropertyForNoCollectData(String[] trackPropertyForNoCollectData) {
        if (!isInited("setTrackPropertyForNoCollectData")) {
            return;
        }
        this.propertiesForNoCollect = trackPropertyForNoCollectData;
    }

    public void setTrackPropertyKeepCollectData() {
        if (!isInited("setTrackPropertyKeepCollectData")) {
            return;
        }
        propertiesForNoCollect = null;
    }

    public void setUserTagParams(String key, String value) {
        if (!isInited("setUserTagParams,tag,value")) {
            return;
        }
        AiolosSdk.getInstance().setUserTagParams(key, value);
    }

    public void setUserTagParams(Map<String, String> map) {
        if (!isInited("setUserTagParams,map")) {
            return;
        }
        AiolosSdk.getInstance().setUserTagParams(map);
    }

    /**
     * The event methods are synchronized on this instance, so their filter checks and forwarding
     * run one at a time; the overloads without a flag pass timing as false.
     */
    public synchronized void startEvent(String eventId) {
        startEvent(eventId, false);
    }

    public synchronized void startEvent(String eventId, boolean timing) {
        if (canICollectData()) {
            if (!isInited("startEvent ")) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().startEvent(eventId, timing);
            }
        }
    }

    public synchronized void startEventWithKey(String eventId, String key1, String key2) {
        startEventWithKey(eventId, key1, key2, false);
    }

    /**
     * key1 and key2 are forwarded as given; only eventId is tested against the exclusion list.
     */
    public synchronized void startEventWithKey(String eventId, String key1, String key2, boolean timing) {
        if (canICollectData()) {
            if (!isInited("startEventWithKey：" + eventId + "," + key1 + "," + key2 + "," + timing)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().startEventWithKey(eventId, key1, key2, timing);
            }
        }
    }

    /**
     * The startTrack calls skip the event-id filter, and only the map overloads apply the property
     * filter, to CS.TRACK_CS.
     */
    public synchronized void startTrack(String event_key, String object, String arg) {
        if (canICollectData()) {
            if (!isInited("startTrack：" + event_key + "," + object + "," + arg)) {
                return;
            }
            AiolosSdk.getInstance().startTrack(event_key, object, arg);
        }
    }

    /**
     * 初始化SDK
     */
    public void startup(AiolosConfigBuild configBuild) {
        // Initialisation runs once per process. It returns early if already initialised, if no
        // application context is available, outside the main process, or on an invalid config. On
        // success it stores the trimmed key and channel, initialises DatabaseManager2,
        // ConfigCacheManager and AiolosSdk in that order, sets isInited, and schedules the delayed
        // library check.
        if (isInited) {
            AiolosLogger.log("sdk已初始化");
            return;
        }
        AiolosLogger.log("SDK startup");
        AiolosLogger.log("11.3.0.11");
        // Nothing else in this class assigns context, so on the first call it always comes from
        // Utils.getApp().
        if (context == null) {
            context = Utils.getApp();
        }
        if (context == null) {
            AiolosLogger.log("context不能为空");
            return;
        }
        // Other processes of the app return here without setting isInited, so every call made from
        // them is a no-op.
        if (!ProcessUtil.isMainProcess(context)) {
            AiolosLogger.log("非主进程，不进行初始化");
            return;
        }
        if (isErrorConfig(configBuild)) {
            return;
        }
        // The debug flag from the config is applied even when the check below stops
        // initialisation.
        setDebug(configBuild.isDebug());
        // Trimming happens after validation, so a key made only of spaces passes isErrorConfig but
        // becomes empty here; canICollectData then stops initialisation while appKey and channel
        // stay set.
        appKey = ConfigConstants.appKey = configBuild.getAppKey().trim();
        channel = ConfigConstants.channel = configBuild.getChannel().trim();
        // The exclusion lists are still null here, because their setters need isInited, so this
        // test fails only for a key that became empty after trimming.
        if (canICollectData()) {
            AiolosLogger.logInfo("startup 111");
            // Storage and cache are initialised before AiolosSdk.init, and isInited is set only
            // after all three return, so an exception from any of them leaves the SDK
            // uninitialised.
            DatabaseManager2.getInstance().init(context);
            ConfigCacheManager.getInstance().init(context);

            // The config is published through a static field before AiolosSdk.init runs.
            ConfigConstants.configBuild = configBuild;
            AiolosSdk.getInstance().init(context);
            isInited = true;
            loadSoAgain(context, configBuild);
            AiolosLogger.logInfo("startup 222");
        }
    }

    public void submitPushToken(String tag, int tokenBean) {
        if (!isInited("submitPushToken")) {
            return;
        }
        AiolosSdk.getInstance().submitPushToken(tag, tokenBean);
    }

    public void updateUserTag(long accountType, String regTime, Map<String, String> map) {
        if (!isInited("updateUserTag")) {
            return;
        }
        AiolosSdk.getInstance().updateUserTag(accountType, regTime, map);
    }

    /**
     * Delegates to the two-argument overload with an empty ext, which repeats both checks.
     */
    public void viewActivating(String page_key) {
        if (canICollectData()) {
            if (!isInited("viewActivating:" + page_key)) {
                return;
            }
            viewActivating(page_key, "");
        }
    }

    public void viewActivating(String pageKey, String ext) {
        if (canICollectData()) {
            if (!isInited("viewActivating:" + pageKey + "," + ext)) {
                return;
            }
            AiolosSdk.getInstance().viewActivating(pageKey, ext);
        }
    }


    @Deprecated
    public void startup(Application application, String appKey, String channel) {
        AiolosLogger.showError(Utils.getApp(), "该方法以废弃，使用startup(AiolosConfigBuild config)进行SDK初始化");
    }

    /**
     * Forwards the count when collection is allowed and the event id is not excluded; the
     * overloads without a value pass 0.
     */
    public synchronized void calculateEvent(String eventId, int value) {
        if (canICollectData()) {
            if (!isInited("calculateEvent:" + eventId + ",count:" + value)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().calculateEvent(eventId, value);
            }
        }
    }

    /**
     * The single argument is sent in the third slot with an empty second one. For example,
     * calculateEvent("pay", "vip", 5) reaches AiolosSdk as ("pay", "", "vip", 5).
     */
    public synchronized void calculateEvent(String eventId, String arg1, int value) {
        if (canICollectData()) {
            if (!isInited("calculateEvent:" + eventId + ",arg:" + arg1 + ",count:" + value)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().calculateEvent(eventId, "", arg1, value);
            }
        }
    }

    /**
     * The count defaults to 0 here, as in the other overloads that take no int.
     */
    public synchronized void calculateEvent(String eventId, String arg1, String arg2) {
        calculateEvent(eventId, arg1, arg2, 0);
    }

    public synchronized void calculateEvent(String eventId, String arg1, String arg2, int value) {
        if (canICollectData()) {
            if (!isInited("calculateEvent:" + eventId + ",arg1:" + arg1 + ",arg2:" + arg2 + ",count:" + value)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().calculateEvent(eventId, arg1, arg2, value);
            }
        }
    }

    public synchronized void calculateEvent(String eventId) {
        calculateEvent(eventId, 0);
    }

    public synchronized void calculateEvent(String eventId, String arg1) {
        calculateEvent(eventId, arg1, 0);
    }

    /**
     * Behind the init check only, so cleanCS is forwarded even when the channel is excluded.
     */
    public void cleanCS(String currency) {
        if (!isInited("cleanCS")) {
            return;
        }
        AiolosSdk.getInstance().cleanCS(currency);
    }

    /**
     * The deprecated endEvent forms keep the same collection and event-id filters as
     * endEventAction below.
     */
    @Deprecated
    public synchronized void endEvent(String eventId) {
        if (canICollectData()) {
            if (!isInited("endEvent")) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEvent(eventId);
            }
        }
    }

    @Deprecated
    public synchronized void endEvent(String eventId, String arg1) {
        if (canICollectData()) {
            if (!isInited("endEvent:" + eventId + "," + arg1)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEvent(eventId, arg1);
            }
        }
    }

    @Deprecated
    public synchronized void endEvent(String eventId, String arg1, String arg2) {
        if (canICollectData()) {
            if (!isInited("endEvent:" + eventId + "," + arg1 + "," + arg2)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEvent(eventId, arg1, arg2);
            }
        }
    }

    public synchronized void endEventAction(String eventId) {
        if (canICollectData()) {
            if (!isInited("endEventAction")) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEventAction(eventId);
            }
        }
    }

    public synchronized void endEventAction(String eventId, String arg1) {
        if (canICollectData()) {
            if (!isInited("endEventAction:" + eventId + "," + arg1)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEventAction(eventId, arg1);
            }
        }
    }

    public synchronized void endEventAction(String eventId, String arg1, String arg2) {
        if (canICollectData()) {
            if (!isInited("endEventAction:" + eventId + "," + arg1 + "," + arg2)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEventAction(eventId, arg1, arg2);
            }
        }
    }

    /**
     * endKey is forwarded as given; only eventId is filtered.
     */
    public synchronized void endEventWithKey(String eventId, String arg1, String endKey) {
        if (canICollectData()) {
            if (!isInited("endEventWithKey：" + eventId + "," + arg1 + "," + endKey)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEventWithKey(eventId, arg1, endKey);
            }
        }
    }

    public synchronized void endEventWithKey(String eventId, String arg1, String arg2, String arg3, String endKey) {
        if (canICollectData()) {
            if (!isInited("endEventWithKey：" + eventId + "," + arg1 + "," + arg2 + "," + arg3 + "," + endKey)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().endEventWithKey(eventId, arg1, arg2, arg3, endKey);
            }
        }
    }

    /**
     * A null listener is ignored. When collection is off or the SDK is not initialised, the
     * listener's onExit is called directly on the calling thread; otherwise AiolosSdk receives the
     * listener.
     */
    public void onExit(IOnExitListener iOnExitListener) {
        if (iOnExitListener == null) {
            return;
        }
        if (canICollectData() && isInited("onExit")) {
            AiolosSdk.getInstance().onExit(iOnExitListener);
        } else {
            iOnExitListener.onExit();
        }
    }

    public synchronized void recordEvent(String eventId) {
        if (canICollectData()) {
            if (!isInited("recordEvent" + eventId)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().recordEvent(eventId);
            }
        }
    }

    /**
     * The single argument goes in the third slot with an empty second, matching the one-argument
     * forms of calculateEvent and startEvent.
     */
    public synchronized void recordEvent(String eventId, String arg1) {
        if (canICollectData()) {
            if (!isInited("recordEvent" + eventId + "," + arg1)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().recordEvent(eventId, "", arg1);
            }
        }
    }

    public synchronized void recordEvent(String eventId, String arg1, String arg2) {
        if (canICollectData()) {
            if (!isInited("recordEvent" + eventId + "," + arg1 + "," + arg2)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().recordEvent(eventId, arg1, arg2);
            }
        }
    }

    public synchronized void recordEventWithKey(String eventId, String arg1, String key) {
        if (canICollectData()) {
            if (!isInited("recordEventWithKey" + eventId + "," + arg1 + "," + key)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().recordEventWithKey(eventId, arg1, key);
            }
        }
    }

    public synchronized void recordEventWithKey(String eventId, String arg1, String arg2, String arg3, String k) {
        if (canICollectData()) {
            if (!isInited("recordEventWithKey" + eventId + "," + arg1 + "," + arg2 + "," + arg3 + "," + k)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().recordEventWithKey(eventId, arg1, arg2, arg3, k);
            }
        }
    }

    public synchronized void startEvent(String eventId, String arg1) {
        startEvent(eventId, arg1, false);
    }

    /**
     * The arg1 value is placed third with an empty second argument, as in the other one-argument
     * event forms.
     */
    public synchronized void startEvent(String eventId, String arg1, boolean timing) {
        if (canICollectData()) {
            if (!isInited("startEvent：" + eventId + "," + arg1)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().startEvent(eventId, "", arg1, timing);
            }
        }
    }

    public synchronized void startEvent(String eventId, String arg1, String arg2) {
        startEvent(eventId, arg1, arg2, false);
    }

    public synchronized void startEvent(String eventId, String arg1, String arg2, boolean timing) {
        if (canICollectData()) {
            if (!isInited("startEvent：" + eventId + "," + arg1 + "," + arg2)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().startEvent(eventId, arg1, arg2, timing);
            }
        }
    }

    public synchronized void startEventWithKey(String eventId, String arg1, String arg2, String arg3, String endKey) {
        startEventWithKey(eventId, arg1, arg2, arg3, endKey, false);
    }

    public synchronized void startEventWithKey(String eventId, String arg1, String arg2, String arg3, String endKey, boolean timing) {
        if (canICollectData()) {
            if (!isInited("startEventWithKey：" + eventId + "," + arg1 + "," + arg2 + "," + arg3 + "," + endKey + "," + timing)) {
                return;
            }
            if (isEventidUploadData(eventId)) {
                AiolosSdk.getInstance().startEventWithKey(eventId, arg1, arg2, arg3, endKey, timing);
            }
        }
    }

    /**
     * The object is passed as the third argument with an empty second, so startTrack("k", "o")
     * reaches AiolosSdk as ("k", "", "o").
     */
    public synchronized void startTrack(String event_key, String object) {
        if (canICollectData()) {
            if (!isInited("startTrack：" + event_key + "," + object)) {
                return;
            }
            AiolosSdk.getInstance().startTrack(event_key, "", object);
        }
    }

    /**
     * A null or empty map is dropped without a log line. If the map holds CS.TRACK_CS and its
     * value is in propertiesForNoCollect, that entry is removed from the caller's own map before
     * forwarding, so the caller sees the change. Otherwise the map is forwarded unchanged.
     */
    public synchronized void startTrack(String event_key, Map<String, String> data) {
        if (canICollectData()) {
            if (!isInited("startTrack：,Map")) {
                return;
            }
            if (null != data && data.size() > 0) {
                if (data.containsKey(CS.TRACK_CS)) {
                    if (isTrackPropertyUploadData(data.get(CS.TRACK_CS))) {
                        AiolosSdk.getInstance().startTrack(event_key, "", data);
                    } else {
                        data.remove(CS.TRACK_CS);
                        AiolosSdk.getInstance().startTrack(event_key, "", data);
                    }
                } else {
                    AiolosSdk.getInstance().startTrack(event_key, "", data);
                }
            }
        }
    }

    /**
     * Same filtering as the map overload above, with object forwarded in the second slot instead
     * of an empty string.
     */
    public synchronized void startTrack(String event_key, String object, Map<String, String> data) {
        if (canICollectData()) {
            if (!isInited("startTrack：" + event_key + "," + object + ",Map")) {
                return;
            }
            if (null != data && data.size() > 0) {
                if (data.containsKey(CS.TRACK_CS)) {
                    if (isTrackPropertyUploadData(data.get(CS.TRACK_CS))) {
                        AiolosSdk.getInstance().startTrack(event_key, object, data);
                    } else {
                        data.remove(CS.TRACK_CS);
                        AiolosSdk.getInstance().startTrack(event_key, object, data);
                    }
                } else {
                    AiolosSdk.getInstance().startTrack(event_key, object, data);
                }
            }
        }
    }
}
