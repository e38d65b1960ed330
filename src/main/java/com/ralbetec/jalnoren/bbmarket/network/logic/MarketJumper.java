package com.ralbetec.jalnoren.bbmarket.network.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.network.base.MarketApiProvider;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSilentDownloadBean;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.BusyToastTask;
import com.ralbetec.jalnoren.bbmarket.util.DownloadState2;
import com.ralbetec.jalnoren.bbmarket.util.ExecutorHolder;
import com.ralbetec.jalnoren.bbmarket.util.ScheduledTask;

import retrofit2.Call;

/**
 * 应用市场跳转抽象类
 */
public abstract class MarketJumper {

    /**
     * 获取应用市场包名
     */
    public abstract String getPackageName();

    /**
     * 跳转到应用市场
     *
     * @param callerPkgName  当前apk包名
     * @param installPkgName 待安装应用包名
     * @param marketPkgName  目标市场的包名
     */
    public abstract void launchMarket(String callerPkgName, String installPkgName, String marketPkgName);

    /**
     * 获取应用市场的code
     */
    public abstract String getMarketCode();

    /**
     * 获取应用市场名称
     */
    public abstract String getMarketName();

    /**
     * 开始发起市场直投请求
     *
     * @param autoDownType     自动下载类型
     * @param installAppId     待安装应用ID
     * @param callerPkgName    当前正在运行的APP包名
     * @param installPkgName   待安装应用包名
     */
    public final void requestSilentDownload2(int autoDownType, int installAppId, String callerPkgName, String installPkgName) {

        // Market code, caller and install package names must all be non-empty, otherwise nothing
        // is sent and only a log line is written.
        if (TextUtils.isEmpty(getMarketCode()) ||
                TextUtils.isEmpty(callerPkgName) ||
                TextUtils.isEmpty(installPkgName)) {
            BBMLogger.log("i", "BBM_请求", "method:requestSilentDownload,content:" + "未发起请求 params error");
            return;
        }

        RequestSilentDownloadBean bean = new RequestSilentDownloadBean();
        bean.setMarketCode(getMarketCode());
        bean.setCallerPkgName(callerPkgName);
        bean.setInstallAppId(installAppId);
        bean.setInstallPkgName(installPkgName);
        bean.setAutoDownType(autoDownType);
        bean.setCallerProductID(BBMCoreUtil.getBusinessId());

        JumpRequest callback = new JumpRequest(this, callerPkgName, installPkgName);

        DownloadState2 state = DownloadState2.instance;

        // Only one jump request may be in flight. Status 1 means busy, so a second call only posts
        // a busy toast on the main thread and returns.
        if (state.status == 1) {
            BBMLogger.log("i", "BBM_请求", "跳转应用市场还在请求中。。。");
            BusyToastTask toastTask = new BusyToastTask(BBMCoreUtil.getContext());
            // The main handler is created lazily on first use.
            if (ExecutorHolder.mainHandler == null) {
                ExecutorHolder.mainHandler = new Handler(Looper.getMainLooper());
            }
            ExecutorHolder.mainHandler.post(toastTask);
            return;
        }

        //请求1s之后关闭
        state.status = 1;
        // Status is set to 1 before the call is enqueued, so an overlapping call sees busy. After
        // 1000 ms this task cancels the call unless a callback has already set status to 2.
        RequestTimeoutTask delay = new RequestTimeoutTask(callback);
        if (ExecutorHolder.executor != null) {
            ExecutorHolder.timer.schedule(new ScheduledTask(delay), 1000L);
        }

        Call<RequestSilentDownloadResultBean> call = MarketApiProvider.getProtocol()
                .requestSilentDownload(
                        MarketApiProvider.getPromoteUrl(),
                        bean.getMarketCode(),
                        bean.getCallerPkgName(),
                        bean.getInstallAppId(),
                        bean.getInstallPkgName(),
                        bean.getAutoDownType(),
                        bean.getCallerProductID());

        // Kept in shared state and by this request's timeout task, which cancels it only while it
        // is still the shared call.
        state.call = call;
        delay.call = call;

        call.enqueue(new SilentDownloadCallback(callback));
    }

    /**
     * 打印市场流程日志
     *
     * @param content 信息
     */
    public final void logMessage(String content) {
        BBMLogger.log("i", "BBM_跳转市场", getMarketName() + ":" + content);
    }
}
