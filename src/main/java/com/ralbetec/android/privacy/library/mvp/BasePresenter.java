/*
 * Base for presenters that run RxJava requests and keep every subscribed observer in a list, so
 * that all of them can be released together. Each subscribe overload registers the observer before
 * subscribing. It then composes the scheduler transformer and, in the cached variants, a cache
 * transformer keyed by cacheKey.
 */
package com.ralbetec.android.privacy.library.mvp;

import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.IDisposableRelease;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasePresenter {

    /**
     * Grows with every subscribe call and is emptied only by releaseObserver.
     */
    private final List<IDisposableRelease> mObserver = new ArrayList<>();

    /**
     * 释放订阅
     */
    public void releaseObserver() {
        if (mObserver != null) {
            // Removing through the iterator while looping avoids a ConcurrentModificationException
            // from the ArrayList.
            Iterator<IDisposableRelease> it = mObserver.iterator();
            while (it.hasNext()) {
                IDisposableRelease value = it.next();
                value.release();
                it.remove();
            }
        }
    }

    protected void subscribe(Observable observable, BaseSimpleObserver observer) {
        mObserver.add(observer);
        observable.compose(Transformer.applySchedulers())
                .subscribe(observer);
    }

    protected void subscribe(Observable observable, final BaseSimpleObserver observer,
                             CacheMode cacheMode, String cacheKey, long aliveTime, Type type) {
        // Differs from the next overload only by passing aliveTime into the cache transformer.
        mObserver.add(observer);
        observable.compose(Transformer.applySchedulers())
                .compose(Transformer.withCache(cacheMode, cacheKey, aliveTime, type))
                .subscribe(observer);
    }

    protected void subscribe(Observable observable, final BaseSimpleObserver observer, CacheMode cacheMode, String cacheKey, Type type) {
        mObserver.add(observer);
        observable.compose(Transformer.applySchedulers())
                .compose(Transformer.withCache(cacheMode, cacheKey, type))
                .subscribe(observer);

    }
}
