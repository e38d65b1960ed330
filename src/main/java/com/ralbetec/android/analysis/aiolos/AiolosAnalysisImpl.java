/*
 * Adapts the app's analytics interface onto the Aiolos SDK: almost every method passes its
 * arguments unchanged to the matching call on Aiolos.getInstance(), sometimes under a different
 * SDK method name. The one piece of state is configBean, which initModule writes and aftInit
 * reads. initModule must run first to hand the config to startup, and aftInit runs afterwards to
 * finish device setup. The getters that need a context take it from BBModuleManager, and the two
 * listener methods wrap the module's callback types in the SDK's own listener types. The eventPot
 * overloads ignore their mode arguments and record the event through recordEvent.
 */
package com.ralbetec.android.analysis.aiolos;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.android.analysis.aiolos.bean.AiolosAnalysisConfigBean;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.ICreateNewSessionIdCallback;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

import java.util.Map;

/**
 * Created by BBAiolosAnalysis.initImpl, which keeps one instance in a static field and routes
 * every module call through it after a null check.
 */
public class AiolosAnalysisImpl implements IBBAiolosAnalysis {

    /**
     * Null until initModule receives an AiolosAnalysisConfigBean. It then holds the same object
     * the caller passed in, after initModule has overwritten two of its fields, and no method here
     * sets it back to null.
     */
    private AiolosAnalysisConfigBean configBean;

    @Override
    public void aftInit() {
        // The preInit flag is cleared before initDevice is called, so repeated aftInit calls run
        // initDevice at most once per config bean. With no stored config, or with preInit false,
        // nothing happens.
        if (configBean != null && configBean.isPreInit()) {
            configBean.setPreInit(false);
            Aiolos.getInstance().initDevice();
        }
    }

    @Override
    public void calculateEvent(String s) {
        Aiolos.getInstance().calculateEvent(s);
    }

    /**
     * Makes no Aiolos call at all; SDK teardown is reached through onDestroy instead.
     */
    @Override
    public void destroyModule() {
        L.d("bb_aiolos", "USharjahAnalysisImpl.destroyModule()");
    }

    @Override
    public void endEvent(String s) {
        Aiolos.getInstance().endEvent(s);
    }

    @Override
    public void endEventWithKey(String s, String s1, String s2) {
        Aiolos.getInstance().endEventWithKey(s, s1, s2);
    }

    @Override
    public void enterModule(String s) {
        Aiolos.getInstance().enterModule(s);
    }

    @Override
    public void exitAiolos(final IEasyExitCallBack iEasyExitCallBack) {
        // The caller's callback is wrapped in the SDK's IOnExitListener, so exitCallBack runs only
        // when the SDK invokes onExit. A null callback still registers the listener, which then
        // does nothing.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (iEasyExitCallBack != null) {
                    iEasyExitCallBack.exitCallBack();
                }
            }
        });
    }

    @Override
    public void exitModule(String s) {
        Aiolos.getInstance().exitModule(s);
    }

    @Override
    public String getABTestResult(String key, String defaultVal) {
        return Aiolos.getInstance().getABTestResult(key, defaultVal);
    }

    @Override
    public String getABTestResultNew(String key, String defaultVal) {
        return Aiolos.getInstance().getABTestResultNew(key, defaultVal);
    }

    @Override
    public String getAndroidid() {
        // The four getters that take a context (Androidid, Deviceid, Imei, Mac) get the one
        // BBModuleManager holds; the other getters call the SDK with no arguments.
        return Aiolos.getInstance().getAndroidid(BBModuleManager.getContext());
    }

    @Override
    public String getAppUserType() {
        return Aiolos.getInstance().getAppUserType();
    }

    @Override
    public String getCurrentSessionId() {
        return Aiolos.getInstance().getCurrentSessionId();
    }

    @Override
    public String getDeviceID() {
        return Aiolos.getInstance().getDeviceid(BBModuleManager.getContext());
    }

    @Override
    public String getDeviceInitInfo() {
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    @Override
    public String getDeviceUserType() {
        return Aiolos.getInstance().getDeviceUserType();
    }

    @Override
    public String getImei() {
        return Aiolos.getInstance().getImei(BBModuleManager.getContext());
    }

    @Override
    public String getMac() {
        return Aiolos.getInstance().getMac(BBModuleManager.getContext());
    }

    @Override
    public String getOaid() {
        return Aiolos.getInstance().getOaid();
    }

    @Override
    public String getOpenID() {
        return Aiolos.getInstance().getOpenID();
    }

    @Override
    public String getPushToken() {
        return Aiolos.getInstance().getPushToken();
    }

    @Override
    public int getPushTokenPlatform() {
        return Aiolos.getInstance().getPushTokenPlatform();
    }

    @Override
    public long getTimeStamp() {
        return Aiolos.getInstance().getTimeStamp();
    }

    /**
     * Forwards to the SDK's promote-info setter; the four-argument overload further down adds
     * preloadedAppId and otherwise behaves the same.
     */
    @Override
    public void hwPromoteInfo(String appId, String channel, String hwPackageName) {
        Aiolos.getInstance().setHuaweiPromoteInfo(appId, channel, hwPackageName);
    }

    @Override
    public void initModule(IAnalysisModuleInfo iAnalysisModuleInfo) throws Exception {
        // A null module info, a null config bean, or a bean of any other type returns quietly
        // without starting the SDK, and configBean keeps its previous value.
        if (iAnalysisModuleInfo != null && iAnalysisModuleInfo.getConfigBuildBean() != null) {
            if (iAnalysisModuleInfo.getConfigBuildBean() instanceof AiolosAnalysisConfigBean) {
                configBean = (AiolosAnalysisConfigBean) iAnalysisModuleInfo.getConfigBuildBean();
                // Both fields are overwritten on the caller's own bean before startup, so whatever
                // the caller set for anti-debug and the domain is replaced. Because configBean is
                // that same object, aftInit later sees these values too.
                configBean.setDisableAntiDebug(true);
                configBean.setDomainInfo("analytics.example");
                // startup receives the bean only after the overrides. Calling initModule again
                // with another matching bean replaces configBean and calls startup a second time.
                Aiolos.getInstance().startup(configBean);
            }
        }
    }

    @Override
    public void loginAction(long uid, String info, int loginStatus, long userRole, long loginUiApperanceTime) {
        Aiolos.getInstance().loginAction(uid, info, loginStatus, userRole, loginUiApperanceTime);
    }

    @Override
    public void onCreate() {
        Aiolos.getInstance().onCreate();
    }

    @Override
    public void onDestroy() {
        Aiolos.getInstance().onDestory();
    }

    /**
     * The Context argument is not passed on; the SDK's onPause and onResume take no parameters.
     */
    @Override
    public void onPause(Context activity) {
        Aiolos.getInstance().onPause();
    }

    @Override
    public void onResume(Context activity) {
        Aiolos.getInstance().onResume();
    }

    @Override
    public void recordEventWithKey(String s, String s1, String s2) {
        Aiolos.getInstance().recordEventWithKey(s, s1, s2);
    }

    @Override
    public void reportCrashFromOutside(int crashType, String crashContent, String processName, String errorCode) {
        // The SDK takes the crash type as a String, so the int is converted with String.valueOf:
        // crashType 3 becomes "3", and the other arguments pass unchanged.
        Aiolos.getInstance().reportCrashFromOutside(String.valueOf(crashType), crashContent, processName, errorCode);
    }

    @Override
    public void requestABTest(String key, String defaultVal) {
        Aiolos.getInstance().requestABTest(key, defaultVal);
    }

    @Override
    public void requestABTestNew(String key, String defaultVal) {
        Aiolos.getInstance().requestABTestNew(key, defaultVal);
    }

    @Override
    public void setCS(String s, String s1) {
        Aiolos.getInstance().setCS(s, s1);
    }

    @Override
    public void setGoogleAppInstanceId(String googleID) {
        Aiolos.getInstance().setGoogleAppInstanceId(googleID);
    }

    @Override
    public void setICreateNewSessionIdCallback(final ICreateNewSessionIdCallback iCreateNewSessionIdCallback) {
        // Same wrapping as exitAiolos. The SDK's ICreateNewSessionIdCallback is named by its full
        // package because the module's interface has the same simple name. It hands each new
        // sessionId straight to the caller's callback, and a null callback makes the listener do
        // nothing.
        Aiolos.getInstance().setICreateNewSessionIdCallback(new com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback() {
            @Override
            public void createNewSessionId(String sessionId) {
                if (iCreateNewSessionIdCallback != null) {
                    iCreateNewSessionIdCallback.createNewSessionId(sessionId);
                }
            }
        });
    }

    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        Aiolos.getInstance().setMsaData(oaid, vaid, aaid);
    }

    @Override
    public void setOaid(String oaid) {
        Aiolos.getInstance().setOaid(oaid);
    }

    @Override
    public void setTag(String s, String s1) {
        Aiolos.getInstance().setTag(s, s1);
    }

    @Override
    public void setTofKey(String s, String s1) {
        Aiolos.getInstance().setTofKey(s, s1);
    }

    @Override
    public void startEvent(String s) {
        Aiolos.getInstance().startEvent(s);
    }

    @Override
    public void startEventWithKey(String s, String s1, String s2) {
        Aiolos.getInstance().startEventWithKey(s, s1, s2);
    }

    @Override
    public void startTrack(String s, String s1) {
        Aiolos.getInstance().startTrack(s, s1);
    }

    @Override
    public void submitPushToken(String rt, int pushTokenPlatform) {
        Aiolos.getInstance().submitPushToken(rt, pushTokenPlatform);
    }

    @Override
    public void updateUserTag(long uid, String info, Map<String, String> tags) {
        Aiolos.getInstance().updateUserTag(uid, info, tags);
    }

    @Override
    public void viewActivating(String pageName) {
        Aiolos.getInstance().viewActivating(pageName);
    }

    /**
     * The wider overloads below forward their extra arguments to the SDK overload with the same
     * arity, in the same order.
     */
    @Override
    public void calculateEvent(String s, String s1) {
        Aiolos.getInstance().calculateEvent(s, s1);
    }

    @Override
    public void endEvent(String s, String s1) {
        Aiolos.getInstance().endEvent(s, s1);
    }

    @Override
    public void endEventWithKey(String s, String s1, String s2, String s3, String s4) {
        Aiolos.getInstance().endEventWithKey(s, s1, s2, s3, s4);
    }

    @Override
    public void hwPromoteInfo(String appId, String channel, String hwPackageName, String preloadedAppId) {
        Aiolos.getInstance().setHuaweiPromoteInfo(appId, channel, hwPackageName, preloadedAppId);
    }

    @Override
    public void onStart(String pageName) {
        Aiolos.getInstance().onStart(pageName);
    }

    @Override
    public void onStop(String pageName) {
        Aiolos.getInstance().onStop(pageName);
    }

    @Override
    public void recordEventWithKey(String s, String s1, String s2, String s3, String s4) {
        Aiolos.getInstance().recordEventWithKey(s, s1, s2, s3, s4);
    }

    @Override
    public void startEvent(String s, String s1) {
        Aiolos.getInstance().startEvent(s, s1);
    }

    @Override
    public void startEventWithKey(String s, String s1, String s2, String s3, String s4) {
        Aiolos.getInstance().startEventWithKey(s, s1, s2, s3, s4);
    }

    @Override
    public void startTrack(String s, String s1, String s2) {
        Aiolos.getInstance().startTrack(s, s1, s2);
    }

    @Override
    public void viewActivating(String pageName, String ext) {
        Aiolos.getInstance().viewActivating(pageName, ext);
    }

    @Override
    public void calculateEvent(String eventName, String labMapJson, String accMapJson) {
        Aiolos.getInstance().calculateEvent(eventName, labMapJson, accMapJson);
    }

    @Override
    public void endEvent(String s, String s1, String s2) {
        Aiolos.getInstance().endEvent(s, s1, s2);
    }

    @Override
    public void eventPot(String s, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        // The analysisModuleTypeModes varargs are not used; only the event string reaches
        // recordEvent. The two- and three-string eventPot overloads below do the same with their
        // extra strings.
        Aiolos.getInstance().recordEvent(s);
    }

    @Override
    public void startEvent(String s, String s1, String s2) {
        Aiolos.getInstance().startEvent(s, s1, s2);
    }

    @Override
    public void startTrack(String pageName, Map<String, String> paramMap) {
        Aiolos.getInstance().startTrack(pageName, paramMap);
    }

    @Override
    public void eventPot(String s, String s1, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        Aiolos.getInstance().recordEvent(s, s1);
    }

    @Override
    public void startTrack(String pageName, String trackStatus, Map<String, String> paramMap) {
        Aiolos.getInstance().startTrack(pageName, trackStatus, paramMap);
    }

    @Override
    public void eventPot(String s, String s1, String s2, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        Aiolos.getInstance().recordEvent(s, s1, s2);
    }
}
