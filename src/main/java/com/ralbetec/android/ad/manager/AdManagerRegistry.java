package com.ralbetec.android.ad.manager;

import android.util.SparseArray;

import io.reactivex.disposables.Disposable;

/**
 * The presenter's live ad managers by place id, and the subscription of its pending config
 * request. Releasing a place releases its manager.
 */
public class AdManagerRegistry {

    private final SparseArray<AdManagerInterface> managers = new SparseArray<>();
    private Disposable disposable;

    /**
     * A manager already held for the id is released first, so one id never keeps two.
     */
    public void add(int placeId, AdManagerInterface manager) {
        release(placeId);
        managers.put(placeId, manager);
    }

    public void release(int placeId) {
        AdManagerInterface manager = managers.get(placeId);
        if (manager != null) {
            managers.remove(placeId);
            manager.release();
        }
    }

    public void releaseAll() {
        for (int i = managers.size() - 1; i >= 0; i--) {
            release(managers.keyAt(i));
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
