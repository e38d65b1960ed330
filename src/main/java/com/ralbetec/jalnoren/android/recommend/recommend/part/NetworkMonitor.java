/*
 * Broadcast receiver holding the state shared with NetworkMonitor$1 and NetworkMonitor$2. Its
 * private fields hold the last received-byte total, the stream subscription and the latest speed.
 * The static accessors let those separate classes read and write the fields.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.part;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

public class NetworkMonitor extends BroadcastReceiver {
    /**
     * Baseline for the next delta; NetworkMonitor$1 replaces it with the current total on every
     * apply.
     */
    private long lastRxBytes = 0;
    private boolean active = false;
    /**
     * Set from NetworkMonitor$2.onSubscribe.
     */
    private Disposable disposable;
    /**
     * Latest speed stored by NetworkMonitor$2, already doubled.
     */
    private Double speed;

    // Accessors used by the speed-measuring function and observer classes
    static long getLastRxBytes(NetworkMonitor monitor) {
        return monitor.lastRxBytes;
    }

    static void setDisposable(NetworkMonitor monitor, Disposable disposable) {
        monitor.disposable = disposable;
    }

    static void setLastRxBytes(NetworkMonitor monitor, long lastRxBytes) {
        monitor.lastRxBytes = lastRxBytes;
    }

    /**
     * Annotated as an EventBus subscriber for NetworkEvent, but the body does nothing with the
     * event.
     */
    @Subscribe
    public void onEventNetWorkSpeed(NetworkEvent event) {
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
