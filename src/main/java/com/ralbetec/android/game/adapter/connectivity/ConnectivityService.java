/*
 * Reports the device's network state to the game as JSON of the form {"state": "wifi"}, where the
 * other values are "mobile" and "none". A "getConnectivityState" call is answered directly.
 * Registering with BBNetWorkChange makes each network change arrive at netWorkStateChangeCallback,
 * which stores the code and pushes the same JSON as an event through the ServiceChannel. Method
 * names match regardless of letter case, and unknown names get no reply.
 */
package com.ralbetec.android.game.adapter.connectivity;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.util.NetworkUtils;

import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.ServiceChannel;

public class ConnectivityService implements MethodCallHandler, INetWorkStateChangeListener {

    private static final String EVENT_CONNECTIVITY_STATE_CHANGED = "ConnectivityService.CONNECTIVITY_STATE_CHANGED";
    private ServiceChannel mServiceChannel;
    /**
     * Holds the passage argument of the last network callback for changeData to read; it stays 0
     * until one arrives.
     */
    private int currentNetWorkState;

    public ConnectivityService(ServiceChannel serviceChannel) {
        mServiceChannel = serviceChannel;
    }

    /**
     * Maps the stored code to a state string: 2 gives "mobile", 1 gives "wifi", and any other
     * nonzero code gives "none", so 3 yields "none".
     */
    private String changeData() {
        String state = "";
        switch (currentNetWorkState) {
            case 2:
                state = "mobile";
                break;
            case 1:
                state = "wifi";
                break;
            case 0:
                // state not reported yet, ask the system directly
                if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
                    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
                    // Only Wi-Fi and the 2G to 5G cellular types count; any other type reported
                    // while connected still yields "none".
                    if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        state = "wifi";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G
                            || networkType == NetworkUtils.NetworkType.NETWORK_3G
                            || networkType == NetworkUtils.NetworkType.NETWORK_4G
                            || networkType == NetworkUtils.NetworkType.NETWORK_5G
                    ) {
                        state = "mobile";
                    } else {
                        state = "none";
                    }
                } else {
                    state = "none";
                }

                break;
            default:
                state = "none";
                break;
        }
        return state;
    }

    @Override
    public void netWorkStateChangeCallback(int netWorkState, int passage) {
        // Only passage is stored; netWorkState is not read here.
        currentNetWorkState = passage;
        // After onDestroy the channel is null, so late callbacks update the code but send nothing.
        if (mServiceChannel != null) {
            String state = changeData();
            // Built by concatenation in the same way as the getConnectivityState reply, so both
            // carry identical JSON.
            String jsonStr = "{\"state\": \"" + state + "\"}";
            mServiceChannel.sendEvent(EVENT_CONNECTIVITY_STATE_CHANGED, jsonStr);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no further network callbacks reach this instance.
        BBNetWorkChange.getInstance(AppContextHolder.getContext()).unregisterPageNetWorkChangeListener(this);
        mServiceChannel = null;
    }

    @Override
    public void onMethodCall(String methodName, String args, InvokeResult result) {
        if (methodName.equalsIgnoreCase("getConnectivityState")) {
            String state = changeData();
            String jsonStr = "{\"state\": \"" + state + "\"}";
            if (result != null) {
                result.success(jsonStr);
            }
        } else if (methodName.equalsIgnoreCase("registerConnectivityStateListener")) {
            BBNetWorkChange.getInstance(AppContextHolder.getContext()).registerPageNetWorkChangeListener(this);
            if (result != null) {
                result.success(null);
            }
        } else if (methodName.equalsIgnoreCase("unRegisterConnectivityStateListener")) {
            BBNetWorkChange.getInstance(AppContextHolder.getContext()).unregisterPageNetWorkChangeListener(this);
            if (result != null) {
                result.success(null);
            }
        }
    }
}
