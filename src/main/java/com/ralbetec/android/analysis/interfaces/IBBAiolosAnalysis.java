package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * The Aiolos event module: start-up, page and lifecycle tracking, events, A/B tests and the
 * device identifiers it keeps.
 */
public interface IBBAiolosAnalysis {

    String getABTestResult(String key, String defaultVal);

    String getABTestResultNew(String key, String defaultVal);

    String getAndroidid();

    String getAppUserType();

    String getCurrentSessionId();

    String getDeviceID();

    String getDeviceInitInfo();

    String getDeviceUserType();

    String getImei();

    String getMac();

    String getOaid();

    String getOpenID();

    String getPushToken();

    int getPushTokenPlatform();

    long getTimeStamp();

    void aftInit();

    void calculateEvent(String eventName, String labMapJson, String accMapJson);

    void calculateEvent(String s);

    void calculateEvent(String s, String s1);

    void destroyModule();

    void endEvent(String s);

    void endEvent(String s, String s1);

    void endEvent(String s, String s1, String s2);

    void endEventWithKey(String s, String s1, String s2);

    void endEventWithKey(String s, String s1, String s2, String s3, String s4);

    void enterModule(String s);

    void eventPot(String s, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void eventPot(String s, String s1, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void eventPot(String s, String s1, String s2, AnalysisModuleTypeMode... analysisModuleTypeModes);

    void exitAiolos(IEasyExitCallBack iEasyExitCallBack);

    void exitModule(String s);

    void hwPromoteInfo(String appId, String channel, String hwPackageName);

    void hwPromoteInfo(String appId, String channel, String hwPackageName, String preloadedAppId);

    void initModule(IAnalysisModuleInfo iAnalysisModuleInfo) throws Exception;

    void loginAction(long uid, String info, int loginStatus, long userRole, long loginUiApperanceTime);

    void onCreate();

    void onDestroy();

    void onPause(Context activity);

    void onResume(Context activity);

    void onStart(String pageName);

    void onStop(String pageName);

    void recordEventWithKey(String s, String s1, String s2);

    void recordEventWithKey(String s, String s1, String s2, String s3, String s4);

    void reportCrashFromOutside(int crashType, String crashContent, String processName, String errorCode);

    void requestABTest(String key, String defaultVal);

    void requestABTestNew(String key, String defaultVal);

    void setCS(String s, String s1);

    void setGoogleAppInstanceId(String googleID);

    void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback iCreateNewSessionIdCallback);

    void setMsaData(String oaid, String vaid, String aaid);

    void setOaid(String oaid);

    void setTag(String s, String s1);

    void setTofKey(String s, String s1);

    void startEvent(String s);

    void startEvent(String s, String s1);

    void startEvent(String s, String s1, String s2);

    void startEventWithKey(String s, String s1, String s2);

    void startEventWithKey(String s, String s1, String s2, String s3, String s4);

    void startTrack(String pageName, Map<String, String> paramMap);

    void startTrack(String pageName, String trackStatus, Map<String, String> paramMap);

    void startTrack(String s, String s1);

    void startTrack(String s, String s1, String s2);

    void submitPushToken(String rt, int pushTokenPlatform);

    void updateUserTag(long uid, String info, Map<String, String> tags);

    void viewActivating(String pageName);

    void viewActivating(String pageName, String ext);
}
