package com.ralbetec.jalnoren.android.listen.audio.listener;

/**
 * Hears the network changes that {@link NetworkChangedReceiver} reports once they have lasted.
 */
public interface NetworkStateListener {
    void onMobileConnected();

    void onWifiConnected();

    void onNetworkDisconnected();
}
