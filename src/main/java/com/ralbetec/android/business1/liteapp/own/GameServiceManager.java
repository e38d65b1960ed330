/*
 * Connects a host app to the BBGame mini-game engine: it builds the adapters the engine calls for
 * logging, video, payment, analytics, account, business events, ads, lifecycle and anti-addiction
 * checks, and installs them on BBGame.getInstance(). Most adapters forward to host callbacks or
 * IpcHelper and tolerate a null host callback by doing nothing or returning a default.
 * Anti-addiction is the one stateful path. antiAddictionCheck records the engine's listener and
 * check type and hands the check to the host. The host later answers through
 * onAntiAddictionCheckSuccess or onAntiAddictionCheckFail, which notify that stored listener once
 * and clear it. The registration methods are separate calls, so each engine service is only wired
 * up after its matching method has run.
 */
package com.ralbetec.android.business1.liteapp.own;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.ad.AdClickCallbackAdapter;
import com.ralbetec.android.business1.liteapp.base.callback.ad.OnGameAdBusinessCallback;
import com.ralbetec.android.business1.liteapp.base.helper.IpcHelper;
import com.ralbetec.android.business1.liteapp.base.listener.AntiAddictionHandler;
import com.ralbetec.android.business1.liteapp.base.listener.AntiAddictionSettingCallback;
import com.ralbetec.android.business1.liteapp.base.listener.CustomReportCallback;
import com.ralbetec.android.business1.liteapp.base.listener.FeedbackCallback;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.ServiceCallback;
import com.ralbetec.android.game.ad.AppletsAdManager;
import com.ralbetec.android.game.ad.IGameAdBusiness;
import com.ralbetec.android.game.adapter.account.AccountServiceReceive;
import com.ralbetec.android.game.adapter.account.IAccountServiceSend;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend;
import com.ralbetec.android.game.adapter.payment.PaymentServiceReceive;
import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;
import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.extral.analysis.IProgrammAnalysisService;
import com.ralbetec.android.game.extral.business.IProgrammBusinessService;
import com.ralbetec.android.game.interfaces.IAntiAddictionListener;
import com.ralbetec.android.game.interfaces.IAntiAddictionParentCheckListener;
import com.ralbetec.android.game.interfaces.IAntiAddictionSettingListener;
import com.ralbetec.android.game.interfaces.ICustomReportListener;
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.jalnoren.android.download.entity.GameInfo;
import com.ralbetec.jalnoren.game.GameLogger;

import java.util.HashMap;
import java.util.Map;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;

/**
 * Single shared instance; the anti-addiction fields below are only meaningful between an engine
 * check request and the host's answer to it.
 */
class GameServiceManager {
    private static final String logTag = GameServiceManager.class.getSimpleName();
    /**
     * Listener of the anti-addiction check now waiting for the host; set by antiAddictionCheck and
     * set to null after one success or fail notification, so a repeated answer is ignored.
     */
    private IAntiAddictionParentCheckListener antiAddictionListener;
    /**
     * Holds the checkType of the pending check, which is passed back to the listener on success;
     * reset to an empty string after every answer.
     */
    private String pendingSessionId;
    /**
     * Set to false at the start of each handled check and to true only for the night-sleep check
     * type, so it reflects the most recent dispatched check.
     */
    private boolean nightBreakCheckPending = false;
    /**
     * Written by setNightBreakCheckPassAtRunningForIpc when a night-sleep check is passed or
     * exempted.
     */
    private boolean nightBreakCheckPassed;

    /**
     * Holder idiom: JVM class initialization creates the instance once, the first time this method
     * runs.
     */
    public static GameServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    public void reset() {
    }

    private GameServiceManager() {
    }

    private static class InstanceHolder {
        private static GameServiceManager instance = new GameServiceManager();
    }

    /**
     * Routes every GameLogger level the engine uses straight to LogUtil with the same tag and
     * message.
     */
    private GameLogger createLogger() {
        return new GameLogger() {
            @Override
            public void e(String tag, String msg, Throwable etr) {
                LogUtil.e(tag, msg, etr);
            }

            @Override
            public void w(String tag, String msg) {
                LogUtil.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                LogUtil.e(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                LogUtil.d(tag, msg);
            }
        };
    }

    /**
     * Video hooks: any parent check the engine asks for is answered at once with true, without
     * asking the user.
     */
    private IVideoBusinessProcess createVideoBusinessProcess() {
        return new IVideoBusinessProcess() {
            @Override
            public void parentCheckTypeResult(final IParentCheckResult result) {
                LogUtil.d("IVideoBusinessProcess", "parentCheckTypeResult 家长验证");
                result.onResult(true);
            }

            @Override
            public void exitVideoPlayCallback() {

            }

            @Override
            public void videoStateCallback(String typeName, VideoSourceInfoBean bean) {
                // Logs the source as topicId_videoId, e.g. topic 7 and video 42 give "7_42"; the
                // bean must not be null.
                LogUtil.d("IVideoBusinessProcess", "视频源数据回调", bean.getTopicId() + "_" + bean.getVideoId());
            }
        };
    }

    /**
     * Purchase requests are only logged; the PaymentServiceReceive is never answered.
     */
    private IPaymentServiceSend createPaymentService() {
        return new IPaymentServiceSend() {
            @Override
            public void showPurchasePage(String extParams, PaymentServiceReceive receive) {
                LogUtil.d("IPaymentServiceSend", "extraParams: " + extParams);
            }
        };
    }

    private IProgrammAnalysisService createAnalysisService() {
        return new IProgrammAnalysisService() {

            @Override
            public void eventToGIO(String eventType, Map<String, Object> params) {
            }

            // Converts params to String values and drops null values, e.g. {level=3, name=null}
            // becomes {level="3"}. The label is sent only when params is null or empty, and when
            // both are empty nothing is reported. Any exception from the conversion or from
            // IpcHelper is printed and swallowed.
            @Override
            public void eventToUMeng(String eventId, String label, Map<String, Object> params) {
                try {
                    if (params != null && !params.isEmpty()) {
                        Map<String, String> map = new HashMap<>(8);
                        for (String key : params.keySet()) {
                            if (params.get(key) != null) {
                                map.put(key, params.get(key).toString());
                            }
                        }
                        IpcHelper.reportToUmeng(eventId, map);
                    } else {
                        if (!TextUtils.isEmpty(label)) {
                            IpcHelper.reportToUmeng(eventId, label);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same conversion as eventToUMeng for partMap, plus an optional readSecond taken from
            // otherMap.
            @Override
            public void eventToTj(String eventId, String eventName, Map<String, Object> partMap, Map<String, Object> otherMap) {
                try {
                    if (partMap != null && !partMap.isEmpty()) {
                        Map<String, String> map = new HashMap<>(8);
                        for (String key : partMap.keySet()) {
                            if (partMap.get(key) != null) {
                                map.put(key, partMap.get(key).toString());
                            }
                        }
                        // Starts at 0, so without a readSecond entry the three-argument report is
                        // still used with 0. Example: partMap {a=1}, otherMap {readSecond=12}
                        // sends {a="1", readSecond="12"} with 12.
                        int readSecond = 0;
                        if (otherMap != null && !otherMap.isEmpty() && otherMap.containsKey("readSecond")
                                && otherMap.get("readSecond") != null) {
                            // The cast needs an Integer; any other boxed type throws
                            // ClassCastException, which the catch below swallows, so no report is
                            // sent.
                            readSecond = (int) otherMap.get("readSecond");
                            map.put("readSecond", readSecond + "");
                        }
                        // The two-argument report is used only when otherMap supplies a negative
                        // readSecond.
                        if (readSecond >= 0) {
                            IpcHelper.reportToSharjah(eventId, map, readSecond);
                        } else {
                            IpcHelper.reportToSharjah(eventId, map);
                        }
                    } else {
                        // eventName is sent only when partMap is null or empty; if both are empty
                        // nothing is reported.
                        if (!TextUtils.isEmpty(eventName)) {
                            IpcHelper.reportToSharjah(eventId, eventName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pageEnter(String name, String id) {
                LogUtil.d("IProgrammAnalysisService", "pageEnter: " + name + "_" + id);
            }

            @Override
            public void pageExit(String name, String id) {
                LogUtil.d("IProgrammAnalysisService", "pageExit: " + name + "_" + id);
            }
        };
    }

    /**
     * Account hooks: every login-state query is answered with false, and login-page requests do
     * nothing.
     */
    private IAccountServiceSend createAccountService() {
        return new IAccountServiceSend() {
            @Override
            public void setLoginState(AccountServiceReceive receive) {
                receive.sendResult(false);
            }

            @Override
            public void setLoginPage(AccountServiceReceive receive) {

            }
        };
    }

    /**
     * Load results are only logged; the load duration is not used.
     */
    private IBaseBusinessService createBusinessService() {
        return new IProgrammBusinessService() {
            @Override
            public void gameLoadFailed(String msg) {
                LogUtil.e(logTag, "IProgrammBusinessService.gameLoadFailed" + ": " + msg);
                if (!TextUtils.isEmpty(msg)) {
                }
            }

            @Override
            public void gameLoaded(long gameLoadDuration) {
                LogUtil.e(logTag, "IProgrammBusinessService.gameLoaded");
            }
        };
    }

    /**
     * Installs a fresh ServiceCallback on the engine; call it before the engine needs any of these
     * services.
     */
    public void registerServiceCallback() {
        BBGame.getInstance().setServiceCallbackListener(buildServiceCallback());
    }

    /**
     * Each call creates new adapter instances, so callbacks built earlier do not share state with
     * this one.
     */
    public ServiceCallback buildServiceCallback() {
        return new ServiceCallback.Builder()
                .create()
                .registLogger(createLogger())
                .registIVideoBusinessProcess(createVideoBusinessProcess())
                .registIPaymentServiceSend(createPaymentService())
                .registIAnalaysisService(createAnalysisService())
                .registIAccountServiceSend(createAccountService())
                .registIBaseBusinessService(createBusinessService())
                .build();
    }

    /**
     * Host's negative answer to the pending check: tells the stored listener once, then clears it
     * and the pending check type.
     */
    public void onAntiAddictionCheckFail() {
        if (null != antiAddictionListener) {
            antiAddictionListener.antiAddictionCheckFail();
            antiAddictionListener = null;
        }
        pendingSessionId = "";
    }

    /**
     * Host's positive answer: passes the pending check type to the listener, clears both, and if
     * the check was night-sleep also records it as passed.
     */
    public void onAntiAddictionCheckSuccess() {
        if (null != antiAddictionListener) {
            antiAddictionListener.antiAddictionCheckSuccess(pendingSessionId);
            antiAddictionListener = null;
        }
        pendingSessionId = "";
        if (nightBreakCheckPending) {
            setNightBreakCheckPassAtRunningForIpc();
        }
    }

    // Calls are routed through the IPCIntercept aspect
    @IPCAnnotation
    public static void setNightBreakCheckPassAtRunningForIpc() {
        try {
            // Sets the field on the shared instance rather than a receiver, since the method is
            // static; any exception is printed and ignored.
            GameServiceManager.getInstance().nightBreakCheckPassed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine settings results reach the host keyed by the game's name. A null bean or empty name
     * gives an empty gameId, and a null callback drops the result.
     */
    public void setAntiAddictionSettingCallback(final AntiAddictionSettingCallback callback) {
        BBGame.getInstance().registAntiAddictionSettingListener(new IAntiAddictionSettingListener() {
            @Override
            public void result(SimpleGameBean gameBean, String config) {
                if (null != callback) {
                    String gameId = "";
                    if (null != gameBean && !TextUtils.isEmpty(gameBean.getName())) {
                        gameId = gameBean.getName();
                    }
                    callback.onResult(gameId, config);
                }
            }
        });
    }

    /**
     * Every event is forwarded unchanged; with a null callback all three are silently dropped.
     */
    public void setCustomReportCallback(final CustomReportCallback callback) {
        BBGame.getInstance().registCustomReportListener(new ICustomReportListener() {

            @Override
            public void onPlayTimeReport(long seconds) {
                if (null != callback) {
                    callback.onPlayTimeReport(seconds);
                }
            }

            @Override
            public void appendExtraParam(String reportType, Map<String, String> param) {
                if (null != callback) {
                    callback.appendExtraParam(reportType, param);
                }
            }

            @Override
            public void onAppRestart(SimpleGameBean bean) {
                if (null != callback) {
                    callback.onAppRestart(bean);
                }
            }
        });
    }

    /**
     * Same name-to-gameId rule as the settings callback: null bean or empty name gives an empty
     * string.
     */
    public void setFeedbackCallback(final FeedbackCallback callback) {
        BBGame.getInstance().registFeedbackListener(new IFeedbackListener() {
            @Override
            public void result(SimpleGameBean gameBean, String result) {
                if (null != callback) {
                    String gameId = "";
                    if (null != gameBean && !TextUtils.isEmpty(gameBean.getName())) {
                        gameId = gameBean.getName();
                    }
                    callback.onResult(gameId, result);
                }
            }
        });
    }

    /**
     * Wraps the host callback in an IGameAdBusiness adapter and gives it to the engine through an
     * AppletsAdManager.
     */
    public void setAdCallback(OnGameAdBusinessCallback adCallback) {
        AppletsAdManager appletsAdManager = new AppletsAdManager(createGameAdBusiness(adCallback));
        BBGame.getInstance().setiAdService(appletsAdManager);
    }

    /**
     * Every method checks adCallback for null. Queries then return false or place id 0, and
     * notifications do nothing. Some names differ between the two sides: isShowVipEntrance maps to
     * isShowVipRemoveAdTipsView and getLoadingPlaceId maps to getSplashPlaceId.
     */
    private IGameAdBusiness createGameAdBusiness(final OnGameAdBusinessCallback adCallback) {
        return new IGameAdBusiness() {
            @Override
            public boolean isAuthorizedNetwork() {
                if (adCallback != null) {
                    return adCallback.isAuthorizedNetwork();
                }
                return false;
            }

            @Override
            public boolean isShowVipEntrance() {
                if (adCallback != null) {
                    return adCallback.isShowVipRemoveAdTipsView();
                }
                return false;
            }

            @Override
            public void onAccountClick(int activityId, String activityName) {
                if (adCallback != null) {
                    adCallback.onAccountClick(activityId, activityName);
                }
            }

            @Override
            public int getLoadingPlaceId() {
                if (adCallback != null) {
                    return adCallback.getSplashPlaceId();
                }
                return 0;
            }

            @Override
            public int getBanner1PlaceId() {
                if (adCallback != null) {
                    return adCallback.getBanner1PlaceId();
                }
                return 0;
            }

            @Override
            public int getRewardPlaceId() {
                if (adCallback != null) {
                    return adCallback.getRewardPlaceId();
                }
                return 0;
            }

            @Override
            public int getTail1PlaceId() {
                if (adCallback != null) {
                    return adCallback.getTail1PlaceId();
                }
                return 0;
            }

            @Override
            public void onAdAnalyse(int place, String placeId, int pos, String type, String minuteDate) {
                if (adCallback != null) {
                    adCallback.onAdAnalyse(place, placeId, pos, type, minuteDate);
                }
            }

            @Override
            public void onAdClick(int place, int position, String adId) {
                if (adCallback != null) {
                    adCallback.onAdClick(place, position, adId);
                }
            }
            @Override
            public void onAdVipDialogShow(Activity act, String title, CommonDialogInterface cdi) {
                if (adCallback != null) {
                    adCallback.onAdVipDialogShow(act, title, cdi);
                }
            }

            @Override
            public void onAppClick(int place, String type, String pkg, String adId, String ext, String type2, String super1, AdBean.AdListener adListener) {
                // The host receives this new, empty AdClickCallbackAdapter; the adListener
                // argument is not passed on.
                AdClickCallbackAdapter adClickCallback = new AdClickCallbackAdapter() {
                };
                if (adCallback != null) {
                    adCallback.onAppClick(place, type, pkg, adId, ext, type2, super1, adClickCallback);
                }
            }

            @Override
            public void onAppletClick(int place, String orignId, String userName) {
                if (adCallback != null) {
                    adCallback.onAppletClick(place, orignId, userName);
                }
            }

            @Override
            public void dismissVipAdDialog(Activity act) {
                if (adCallback != null) {
                    adCallback.dismissVipAdDialog(act);
                }
            }
        };
    }

    /**
     * Installs the engine's anti-addiction listener. With a null handler every check passes at
     * once, and exemptions are ignored.
     */
    public void setAntiAddictionHandler(final AntiAddictionHandler handler) {
        BBGame.getInstance().setAntiAddiction(new IAntiAddictionListener() {

            @Override
            public void antiAddictionCheck(Context context, GameInfo gameBean,
                                           String checkType, IAntiAddictionParentCheckListener listener) {
                // Stored before dispatch so the host's later onAntiAddictionCheckSuccess or
                // onAntiAddictionCheckFail can reach this listener.
                antiAddictionListener = listener;
                pendingSessionId = checkType;
                // With no handler the check passes immediately with its own type. The stored
                // listener and type remain set until the next host answer clears them.
                if (null == handler) {
                    antiAddictionListener.antiAddictionCheckSuccess(checkType);
                    return;
                }

                // Stays null when the engine gives no GameInfo, so handler methods may receive
                // null.
                LiteAppBean liteAppBean = null;
                if (null != gameBean) {
                    liteAppBean = new LiteAppBean();
                    liteAppBean.setLiteAppId(gameBean.getGameId());
                    liteAppBean.setLiteAppName(gameBean.getGameName());
                }
                // Cleared before the switch so the flag describes only this check; only the
                // night-sleep case sets it again.
                nightBreakCheckPending = false;
                // A null checkType makes this switch throw NullPointerException. An unknown type
                // calls no handler method, leaving the listener waiting for a host answer.
                switch (checkType) {
                    case "ANTI_ADDICTION_LEFT_TIME_TYPE":
                        handler.onLeftTimeCheck(liteAppBean);
                        break;
                    case "ANTI_ADDICTION_NIGHT_SLEEP_TYPE":
                        nightBreakCheckPending = true;
                        handler.onNightSleepCheck(liteAppBean);
                        break;
                    case "ANTI_ADDICTION_OTHER_TYPE":
                        handler.onOtherCheck(liteAppBean);
                        break;
                    case "ANTI_ADDICTION_SETTING_TYPE":
                        // Only the settings check also receives the engine listener directly.
                        handler.onSettingCheck(liteAppBean, antiAddictionListener);
                        break;
                }
            }

            @Override
            public void exemptionAntiAddictionCheck(GameInfo gameBean, String checkType) {
                // Without a handler, exemptions do nothing, not even the night-break update.
                if (null == handler) {
                    return;
                }

                LiteAppBean liteAppBean = null;
                if (null != gameBean) {
                    liteAppBean = new LiteAppBean();
                    liteAppBean.setLiteAppId(gameBean.getGameId());
                    liteAppBean.setLiteAppName(gameBean.getGameName());
                }
                // An exempted night-sleep check counts as passed, just as a successful one does in
                // onAntiAddictionCheckSuccess.
                if (nightBreakCheckPending) {
                    GameServiceManager.setNightBreakCheckPassAtRunningForIpc();
                }
                handler.onExemption(liteAppBean);
            }
        });
    }

    /**
     * Lifecycle events go to AiolosAssistHelper and are logged; resume and pause are also sent to
     * IpcHelper. The context must not be null.
     */
    public void registerLifeCycleListener(Context context) {
        BBGame.getInstance().setGameLifeCycleListener(createLifeCycleListener(context));
    }

    private IGameLifeCycleListener createLifeCycleListener(Context context) {
        // Uses the application context when one exists, so the listener does not hold the given,
        // possibly short-lived, context; falls back to the given context if it returns null.
        final Context appContext = null == context.getApplicationContext() ? context : context.getApplicationContext();
        return new IGameLifeCycleListener() {
            @Override
            public void onCreate() {
                AiolosAssistHelper.onCreate();
                LogUtil.e(logTag, "IGameLifeCycleListener onCreate");
            }

            @Override
            public void onStart(String name) {
                AiolosAssistHelper.onStart(name);
                LogUtil.e(logTag, "IGameLifeCycleListener onStart: " + name);
            }

            @Override
            public void onResume() {
                // Resume and pause pass the stored context to both helpers, while start and stop
                // pass only the game name.
                AiolosAssistHelper.onResume(appContext);
                IpcHelper.onResumeToUmeng();
                LogUtil.e(logTag, "IGameLifeCycleListener onResume");
            }

            @Override
            public void onPause() {
                AiolosAssistHelper.onPause(appContext);
                IpcHelper.onPauseToUmeng();
                LogUtil.e(logTag, "IGameLifeCycleListener onPause");
            }

            @Override
            public void onStop(String name) {
                AiolosAssistHelper.onStop(name);
                LogUtil.e(logTag, "IGameLifeCycleListener onStop: " + name);
            }
        };
    }

}
