/*
 * Receives connectivity broadcasts and classifies the active network as none (0), mobile (1) or
 * Wi-Fi (2). It posts that code to its own Handler with a one-second delay, first cancelling the
 * previous pending code, so only the last change within a second takes effect. The handler then
 * calls DownloadManager. Codes 0 and 1 run handleNonWifiNetwork on a single background thread,
 * while code 2 runs handleWifiNetwork on the handler's own thread. The first broadcast each
 * instance receives is skipped.
 */
package com.ralbetec.jalnoren.core.service.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ralbetec.jalnoren.android.download.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.ralbetec.android.base.util.L;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 监听网络状态变化，通知下载模块
 */
@SuppressLint("MissingPermission")
public class NetworkChangedForDownload extends BroadcastReceiver {
    private final String tag = "NetworkReceiverDown";
    /**
     * The first onReceive only sets this flag and returns, so the first broadcast this instance
     * receives never reaches the handler.
     */
    private boolean initialized = false;
    /**
     * One worker thread, marked daemon, that runs submitted tasks one at a time in submission
     * order.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("network-change-pool-%d").daemon(true).build());
    /**
     * Code posted by the previous onReceive, used to cancel that pending message before posting a
     * new one; starts at 0.
     */
    private int lastResult;
    private Context context;

    /**
     * Static with a weak reference so delayed messages do not hold the receiver; if it has been
     * collected, the message is dropped.
     */
    static class ReceiverHandler extends Handler {

        WeakReference<NetworkChangedForDownload> outerRef;

        private ReceiverHandler(NetworkChangedForDownload outerRef) {
            this.outerRef = new WeakReference<>(outerRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkChangedForDownload outerClass = outerRef.get();
            if (outerClass == null) return;

            // Codes outside 0 to 2 get no action, but onReceive only ever posts these three.
            switch (msg.what) {
                case 0:
                    L.log(outerClass.tag, "WIFI已断开,移动数据已断开");
                    handleDisconnected(outerClass);
                    break;
                case 1:
                    L.log(outerClass.tag, "WIFI已断开,移动数据已连接");
                    handleMobileConnected(outerClass);
                    break;
                case 2:
                    L.log(outerClass.tag, "WIFI已连接,不确定移动数据是否连接");
                    handleWifiUnknown(outerClass);
                    break;
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the receiver.
     */
    private ReceiverHandler handler = new ReceiverHandler(this);

    /**
     * Hands the call to the executor so the handler thread is not blocked. The catch covers a
     * rejected submission only; failures inside the task are not caught here.
     */
    private void resumeAllDownloadsAsync() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.handleNonWifiNetwork();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously on the handler's thread, unlike both non-Wi-Fi paths; any exception is
     * printed and swallowed.
     */
    private void refreshDownloadState() {
        try {
            DownloadManager.handleWifiNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeAllDownloads() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.handleNonWifiNetwork();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        L.log(tag, "网络状态发生变化");
        this.context = context;
        if (!initialized) {
            initialized = true;
            return;
        }

        ConnectivityManager conMan;
        NetworkInfo netInfo;

        // Below API 23 the legacy NetworkInfo type decides the result; from 23 on,
        // getActiveNetwork and its transports decide it, because getActiveNetwork only exists from
        // API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//版本号小于23
            L.log(tag, "API level 小于23 ");
            conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean wifiConnected = false;
            boolean mobileConnected = false;
            netInfo = conMan.getActiveNetworkInfo();
            // With no active network both flags stay false and the result is 0.
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    wifiConnected = true;
                else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    mobileConnected = true;
            }


            // Wi-Fi wins over mobile: an active Wi-Fi network gives 2, mobile alone gives 1, and
            // nothing gives 0, matching the handler's cases.
            int result = 0;
            if (wifiConnected)
                result = 2;
            else if (mobileConnected)
                result = 1;

            L.log(tag, " NetworkChangedForDownload NetworkResult result = " + result);
            // Drops the previous change's pending message before posting the new one a second
            // later; a burst of 2 then 0 within one second leaves only 0 to be handled.
            handler.removeMessages(lastResult);
            handler.sendEmptyMessageDelayed(result, 1000);
            lastResult = result;
        } else {
            boolean wifiConnected = false;
            boolean mobileConnected = false;
            conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network mActivityNetwork = conMan.getActiveNetwork();
            if (mActivityNetwork != null) {
                NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(mActivityNetwork);
                if (networkCapabilities != null) {
                    // A network with both transports counts as Wi-Fi, and one with neither, such
                    // as Ethernet, gives 0.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        wifiConnected = true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        mobileConnected = true;
                    }
                }
            }

            int result = 0;
            if (wifiConnected) {
                result = 2;
            } else if (mobileConnected)
                result = 1;
            L.log(tag, " NetworkChangedForDownload NetworkResult result = " + result);
            handler.removeMessages(lastResult);
            handler.sendEmptyMessageDelayed(result, 1000);
            lastResult = result;
        }
    }

    /**
     * Called by the handler for code 1; this and handleDisconnected both end in
     * DownloadManager.handleNonWifiNetwork on the executor.
     */
    static void handleMobileConnected(NetworkChangedForDownload outerRef) {
        outerRef.resumeAllDownloadsAsync();
    }

    static void handleWifiUnknown(NetworkChangedForDownload outerRef) {
        outerRef.refreshDownloadState();
    }

    static void handleDisconnected(NetworkChangedForDownload outerRef) {
        outerRef.resumeAllDownloads();
    }
}
