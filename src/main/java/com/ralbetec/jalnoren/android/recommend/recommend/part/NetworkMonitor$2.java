/*
 * Consumes the speed values, doubles each one, and both sends and stores the result; errors are
 * only logged.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.part;

import com.ralbetec.android.base.util.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

class NetworkMonitor$2 implements Observer<Double>{
    NetworkMonitor monitor;

    @Override
    public void onSubscribe(Disposable disposable) {
        // Keeping the subscription on the monitor lets it be disposed later.
        NetworkMonitor.setDisposable(monitor, disposable);
    }

    @Override
    public void onNext(Double speed) {
        // Every value is doubled before use, so a reading of 20.0 is logged, sent in a
        // NetworkEvent through EventBus.c().o and stored as 40.0.
        L.debugWithTag("NetworkMonitor", "网速 speed= " + speed * 2);
        EventBus.c().o(new NetworkEvent().setSpeed(speed * 2));
        monitor.setSpeed(speed * 2);
    }

    @Override
    public void onError(Throwable throwable) {
        L.debugWithTag("NetworkMonitor", "onError " + throwable.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
