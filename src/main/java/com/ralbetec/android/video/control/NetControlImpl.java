/*
 * Listens for connectivity-change broadcasts and passes each one to a listener, without reading
 * the intent. register must come before unregister, because unregister uses the context stored by
 * register. The callback passed to register is not kept.
 */
package com.ralbetec.android.video.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralbetec.android.video.VLog;
import com.ralbetec.android.video.interfaces.INetControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;

public class NetControlImpl extends BroadcastReceiver implements INetControl {

    private static final String TAG = NetControlImpl.class.getSimpleName();
    private Context context;
    private OnConnectStateChangedListener connectStateListener;
    private long lastEventTime = 0L;

    @Override
    public void register(Context context, IVideoPlayCallback videoPlayCallback) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void unregister() {
        VLog.logInfo(TAG, "releaseNetSpeedMonitor");
        // Unregistering twice, or before registering, throws; the exception is caught and printed
        // so callers are not affected.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectStateListener != null) {
            connectStateListener.onConnectStateChanged();
        }
    }

    @Override
    public void setOnConnectStateChangedListener(OnConnectStateChangedListener listener) {
        connectStateListener = listener;
    }
}
