/*
 * Base MVP presenter that holds its view weakly and tracks the observers of the requests it
 * starts. attachView and detachView set and clear the view; call attachView first if code relies
 * on checkViewAttach. Each subscribe overload records the observer, composes the request with the
 * scheduler transformer and, in three overloads, a cache transformer, then subscribes.
 * releaseObserver releases every tracked non-null observer and runs from both detachView and
 * onDestroy. All lifecycle hooks except onDestroy are empty, so subclasses override only what they
 * need.
 */
package com.ralbetec.android.mvp;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.IDisposableRelease;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BasePresenter<V extends IBaseView> implements IPresenter<V>
{
    private static final String TAG = "BasePresenter";

    /**
     * Observers started through subscribe; a plain ArrayList, and entries leave it only through
     * releaseObserver.
     */
    private final List<IDisposableRelease> mObserver = new ArrayList<>();
    /**
     * Weak, so the presenter does not keep the view alive; null before attachView and after
     * detachView.
     */
    private WeakReference<V> mView;

    /**
     * Throws MvpViewNotAttachedException both when no view was attached and when the attached view
     * has been garbage collected.
     */
    public void checkViewAttach() {
        if (!isAttachView()) {
            throw new MvpViewNotAttachedException();
        }
    }

    @Override
    public void detachView() {
        // Observers are released even if no view was ever attached.
        releaseObserver();

        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    /**
     * 解绑请求订阅者
     */
    protected void releaseObserver()
    {
        // Walks from the end so remove(i - 1) never shifts an index still to be visited; with
        // three entries it visits indices 2, 1, 0. Null entries are skipped and stay in the list.
        for (int i = mObserver.size(); i > 0; i--)
        {
            if (mObserver.get(i - 1) != null)
            {
                mObserver.get(i - 1).release();
                mObserver.remove(i - 1);
            }
        }
    }

    /**
     * 发送请求
     *
     * @param observable   请求
     * @param baseObserver 返回监听器
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable,
                             BaseSimpleObserver baseObserver) {
        // Tracked before subscribing so releaseObserver can reach it; it stays in the list after
        // the request finishes until the next release.
        mObserver.add(baseObserver);
        // Schedulers are applied first and the cache transformer, if any, second; every overload
        // keeps this order.
        observable.compose(Transformer.applySchedulers())
                .subscribe(baseObserver);
    }

    /**
     * 发送请求(带缓存处理)
     *
     * @param observable   请求
     * @param baseObserver 返回监听器
     * @param cacheMode    缓存模式
     * @param key          缓存key
     * @param validTime    缓存过期时间
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable,
                             BaseSimpleObserver baseObserver,
                             CacheMode cacheMode,
                             String key,
                             long validTime,
                             Type type) {
        // Variant that passes an explicit cache validity time to withCache.
        mObserver.add(baseObserver);
        observable.compose(Transformer.applySchedulers())
                .compose(Transformer.withCache(cacheMode, key, validTime, type))
                .subscribe(baseObserver);

    }

    /**
     * 发送请求(带缓存处理)
     *
     * @param observable   请求
     * @param baseObserver 返回监听器
     * @param cacheMode    缓存模式
     * @param key          缓存key
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable,
                             BaseSimpleObserver baseObserver,
                             CacheMode cacheMode,
                             String key,
                             Type type) {
        mObserver.add(baseObserver);
        // Same as the previous overload but without a validity time.
        observable.compose(Transformer.applySchedulers())
                .compose(Transformer.withCache(cacheMode, key, type))
                .subscribe(baseObserver);

    }

    /**
     * 发送请求(带缓存处理)
     *
     * @param observable   请求
     * @param baseObserver 返回监听器
     * @param cacheMode    缓存模式
     * @param key          缓存key
     * @param function     对缓存数据的处理
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable,
                             BaseSimpleObserver baseObserver,
                             CacheMode cacheMode,
                             String key,
                             Type type,
                             Function function) {
        // Adds a function that withCache applies to the cached data.
        mObserver.add(baseObserver);
        observable.compose(Transformer.applySchedulers())
                .compose(Transformer.withCache(cacheMode, key, type, function))
                .subscribe(baseObserver);

    }

    @Override
    public void attachView(V view)
    {
        // Replaces any earlier view without releasing the observers started for it.
        mView = new WeakReference<>(view);
    }

    public V getView()
    {
        // Null before attachView, after detachView, or once the view has been collected.
        return mView == null ? null : mView.get();
    }

    public boolean isAttachView()
    {
        return mView != null && mView.get() != null;
    }

    @Override
    public void onCreate(LifecycleOwner owner)
    {

    }

    @Override
    @CallSuper
    public void onDestroy(LifecycleOwner owner)
    {
        // Marked CallSuper so overriding subclasses keep this release; the view reference is left
        // in place here.
        releaseObserver();
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event)
    {

    }


    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            // The message asks callers to call attachView(MvpView) and connect to the View before
            // requesting data.
            super("请求数据前请先调用 attachView(MvpView) 方法与View建立连接");
        }
    }
}
