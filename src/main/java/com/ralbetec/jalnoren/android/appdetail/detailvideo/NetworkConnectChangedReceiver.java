/*
 * Passes connectivity changes to the DetailVideoActivity given in its constructor. When a mobile
 * network is connected without Wi-Fi it calls onlyMobile. When neither is connected it calls
 * noNet.
 */
package com.ralbetec.jalnoren.android.appdetail.detailvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类描述：网络连接状态的广播接收器
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private DetailVideoActivity activity;
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // If the platform returns no info for either network type, the event is ignored; when
        // Wi-Fi is connected, nothing is passed on.
        if (wifiInfo != null && mobileInfo != null) {
            if (!wifiInfo.isConnected() && mobileInfo.isConnected()) {
                // 只有移动网络可用, 弹出家长验证框
                if(activity!=null) {
                        activity.onlyMobile();
                }
            } else if (!wifiInfo.isConnected() && !mobileInfo.isConnected()) {
                // 移动网络和wifi都不可用, 提示用户"没有网络"
                if(activity!=null) {
                    activity.noNet();
                }
            }
        }
    }

    /**
     * With this constructor activity stays null, so broadcasts are read but never passed on.
     */
    public NetworkConnectChangedReceiver(){
    }

    public NetworkConnectChangedReceiver(DetailVideoActivity activity){
        this.activity = activity;
    }
}
