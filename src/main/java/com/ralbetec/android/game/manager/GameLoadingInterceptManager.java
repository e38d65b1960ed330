/*
 * Holds back the game-entry callbacks until an interception window ends, using a main-looper
 * Handler as a 100 ms poller. gameLoaded either delivers the callbacks at once or, while
 * interception is switched on, stores them and starts the poll. interceptGame starts a poll too.
 * Each tick adds 100 ms to delayedTime and, once 8000 ms have passed or interception is off,
 * delivers the stored callbacks. pause and resume stop and restart the counting, and
 * setGameLoadingIntercept(true) clears both polls. All message handling runs on the main thread,
 * and the singleton shares its state across calls.
 */
package com.ralbetec.android.game.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.bean.GameLoadEvent;

import org.greenrobot.eventbus.EventBus;

import com.ralbetec.jalnoren.game.InvokeResult;

import com.ralbetec.android.base.util.L;

/**
 * 游戏开始加载过程拦截管理类
 */
public class GameLoadingInterceptManager {
    /**
     * Serves both as the overall time limit, checked against delayedTime, and as the message code
     * of the main poll.
     */
    public static final int TIME_OUT_DURATION =8 * 1000; // 整体超时时间
    /**
     * Used only as the message code of the second poll; that poll also ends when delayedTime
     * reaches TIME_OUT_DURATION, not this value.
     */
    public static final int HOT_TIME_OUT_DURATION = 7000;
    private final int TIME_OUT_INTERVAL_DURATION = 100; // 超时控制时间间隔

    /**
     * Set while stored callbacks wait in the main poll; resume only restarts that poll when this
     * is true.
     */
    private boolean hasStartIntercept ;
    private Handler handler;
    /**
     * Milliseconds counted so far, shared by both polls; each resetIntercept call zeroes it,
     * whichever message code it clears.
     */
    private int delayedTime=0;
    private IBaseBusinessService iBaseBusinessService;
    private InvokeResult resultCallback;
    /**
     * While true, gameLoaded keeps the callbacks and waits instead of entering the game at once.
     */
    private boolean gameLoadingIntercept = false; // 加载拦截开关
    /**
     * Time of the last gameLoaded call, passed on to the business service when the callbacks are
     * finally delivered.
     */
    private long loadSuccessStamp;
    private boolean isClickAd = false; //是否点击广告
    /**
     * Only pause and resume change this, and only the main poll reads it.
     */
    private boolean isPause;
    /**
     * Set by interceptGame and read by the second poll, which ends early when it reports the game
     * as loaded.
     */
    private LayoutManager layoutManager;

    private GameLoadingInterceptManager() {
        // Messages go to the main looper, so the callbacks, EventBus posts and state changes below
        // all happen on the UI thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what ==TIME_OUT_DURATION) {//超时，不论是否回调都要进入游戏了
                    // While paused, the tick is re-posted without adding time, so the 8000 ms
                    // budget only counts while not paused.
                    if (!isPause) {
                        delayedTime += TIME_OUT_INTERVAL_DURATION;
                        //满足进入游戏条件
                        if (delayedTime >= TIME_OUT_DURATION || !gameLoadingIntercept && isGameReady()) {//满足跳出条件
                            if (null != iBaseBusinessService) {
                                L.info("===GameLoadingInterceptManager===回调给游戏加载完成！加载完成时间戳为 " + loadSuccessStamp);
                                iBaseBusinessService.gameLoaded(loadSuccessStamp);
                                iBaseBusinessService = null;
                            }
                            if (null != resultCallback) {
                                resultCallback.success(null);
                                resultCallback = null;
                            }
                            // Zeroes the counter and drops pending main-poll messages, so no
                            // second delivery can follow.
                            resetIntercept(TIME_OUT_DURATION);
                            hasStartIntercept = false;
                            return true;
                        } else {
                            handler.sendEmptyMessageDelayed(TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
                            return true;
                        }
                    } else {
                        // Paused: keep polling every 100 ms so the loop is still alive when resume
                        // clears the flag.
                        handler.sendEmptyMessageDelayed(TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
                        return true;
                    }
                } else if (msg.what ==HOT_TIME_OUT_DURATION) {
                    delayedTime += TIME_OUT_INTERVAL_DURATION;
                    // Leaves the wait at 8000 ms or when interception is off; if no callbacks are
                    // stored yet, it then watches layoutManager.
                    if (delayedTime >= TIME_OUT_DURATION || !gameLoadingIntercept) {
                        if (isGameReady()) {
                            if (null != iBaseBusinessService) {
                                L.info("===GameLoadingInterceptManager===回调给游戏加载完成！加载完成时间戳为 " + loadSuccessStamp);
                                iBaseBusinessService.gameLoaded(loadSuccessStamp);
                                iBaseBusinessService = null;
                            }
                            if (null != resultCallback) {
                                resultCallback.success(null);
                                resultCallback = null;
                            }
                            resetIntercept(HOT_TIME_OUT_DURATION);
                            hasStartIntercept = false;
                            return true;
                        } else {
                            // With no layoutManager, the poll keeps going until gameLoaded stores
                            // callbacks or clears them.
                            if (null == layoutManager) {
                                handler.sendEmptyMessageDelayed(HOT_TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
                            } else {
                                // If the layout already reports the game as loaded, posts a
                                // GameLoadEvent with code 6 and stops this poll without calling
                                // any callbacks.
                                if(layoutManager.isGameLoaded()){
                                    EventBus.getDefault().post(new GameLoadEvent(6));
                                    resetIntercept(HOT_TIME_OUT_DURATION);
                                    hasStartIntercept = false;
                                }else {
                                    handler.sendEmptyMessageDelayed(HOT_TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
                                }
                            }
                            return true;
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(HOT_TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile GameLoadingInterceptManager gameLoadingInterceptManager;

    public static GameLoadingInterceptManager getInstance() {
        if (gameLoadingInterceptManager == null) {
            synchronized (GameLoadingInterceptManager.class) {
                if (gameLoadingInterceptManager == null) {
                    gameLoadingInterceptManager = new GameLoadingInterceptManager();
                }
            }
        }
        return gameLoadingInterceptManager;
    }

    public void setClickAd(boolean clickAd) {
        isClickAd = clickAd;
    }

    public boolean isClickAd() {
        return isClickAd;
    }

    public boolean isGameLoadingIntercept() {
        return gameLoadingIntercept;
    }


    /**
     * True once gameLoaded has stored at least one of the two callbacks; both are null again after
     * delivery or clearService.
     */
    public boolean isGameReady() {
        return null != iBaseBusinessService || null != resultCallback;
    }

    /**
     * Unlike clearService, this also resets the ad-click flag and forgets the layoutManager.
     */
    public void clearInited(){
        // 状态初始化
        setClickAd(false);
        iBaseBusinessService = null;
        resultCallback = null;
        layoutManager = null;
    }
    public void clearService() {
        iBaseBusinessService = null;
        resultCallback = null;
    }

    /**
     * 游戏告知游戏加载完毕
     */
    public void gameLoaded(IBaseBusinessService iBaseBusinessService, InvokeResult resultCallback) {
        // The stamp is taken on each call, so a later call replaces the time that gets reported.
        loadSuccessStamp = System.currentTimeMillis();
        L.info("===GameLoadingInterceptManager===游戏告知加载完成！ 加载完成时间戳为 " + loadSuccessStamp);
        // Interception off: the callbacks are delivered at once on the caller's thread, and the
        // main poll is cleared in case one was still running.
        if (!gameLoadingIntercept) {
            if (null != iBaseBusinessService) {
                L.info("===GameLoadingInterceptManager===游戏告知加载完成！不拦截，直接进入游戏");
                iBaseBusinessService.gameLoaded(loadSuccessStamp);
                // Clears the field, dropping any callback stored by an earlier call, so the poll
                // cannot deliver it a second time.
                this.iBaseBusinessService = null;
            }
            if (null != resultCallback) {
                resultCallback.success(null);
                this.resultCallback = null;
            }
            resetIntercept(TIME_OUT_DURATION);

            //进入游戏再展示广告条
            IAdService iAdService =  BBGame.getInstance().getiAdService();
            if(null != iAdService && BBGame.getInstance().getiAdService().isShowBannerAd()) {
                iAdService.showBanner("");
            }
        } else {
            // Interception on: the callbacks are kept for the main poll, which delivers them later
            // and restarts from zero.
            this.iBaseBusinessService = iBaseBusinessService;
            this.resultCallback = resultCallback;
            resetIntercept(TIME_OUT_DURATION);
            handler.sendEmptyMessageDelayed(TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
            hasStartIntercept = true;
        }
    }

    /**
     * Hides the bottom banner, then starts a poll. With no layoutManager, or when isHot is false,
     * the HOT_TIME_OUT_DURATION poll runs. Otherwise the TIME_OUT_DURATION poll runs. Either poll
     * is cleared and zeroed before it starts, so repeat calls do not stack ticks.
     */
    public void interceptGame(LayoutManager layoutManager, boolean isHot) {
        L.info("===GameLoadingInterceptManager===热启动判断是否拦截！");
        if(null != BBGame.getInstance().getiAdService()
                && BBGame.getInstance().getiAdService().isShowBannerAd()){
            //隐藏底部悬浮广告
            BBGame.getInstance().getiAdService().hideBanner("jumpTarget");
        }
        this.layoutManager = layoutManager;
        if (layoutManager == null || !isHot) {
            resetIntercept(HOT_TIME_OUT_DURATION);
            handler.sendEmptyMessageDelayed(HOT_TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
            return;
        }
        resetIntercept(TIME_OUT_DURATION);
        handler.sendEmptyMessageDelayed(TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
    }

    /**
     * Takes effect only while interception is on; with it off, the flag is left as it was.
     */
    public void pause(){
        if(gameLoadingIntercept){
            isPause = true;
        }
    }

    /**
     * Zeroes the counter and removes pending messages of both polls.
     */
    public void resetIntercept() {
        resetIntercept(TIME_OUT_DURATION);
        resetIntercept(HOT_TIME_OUT_DURATION);
    }

    /**
     * Only the given message code is removed, but the shared counter is zeroed for both polls.
     */
    public void resetIntercept(int what) {
        delayedTime = 0;
        if (handler != null) {
            handler.removeMessages(what);
        }
    }
    public void resume(){
        isPause = false;
        if(hasStartIntercept && handler != null) {
            // The main poll keeps re-posting while paused, so its pending message is removed
            // first; otherwise two loops would tick at once.
            handler.removeMessages(TIME_OUT_DURATION);
            handler.sendEmptyMessageDelayed(TIME_OUT_DURATION, TIME_OUT_INTERVAL_DURATION);
        }
    }

    public void setGameLoadingIntercept(boolean gameLoadingIntercept) {
        L.info("===GameLoadingInterceptManager===设置拦截状态:"+gameLoadingIntercept);
        this.gameLoadingIntercept = gameLoadingIntercept;
        // Turning interception on restarts both windows from zero; turning it off leaves any
        // running poll to finish on its next tick.
        if (gameLoadingIntercept) { // 拦截判断的时候都需要重置
            resetIntercept();
        }
    }
}
