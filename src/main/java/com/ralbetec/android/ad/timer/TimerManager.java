package com.ralbetec.android.ad.timer;

import android.util.SparseArray;

import io.reactivex.disposables.Disposable;

/**
 * The presenter's place timers by place id (one timer may sit under both ids of a place pair),
 * and the subscription of its config watchdog. Releasing an id stops its timer.
 */
public class TimerManager {

    private final SparseArray<TimerManagerInterface> timers = new SparseArray<>();
    private Disposable disposable;

    public void add(int placeId, TimerManagerInterface timer) {
        timers.put(placeId, timer);
    }

    public TimerManagerInterface get(int placeId) {
        return timers.get(placeId);
    }

    public void release(int placeId) {
        TimerManagerInterface timer = timers.get(placeId);
        if (timer != null) {
            timers.remove(placeId);
            timer.stopTimer();
        }
    }

    public void releaseAll() {
        for (int i = timers.size() - 1; i >= 0; i--) {
            release(timers.keyAt(i));
        }
        dispose();
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public void dispose() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }
}
