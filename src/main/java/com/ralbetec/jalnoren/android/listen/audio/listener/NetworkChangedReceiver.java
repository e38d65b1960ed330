/*
 * Turns connectivity broadcasts into one of three listener callbacks. onReceive classifies the
 * active network as 0 (none), 1 (mobile) or 2 (Wi-Fi), using NetworkInfo below API 23 and
 * NetworkCapabilities from API 23 up. It posts that code as an empty message delayed by one
 * second, after cancelling the one still pending. Only a state that lasts a full second without
 * another broadcast reaches ReceiverHandler, which calls the listener on the handler's looper
 * thread.
 */
package com.ralbetec.jalnoren.android.listen.audio.listener;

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
import android.util.Log;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.lang.ref.WeakReference;


/**
 * description ： 网络状态变化监听者
 */

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * When null, onReceive returns before posting anything, so no callbacks are ever made.
     */
    private NetworkStateListener listener;
    private final String TAG = "NetworkChangedReceiver";

    public NetworkChangedReceiver(NetworkStateListener listener) {
        this.listener = listener;
        // The handler is built through Handler's no-argument constructor, so it binds to the
        // looper of the thread that creates this receiver, and callbacks run there.
        handler = new ReceiverHandler(this);
    }


    /**
     * Static nested class holding the receiver only through a WeakReference, so delayed messages
     * do not keep a discarded receiver reachable.
     */
    static class ReceiverHandler extends Handler {
        private ReceiverHandler(NetworkChangedReceiver receiver) {
                receiverRef = new WeakReference<NetworkChangedReceiver>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A receiver that has already been collected is ignored; the message is simply
            // dropped.
            NetworkChangedReceiver receiver = receiverRef.get();
            if(receiver == null) {
                return;
            }
            // msg.what is the network code chosen in onReceive; any other value matches no case
            // and does nothing.
            switch (msg.what) {
                case 0://WiFi和移动数据都已断开
                    Log.i(receiver.TAG, "WIFI已断开,移动数据已断开");
                    receiver.listener.onNetworkDisconnected();
                    break;
                case 1://打开了移动数据,关闭了WiFi
                    Log.i(receiver.TAG, "WIFI已断开,移动数据已连接");
                    // Mobile is checked again against live connectivity one second after the
                    // broadcast, so a mobile network that is up but not connected is reported as a
                    // disconnect.
                    if(NetworkUtils.isConnected(BaseApplication.getContext().getApplicationContext())) {
                        receiver.listener.onMobileConnected();
                    } else {
                        receiver.listener.onNetworkDisconnected();
                    }
                    break;
                case 2://打开了WiFi,但不确定移动数据的状态
                    Log.i(receiver.TAG, "WIFI已连接，不确定移动数据是否连接");
                    receiver.listener.onWifiConnected();
                    break;
            }
        }

        WeakReference<NetworkChangedReceiver> receiverRef;
    }

    private ReceiverHandler handler;

    /**
     * Starts at 0, so the first removeMessages call cancels any pending "disconnected" message, of
     * which there is none yet.
     */
    private int lastNetworkResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "网络状态发生变化");
        if(null == listener) {
            return;
        }
        // Stays 0 when there is no active network or its type is neither Wi-Fi nor mobile (for
        // example Ethernet), which reports as disconnected.
        int networkResult = 0;

        if (Build.VERSION.SDK_INT < 23) {
            Log.i(TAG, "API level 小于23");
            boolean isWifiConnect = false;
            boolean isMobileConnect = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null) {
                // Only the single active network is examined, so when Wi-Fi is active the mobile
                // flag is never set even if cellular is also up.
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//如果当前 Wifi 是连接状态
                    isWifiConnect = true;
                } else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//如果当前 手机数据 是连接状态
                    isMobileConnect = true;
                }
            }
            if(isWifiConnect) {//如果Wifi已连接
                networkResult = 2;
            } else if(isMobileConnect) {//如果移动数据已连接
                networkResult = 1;
            }
            Log.i(TAG, " NetworkResult result = " + networkResult);
            // Only one message is pending at a time, always carrying lastNetworkResult, so
            // removing that code cancels it. For example, 2 then 0 within a second leaves only the
            // 0 message.
            handler.removeMessages(lastNetworkResult);
            handler.sendEmptyMessageDelayed(networkResult, 1000);
            lastNetworkResult = networkResult;
        } else {
            boolean isWifiConnect = false;
            boolean isMobileConnect = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            if(network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if(networkCapabilities != null) {
                    // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                    // transports counts as Wi-Fi (code 2).
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isWifiConnect = true;
                    } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {//是移动数据
                        isMobileConnect = true;
                    }
                }
            }
            if(isWifiConnect) {//如果Wifi已连接
                networkResult = 2;
            } else if(isMobileConnect) {//如果移动数据已连接
                networkResult = 1;
            }
            Log.i(TAG, " NetworkResult result = " + networkResult);
            handler.removeMessages(lastNetworkResult);
            handler.sendEmptyMessageDelayed(networkResult, 1000);
            lastNetworkResult = networkResult;
        }
    }

}
