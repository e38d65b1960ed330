/*
 * Watches connectivity broadcasts and reduces the networks the system reports to one state code.
 * It acts on that code one second later through a handler. onReceive replaces any pending message
 * with the new one, so rapid changes collapse into the last state. ReceiverHandler maps the code
 * to an action that updates MainActivity.networkState and pauses or resumes the shared media
 * player, then clears initialized. As a result, playback is only resumed from the second handled
 * message on.
 */
package com.ralbetec.jalnoren.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.core.BaseApplication;

import com.ralbetec.android.base.util.L;

import java.lang.ref.WeakReference;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import player.MediaPlayerManager;

/**
 * @desc 网络监听广播接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private boolean initialized = true;//首次处理网络变化前为true，之后为false

    /**
     * Code of the message posted by the previous broadcast, kept so that message can be cancelled
     * if still queued.
     */
    private int lastNetworkType;

    private ReceiverHandler handler = new ReceiverHandler(this);

    /**
     * Holds the receiver weakly so a queued message does not keep it alive; once it is collected,
     * messages are dropped and nothing changes.
     */
    static class ReceiverHandler extends Handler {
        WeakReference<NetworkChangeReceiver> receiverRef;

        private ReceiverHandler(NetworkChangeReceiver receiver) {
            this.receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef != null && receiverRef.get() != null) {
                NetworkChangeReceiver receiver = receiverRef.get();
                // Codes: 0 no network (log only), 2 mobile only, 4 Wi-Fi only, 5 both. Code 1, a
                // mobile entry neither connected nor available, has no case, so only initialized
                // is cleared.
                switch (msg.what) {
                    case 0:
                        L.info("NetworkChangeReceiver", "WIFI已断开,移动数据已断开");
                        break;
                    case 2:
                        L.info("NetworkChangeReceiver", "WIFI已断开,移动数据已连接");
                        receiver.onWifiDisconnectedMobileConnected();
                        break;
                    case 4:
                        L.info("NetworkChangeReceiver", "WIFI已连接,移动数据已断开");
                        receiver.onWifiConnectedMobileDisconnected();
                        break;
                    case 5:
                        L.info("NetworkChangeReceiver", "WIFI已连接,移动数据已连接");
                        receiver.onWifiConnectedMobileConnected();
                        break;
                }
                // Cleared after the action runs, so the resumeMedia call made while handling the
                // first message is skipped.
                receiver.initialized = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        // Without the service no message is posted, and any earlier pending message still fires.
        if (connectivityManager == null) {
            return;
        }
        Network[] networks = connectivityManager.getAllNetworks();
        // Each mobile network overwrites the mobile code, so the last matching mobile network in
        // getAllNetworks order decides. A Wi-Fi entry yields 4, or 5 with mobile code 2, whether
        // or not it is connected.
        int networkType = 0;
        boolean wifiFound = false;
        if (networks != null) {
            for (int networkId = 0; networkId < networks.length; networkId++) {
                networkInfo = connectivityManager.getNetworkInfo(networks[networkId]);
                if (networkInfo != null) {
                    // For a mobile entry that is available but not connected, the code goes 1 and
                    // then 2.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !networkInfo.isConnected()) {
                        networkType = 1;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable()) {
                        networkType = 2;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        wifiFound = true;
                    }
                }
            }
        }
        if (wifiFound) {
            networkType = networkType == 2 ? 5 : 4;
        }
        // Removing the previous code first keeps at most one message queued; posting the same code
        // again restarts its one-second delay.
        handler.removeMessages(lastNetworkType);
        handler.sendEmptyMessageDelayed(networkType, 1000);//延迟判断网络情况
        lastNetworkType = networkType;
    }

    /**
     * Shows the Wi-Fi toast only when the state was not already "1", so repeated Wi-Fi broadcasts
     * toast once, while resuming is tried every time.
     */
    private void onWifiConnectedMobileDisconnected() {
        //WIFI已连接,移动数据已断开
        if (!"1".equals(MainActivity.networkState)) {
            MainActivity.networkState = "1";
            //恢复视屏播放
            ToastUtil.showShortToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.video_play_wifi_is_restored));
        }
        resumeMedia();
    }

    /**
     * Handled like the Wi-Fi-only case; an active mobile link changes nothing here.
     */
    private void onWifiConnectedMobileConnected() {
        if (!"1".equals(MainActivity.networkState)) {
            MainActivity.networkState = "1";
            ToastUtil.showShortToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.video_play_wifi_is_restored));
        }
        //WIFI已连接,移动数据已连接
        resumeMedia();
    }

    /**
     * Marks the mobile-only state and pauses playback, flagging the pause as caused by the
     * network.
     */
    private void onWifiDisconnectedMobileConnected() {
        //WIFI已断开,移动数据已连接
        MainActivity.networkState = "2";
        resetPlayerState();
    }

    private void resetPlayerState() {
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().setPausedByNetwork(true);
    }

    /**
     * Does nothing until the first message has been handled; after that it resumes the player and
     * then refreshes it.
     */
    private void resumeMedia() {
        if (!initialized) {
            MediaPlayerManager.getInstance().resumePlayback();
            MediaPlayerManager.getInstance().refreshPlayback();
        }
    }

}
