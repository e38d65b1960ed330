/*
 * Exposes the analytics module to the module framework as a lazily created singleton and forwards
 * each analytics call to one static AiolosAnalysisImpl. That implementation is created only inside
 * initModule, chosen by the module name in the incoming info, and then given the info so it can
 * start the SDK; aftInit is meant to follow. Until initModule succeeds, every forwarding method is
 * silently skipped. Each forwarding getter instead returns a fallback: null, an empty string, -1,
 * or the current time in seconds. The remaining methods report module metadata such as name,
 * version and description.
 */
package com.ralbetec.android.analysis.aiolos;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.ICreateNewSessionIdCallback;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleUtils;

import java.util.Map;

/**
 * 埋点模块
 */
public class BBAiolosAnalysis extends BaseModule implements IBBAiolosAnalysis {

    /**
     * Volatile so a value written by initModule on one thread is seen by forwarding calls on other
     * threads. It stays null until initModule picks an implementation and is never reset in this
     * class, so release does not clear it.
     */
    private static volatile AiolosAnalysisImpl mImpl;
    /**
     * Volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a reference to an object whose construction is not yet visible.
     */
    private volatile static BBAiolosAnalysis instance = null;

    /**
     * Private, so getInstance is the only way to build the module; the BaseModule superclass
     * receives the context BBModuleManager holds at that moment.
     */
    private BBAiolosAnalysis() {
        super(BBModuleManager.getContext());
    }

    protected static BBAiolosAnalysis getInstance() {
        // The first null check skips the lock on the common path. The second, inside synchronized,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BBAiolosAnalysis.class) {
                if (instance == null) {
                    instance = new BBAiolosAnalysis();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the existing implementation if there is one. Otherwise it creates one only for a
     * null or empty name, or for "analysis_aiolos" in any letter case. For example
     * "ANALYSIS_AIOLOS" or "" creates one, while "analysis_other" leaves mImpl null, so every
     * later call stays a no-op. The method also assigns mImpl itself, so the caller's assignment
     * stores the same value.
     */
    private AiolosAnalysisImpl initImpl(String moduleName) {
        if (mImpl != null) {
            return mImpl;
        }
        if (TextUtils.isEmpty(moduleName) || moduleName.equalsIgnoreCase("analysis_aiolos")) {
            mImpl = new AiolosAnalysisImpl();
        }
        return mImpl;
    }

    @Override
    public void aftInit() {
        // Each forwarding method follows this pattern: when mImpl is null the call is dropped, not
        // queued, so events sent before initModule are lost.
        if (mImpl != null) {
            mImpl.aftInit();
        }
    }

    @Override
    public void calculateEvent(String s) {
        if (mImpl != null) {
            mImpl.calculateEvent(s);
        }
    }

    @Override
    public void destroyModule() {
        if (mImpl != null) {
            mImpl.destroyModule();
        }
    }

    @Override
    public void endEvent(String s) {
        if (mImpl != null) {
            mImpl.endEvent(s);
        }
    }

    @Override
    public void endEventWithKey(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.endEventWithKey(s, s1, s2);
        }
    }

    @Override
    public void enterModule(String s) {
        if (mImpl != null) {
            mImpl.enterModule(s);
        }
    }

    @Override
    public void exitAiolos(IEasyExitCallBack iEasyExitCallBack) {
        // With no implementation, exitCallBack is never called for this request.
        if (mImpl != null) {
            mImpl.exitAiolos(iEasyExitCallBack);
        }
    }

    @Override
    public void exitModule(String s) {
        if (mImpl != null) {
            mImpl.exitModule(s);
        }
    }

    /**
     * Returns null rather than defaultVal when there is no implementation, so callers cannot rely
     * on the default being echoed back before initModule.
     */
    @Override
    public String getABTestResult(String key, String defaultVal) {
        if (mImpl != null) {
            return mImpl.getABTestResult(key, defaultVal);
        }
        return null;
    }

    @Override
    public String getABTestResultNew(String key, String defaultVal) {
        if (mImpl != null) {
            return mImpl.getABTestResultNew(key, defaultVal);
        }
        return null;
    }

    @Override
    public String getAndroidid() {
        if (mImpl != null) {
            return mImpl.getAndroidid();
        }
        return null;
    }

    @Override
    public String getAppUserType() {
        if (mImpl != null) {
            return mImpl.getAppUserType();
        }
        return null;
    }

    @Override
    public String getCurrentSessionId() {
        if (mImpl != null) {
            return mImpl.getCurrentSessionId();
        }
        // Fallbacks differ between getters. Session id, device id, device init info and push token
        // give an empty string, while the other string getters give null, so callers must check
        // for both.
        return "";
    }

    @Override
    public String getDeviceID() {
        if (mImpl != null) {
            return mImpl.getDeviceID();
        }
        return "";
    }

    @Override
    public String getDeviceInitInfo() {
        if (mImpl != null) {
            return mImpl.getDeviceInitInfo();
        }
        return "";
    }

    @Override
    public String getDeviceUserType() {
        if (mImpl != null) {
            return mImpl.getDeviceUserType();
        }
        return null;
    }

    @Override
    public String getImei() {
        if (mImpl != null) {
            return mImpl.getImei();
        }
        return null;
    }

    @Override
    public String getMac() {
        if (mImpl != null) {
            return mImpl.getMac();
        }
        return null;
    }

    /**
     * Same string initImpl compares against when choosing the implementation.
     */
    @Override
    public String getModuleName() {
        return "analysis_aiolos";
    }

    @Override
    public String getOaid() {
        if (mImpl != null) {
            return mImpl.getOaid();
        }
        return null;
    }

    @Override
    public String getOpenID() {
        if (mImpl != null) {
            return mImpl.getOpenID();
        }
        return null;
    }

    @Override
    public String getPushToken() {
        if (mImpl != null) {
            return mImpl.getPushToken();
        }
        return "";
    }

    @Override
    public int getPushTokenPlatform() {
        if (mImpl != null) {
            return mImpl.getPushTokenPlatform();
        }
        // Fallback of -1 when no implementation exists, a value callers can test for before
        // trusting the platform code.
        return -1;
    }

    @Override
    public long getTimeStamp() {
        if (mImpl != null) {
            return mImpl.getTimeStamp();
        }
        // Without an implementation the timestamp is computed locally in whole seconds. Integer
        // division drops the milliseconds, so 12345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void hwPromoteInfo(String appId, String channel, String hwPackageName) {
        if (mImpl != null) {
            mImpl.hwPromoteInfo(appId, channel, hwPackageName);
        }
    }

    @Override
    public void initModule(IAnalysisModuleInfo iAnalysisModuleInfo) throws Exception {
        // A null info is ignored. The implementation is chosen only on the first call that
        // produces one; later calls reuse it and pass the new info through again. Any exception
        // from the implementation's initModule propagates to the caller.
        if (iAnalysisModuleInfo != null) {
            if (mImpl == null) {
                mImpl = initImpl(iAnalysisModuleInfo.getModuleName());
            }
            // Needed because initImpl returns null for an unrecognised module name.
            if (mImpl != null) {
                mImpl.initModule(iAnalysisModuleInfo);
            }
        }
    }

    @Override
    public void loginAction(long uid, String info, int loginStatus, long userRole, long loginUiApperanceTime) {
        if (mImpl != null) {
            mImpl.loginAction(uid, info, loginStatus, userRole, loginUiApperanceTime);
        }
    }

    @Override
    public void onCreate() {
        if (mImpl != null) {
            mImpl.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (mImpl != null) {
            mImpl.onDestroy();
        }
    }

    @Override
    public void onPause(Context activity) {
        if (mImpl != null) {
            mImpl.onPause(activity);
        }
    }

    @Override
    public void onResume(Context activity) {
        if (mImpl != null) {
            mImpl.onResume(activity);
        }
    }

    @Override
    public void recordEventWithKey(String s, String s1, String s2) {

        if (mImpl != null) {
            mImpl.recordEventWithKey(s, s1, s2);
        }
    }

    @Override
    public void release() {
        // Goes through destroyModule, which only acts when mImpl is set. mImpl is kept afterwards,
        // so calls made after release still reach the implementation.
        destroyModule();
    }

    @Override
    public void reportCrashFromOutside(int crashType, String crashContent, String processName, String errorCode) {
        if (mImpl != null) {
            mImpl.reportCrashFromOutside(crashType, crashContent, processName, errorCode);
        }
    }

    @Override
    public void requestABTest(String key, String defaultVal) {
        if (mImpl != null) {
            mImpl.requestABTest(key, defaultVal);
        }
    }

    @Override
    public void requestABTestNew(String key, String defaultVal) {
        if (mImpl != null) {
            mImpl.requestABTestNew(key, defaultVal);
        }
    }

    @Override
    public void setCS(String s, String s1) {
        if (mImpl != null) {
            mImpl.setCS(s, s1);
        }
    }

    @Override
    public void setGoogleAppInstanceId(String googleID) {
        if (mImpl != null) {
            mImpl.setGoogleAppInstanceId(googleID);
        }
    }

    @Override
    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback iCreateNewSessionIdCallback) {
        // Without an implementation the callback is dropped rather than stored, so a callback
        // passed in before initModule is never registered with the SDK.
        if (mImpl != null) {
            mImpl.setICreateNewSessionIdCallback(iCreateNewSessionIdCallback);
        }
    }

    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        if (mImpl != null) {
            mImpl.setMsaData(oaid, vaid, aaid);
        }
    }

    @Override
    public void setOaid(String oaid) {
        if (mImpl != null) {
            mImpl.setOaid(oaid);
        }
    }

    @Override
    public void setTag(String s, String s1) {
        if (mImpl != null) {
            mImpl.setTag(s, s1);
        }
    }

    @Override
    public void setTofKey(String s, String s1) {
        if (mImpl != null) {
            mImpl.setTofKey(s, s1);
        }
    }

    @Override
    public void startEvent(String s) {
        if (mImpl != null) {
            mImpl.startEvent(s);
        }
    }

    @Override
    public void startEventWithKey(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.startEventWithKey(s, s1, s2);
        }
    }

    @Override
    public void startTrack(String s, String s1) {
        if (mImpl != null) {
            mImpl.startTrack(s, s1);
        }
    }

    @Override
    public void submitPushToken(String rt, int pushTokenPlatform) {
        if (mImpl != null) {
            mImpl.submitPushToken(rt, pushTokenPlatform);
        }
    }

    @Override
    public void updateUserTag(long uid, String info, Map<String, String> tags) {
        if (mImpl != null) {
            mImpl.updateUserTag(uid, info, tags);
        }
    }

    @Override
    public void viewActivating(String pageName) {
        if (mImpl != null) {
            mImpl.viewActivating(pageName);
        }
    }

    @Override
    public int getModuleVersion() {
        // Fixed value returned as the module version; it is not read from the SDK.
        return 10000;
    }

    @Override
    public Object getIModuleImpl() {
        // Passes this module to ModuleUtils.getModuleImpl and returns its result as is; mImpl is
        // not consulted here.
        return ModuleUtils.getModuleImpl(this);
    }

    @Override
    public String[] listDependencies() {
        // Returns null rather than an empty array, so callers must null-check before iterating.
        return null;
    }

    @Override
    public String desc() {
        // isDebug is inherited from BaseModule: debug builds get an empty string, others get null.
        return isDebug ? "" : null;
    }

    @Override
    public void calculateEvent(String s, String s1) {
        if (mImpl != null) {
            mImpl.calculateEvent(s, s1);
        }
    }

    @Override
    public void endEvent(String s, String s1) {
        if (mImpl != null) {
            mImpl.endEvent(s, s1);
        }
    }

    @Override
    public void endEventWithKey(String s, String s1, String s2, String s3, String s4) {
        if (mImpl != null) {
            mImpl.endEventWithKey(s, s1, s2, s3, s4);
        }
    }

    @Override
    public void hwPromoteInfo(String appId, String channel, String hwPackageName, String preloadedAppId) {
        if (mImpl != null) {
            mImpl.hwPromoteInfo(appId, channel, hwPackageName, preloadedAppId);
        }
    }

    @Override
    public void onStart(String pageName) {
        if (mImpl != null) {
            mImpl.onStart(pageName);
        }
    }

    @Override
    public void onStop(String pageName) {
        if (mImpl != null) {
            mImpl.onStop(pageName);
        }
    }

    @Override
    public void recordEventWithKey(String s, String s1, String s2, String s3, String s4) {
        if (mImpl != null) {
            mImpl.recordEventWithKey(s, s1, s2, s3, s4);
        }
    }

    @Override
    public void startEvent(String s, String s1) {
        if (mImpl != null) {
            mImpl.startEvent(s, s1);
        }
    }

    @Override
    public void startEventWithKey(String s, String s1, String s2, String s3, String s4) {
        if (mImpl != null) {
            mImpl.startEventWithKey(s, s1, s2, s3, s4);
        }
    }

    @Override
    public void startTrack(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.startTrack(s, s1, s2);
        }
    }

    @Override
    public void viewActivating(String pageName, String ext) {
        if (mImpl != null) {
            mImpl.viewActivating(pageName, ext);
        }
    }

    @Override
    public void calculateEvent(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.calculateEvent(s, s1, s2);
        }
    }

    @Override
    public void endEvent(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.endEvent(s, s1, s2);
        }
    }

    @Override
    public void eventPot(String s, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (mImpl != null) {
            // The modes array is passed as it is; AiolosAnalysisImpl.eventPot does not read it.
            mImpl.eventPot(s, analysisModuleTypeModes);
        }
    }

    @Override
    public void startEvent(String s, String s1, String s2) {
        if (mImpl != null) {
            mImpl.startEvent(s, s1, s2);
        }
    }

    @Override
    public void startTrack(String pageName, Map<String, String> paramMap) {
        if (mImpl != null) {
            mImpl.startTrack(pageName, paramMap);
        }
    }

    @Override
    public void eventPot(String s, String s1, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (mImpl != null) {
            mImpl.eventPot(s, s1, analysisModuleTypeModes);
        }
    }

    @Override
    public void startTrack(String pageName, String trackStatus, Map<String, String> paramMap) {
        if (mImpl != null) {
            mImpl.startTrack(pageName, trackStatus, paramMap);
        }
    }

    /**
     * Parameter names differ from the implementation's overload, but positions match: eventId, key
     * and value arrive there as s, s1 and s2 and go to recordEvent in that order.
     */
    @Override
    public void eventPot(String eventId, String key, String value, AnalysisModuleTypeMode... modes) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, key, value, modes);
        }
    }
}
