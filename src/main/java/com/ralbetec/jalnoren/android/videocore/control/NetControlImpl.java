/*
 * Reports network throughput and connectivity changes to listeners. register stores the context
 * and speed listener and subscribes this receiver to connectivity broadcasts, which onReceive
 * forwards to the connect-state listener. startSpeedMonitor runs a short sampling burst that turns
 * received-byte counts into rates delivered on the main thread. The monitoring flag, shared with
 * stopSpeedMonitor and the completion callback, stops a second burst from starting while one runs.
 * release stops sampling and unregisters the receiver.
 */
package com.ralbetec.jalnoren.android.videocore.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.ralbetec.jalnoren.android.videocore.Logger;
import com.ralbetec.jalnoren.android.videocore.api.ConnectStateListener;
import com.ralbetec.jalnoren.android.videocore.api.NetController;
import com.ralbetec.jalnoren.android.videocore.api.SpeedListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 网速检测实现类
 */

public class NetControlImpl extends BroadcastReceiver implements NetController {
    private static final String tag = NetControlImpl.class.getSimpleName();
    /**
     * 监听网速
     */
    private boolean monitoring = false;

    /**
     * 监听网速定时
     */
    private Disposable speedDisposable;

    /**
     * 上次网卡数据
     */
    private long lastRxBytes = 0;

    /**
     * 网速监听者
     */
    private SpeedListener speedListener;

    /**
     * 网络状态变化监听
     */
    private ConnectStateListener connectStateListener;
    private Context context;

    @Override
    public void release() {
        Logger.log(tag, "releaseNetSpeedMonitor ");
        stopSpeedMonitor();
        speedListener = null;

        try {
            // Caught because unregistering a receiver that is not registered throws; this also
            // covers release before register, when context is still null.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopSpeedMonitor() {
        Logger.log(tag, "stopNetSpeedMonitor " + monitoring);
        if (!monitoring) return;
        if (speedDisposable != null) {
            speedDisposable.dispose();
        }
        monitoring = false;
    }

    @Override
    public void startSpeedMonitor() {
        Logger.log(tag, "----startNetSpeedMonitor " + monitoring);
        if (monitoring) return;
        monitoring = true;
        //计算网速
        Observable.intervalRange(0, 10, 0, 500, TimeUnit.MILLISECONDS).map(new Function<Long, Double>() {
            @Override
            public Double apply(Long aLong) throws Exception {
                // Called once for each of the ten ticks from intervalRange: the first at once, the
                // rest 500 ms apart, so about 4.5 seconds in all.
                long rxBytes = TrafficStats.getTotalRxBytes();
                // Kilobytes received since the previous tick; 1,048,576 more bytes than last time
                // gives 1024.0.
                double speed = (rxBytes - lastRxBytes) / 1024.0;
                // lastRxBytes survives between bursts, so the first tick's delta spans the gap
                // since the last burst (or since boot while still 0), which is why skip(1) drops
                // it.
                lastRxBytes = rxBytes;
                Logger.log(tag, "网速 speed= " + speed);
                return speed;
            }
        }).skip(1).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Double>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so stopSpeedMonitor can cancel the burst early.
                speedDisposable = d;
            }

            @Override
            public void onNext(Double speed) {
                if (speedListener != null) {
                    // Each sample covers 500 ms, so doubling gives KB per second: 1024.0 becomes
                    // 2048.0.
                    speedListener.onSpeedMonitor(speed * 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.log(tag, "onError " + e.getMessage());
            }

            @Override
            public void onComplete() {
                // Clears the flag after the last sample so a later startSpeedMonitor call can
                // begin a new burst.
                monitoring = false;
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectStateListener != null) {
            connectStateListener.onConnectStateChanged();
        }
    }

    @Override
    public void setOnConnectStateChangedListener(ConnectStateListener listener) {
        connectStateListener = listener;
    }

    @Override
    public void register(Context context, SpeedListener speedListener) {
        this.context = context;
        this.speedListener = speedListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts reach onReceive until release unregisters this receiver.
        context.registerReceiver(this, filter);
    }
}
