package com.ralbetec.android.ad.manager;

import android.util.SparseArray;

import io.reactivex.disposables.Disposable;

/**
 * What the presenter keeps per place id, plus one pending subscription. Releasing an id removes
 * its entry and lets the subclass release it.
 */
public abstract class PlaceRegistry<T> {

    private final SparseArray<T> entries = new SparseArray<>();
    private Disposable disposable;

    protected abstract void onRelease(T entry);

    public void add(int placeId, T entry) {
        entries.put(placeId, entry);
    }

    public T get(int placeId) {
        return entries.get(placeId);
    }

    public void release(int placeId) {
        T entry = entries.get(placeId);
        if (entry != null) {
            entries.remove(placeId);
            onRelease(entry);
        }
    }

    public void releaseAll() {
        for (int i = entries.size() - 1; i >= 0; i--) {
            release(entries.keyAt(i));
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
