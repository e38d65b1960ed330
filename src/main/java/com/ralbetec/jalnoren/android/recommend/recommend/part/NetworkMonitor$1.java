/*
 * Turns each incoming tick into a received-traffic delta in units of 1024 bytes, keeping the
 * previous total on the shared NetworkMonitor.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.part;

import android.net.TrafficStats;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Function;

class NetworkMonitor$1 implements Function<Long, Double>{
    NetworkMonitor monitor;

    @Override
    public Double apply(Long aLong) {
        long current = TrafficStats.getTotalRxBytes();
        // Example: previous total 10240 and current 30720 give 20.0; while lastRxBytes is still 0,
        // the result is the whole device total divided by 1024.
        double speed = (current - NetworkMonitor.getLastRxBytes(monitor)) / 1024.0;
        NetworkMonitor.setLastRxBytes(monitor, current);
        L.debugWithTag("NetworkMonitor", "网速 speed= " + speed);
        return speed;
    }
}
