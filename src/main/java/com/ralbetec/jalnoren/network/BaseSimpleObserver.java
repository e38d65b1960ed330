package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 可释放的订阅者: 记下订阅, release 时取消请求.
 */
public abstract class BaseSimpleObserver<T> implements Observer<T>, IDisposableRelease {

    private Disposable disposable;

    /**
     * Overrides that skip super leave release with nothing to cancel.
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
