/*
 * Process-wide singleton that runs one global config request through BusinessConfigManager and
 * races it against a 15-second timer. request() stores the caller's callback, builds the report
 * URL, issues the request and starts the timer. The inner callback reports timing, cancels the
 * timer and forwards the result only if the timer has not fired yet. If the timer reaches its last
 * tick with no result, it sets timedOut, turns on weak-network mode and asks
 * GlobalConfigDataProvider to refresh, after which late results are dropped. The requesting and
 * finished flags gate repeat calls, and reset() clears all of it.
 */
package com.ralbetec.jalnoren.android.main.mvp;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor;
import com.ralbetec.jalnoren.base.network.report.RequestType;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.ConfigCallback;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppConfigHelper {

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile AppConfigHelper instance;
    private String url = "";
    private ConfigCallback callback;//  回调接口
    private boolean timedOut;//  是否已经处理了请求超时
    private boolean requesting;//  是否正在请求
    private boolean finished;//  是否请求结束
    private long startTime;
    private Disposable requestDisposable;

    private boolean configReturned;//  是否已返回全局配置结果(成功或失败)
    private Disposable timerDisposable;//  计时器订阅

    /**
     * 创建回调接口
     */
    private class MLConfigCallback implements ConfigCallback {
        @Override
        public void onSuccess(Object obj) {
            // Elapsed time is measured in milliseconds from startTime, set when the timer started.
            RequestReportMonitor.Companion.reportSuccess(new RequestType.GlobalConfigApi(url), (System.currentTimeMillis() - startTime));
            requesting = false;//  请求结束

            L.logDebug("[WeakNet]", "全局配置成功返回，超时： " + timedOut);
            // The 15 passed here matches the timer length used in startRequestTimer().
            HomePageLoadUseTimeEventHelper.INSTANCE.recordAppConfigTime(EventCommonArgUtils.Companion.formatLoadResult(startTime, 15));
            cancelTimer();// 取消计时器，不论是否已超时， 如果尚未超时（刚好在超时前返回了），应取消计时器，防止超时回调执行
            if (timedOut) {// 请求超时 直接return
                return;
            }

            // Tells the timer's last tick that a result already arrived, in case the dispose above
            // came too late.
            configReturned = true;

            if (callback != null) {
                callback.onSuccess(obj);
            }
            // Only success sets finished, which makes later request() calls return at once until
            // reset().
            finished = true;
        }

        @Override
        public void onError(String msg) {
            L.logDebug("[WeakNet]", "全局配置失败返回，超时： " + timedOut);
            RequestReportMonitor.Companion.reportFail(new RequestType.GlobalConfigApi(url), msg, msg);

            requesting = false;//  请求结束
            if (timedOut) {// 请求超时 直接return
                return;
            }
            HomePageLoadUseTimeEventHelper.INSTANCE.recordAppConfigTime("请求超时");
            cancelTimer();// 取消计时器，防止超时回调执行
            configReturned = true;

            if (callback != null) {
                callback.onError(msg);
            }

            // On error finished stays false, so request() can be called again without reset() once
            // requesting is cleared.
            finished = false;
        }

        /**
         * Unlike the other two callbacks, this one sets neither configReturned nor finished.
         */
        @Override
        public void onVerData(VerData entity) {
            requesting = false;//  请求结束
            if (timedOut) {// 请求超时 直接return
                return;
            }
            cancelTimer();// 取消计时器，防止超时回调执行
            if (callback != null) {
                callback.onVerData(entity);
            }
        }
    }

    public static AppConfigHelper getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists.
        if (instance == null) {
            synchronized (AppConfigHelper.class) {
                if (instance == null) {
                    instance = new AppConfigHelper();
                }
            }
        }
        return instance;
    }

    private void startRequestTimer() {
        startTime = System.currentTimeMillis();
        L.logDebug("[WeakNet]", "全局配置 开始请求");
        configReturned = false;
        timedOut = false;
        //每秒向上发射一次事件
        timerDisposable = Flowable.intervalRange(0, 15, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                       @Override
                       public void accept(Long time) {
                           // time runs 0 to 14, one per second starting at once, so remainSeconds
                           // runs 15 down to 1; the check fires on the last tick, at time 14,
                           // about 14 s after start.
                           long remainSeconds = 15 - time;
                           L.logDebug("[WeakNet]", "全局配置15s 超时剩余：" + remainSeconds + " ,计时： " + time);
                           if (remainSeconds == 1) {
                               if (configReturned) {// 已返回配置结果但未取消计时器，直接取消
                                   cancelTimer();
                                   return;
                               }
                               // From here on every callback method returns early, so the caller's
                               // callback is never told about a late result.
                               timedOut = true;
                               WeakNetHelper.Companion.setWeakNetEnabled(true);
                               GlobalConfigDataProvider.getInstance().setFetched(true);
                               L.logDebug("[WeakNet]", "全局配置15s 未返回");
                               GlobalConfigDataProvider.getInstance().refreshFromNetwork();
                           }
                       }
                   }
                ).doOnComplete(new Action() {
                    @Override
                    public void run() {

                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void cancelTimer() {
        // The null check lets this run more than once, or before any timer has started.
        if (timerDisposable == null) return;
        timerDisposable.dispose();
        timerDisposable = null;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 开始请求
     */
    public void request(ConfigCallback callback) {
        // A second call while a request is in flight, or after a success, is ignored and its
        // callback is not stored.
        if (requesting || finished) {
            return;
        }
        requesting = true;
        L.logInfo("AppConfigHelper", " 开始请求 " + "");
        L.logInfo("ad_delay", " 开始请求 全局配置 " + "");
        this.callback = callback;
        // Without basic package info, url keeps its previous value, which is "" on a first
        // request.
        if (BBConfig.getInstance().getBasicPackageInfoBean() != null) {
            url = BBConfig.getInstance().getBasicPackageInfoBean().getBaseUrl() + "AppConfig/GetConfigPageData";
        }
        // The request is issued before the timer starts, so startTime and the timeout flags are
        // set just after the call.
        BusinessConfigManager.requestConfig(new MLConfigCallback());
        startRequestTimer();//  启动计时器
    }

    /**
     * Returns the helper to its idle state: drops the callback, clears all flags, turns
     * weak-network mode off and disposes the timer, so request() will run again.
     */
    public void reset() {
        L.logDebug("[WeakNet]", "全局配置 变量重置");
        callback = null;
        timedOut = false;
        requesting = false;
        finished = false;
        WeakNetHelper.Companion.setWeakNetEnabled(false);
        configReturned = false;

        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        cancelTimer();
    }
}
