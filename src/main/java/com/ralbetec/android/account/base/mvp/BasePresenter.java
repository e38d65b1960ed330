/*
 * Base presenter that ties network requests to an Android lifecycle and to the ICallBack loading
 * hooks. Subclasses call showLoading, then subscribeObserver, which records the observer and
 * subscribes it; their observers end with finishRequest, which hides the loading dialog and then
 * calls onFinish. When the owner is destroyed, every recorded observer is released and the
 * presenter unregisters itself from the owner's lifecycle.
 */
package com.ralbetec.android.account.base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.interfaces.IPresenter;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.IDisposableRelease;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 中心 Presenter 基类
 */
public class BasePresenter implements IPresenter {

    private final List<IDisposableRelease> observers = new ArrayList<>();
    /**
     * Held weakly so the presenter does not keep the owner alive; it stays null when no owner was
     * given, and then no lifecycle ever delivers onDestroy.
     */
    private WeakReference lifecycleOwnerRef;

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            lifecycleOwnerRef = new WeakReference(lifecycleOwner);
            // Without this registration onDestroy would never run, and subscriptions would outlive
            // the owner.
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * hideLoadingDialog runs before onFinish; a null callback does nothing.
     */
    public void finishRequest(ICallBack callBack) {
        if (callBack != null) {
            hideLoading(callBack);
            callBack.onFinish();
        }
    }

    /**
     * 统一处理错误
     *
     * @param entity
     * @param callBack
     */
    public void handleError(ErrorEntity entity, ICallBack callBack) {
        // Errors are dropped when either the callback or the entity is null.
        if (callBack != null && entity != null) {
            callBack.onError(entity);
        }
    }

    public void hideLoading(ICallBack callBack) {
        if (callBack != null) {
            callBack.hideLoadingDialog();
        }
    }

    protected void showLoading(ICallBack callBack) {
        if (callBack != null) {
            callBack.showLoadingDialog();
        }
    }

    /**
     * 释放观察者
     */
    public void releaseObservers() {
        if (observers != null) {
            // Removing through the iterator while looping avoids a ConcurrentModificationException
            // and leaves the list empty for reuse.
            Iterator<IDisposableRelease> iterator = observers.iterator();
            while (iterator.hasNext()) {
                IDisposableRelease simpleObserver = iterator.next();
                simpleObserver.release();
                iterator.remove();
            }
        }
    }

    /**
     * 订阅观察者
     *
     * @param observable
     * @param simpleObserver
     */
    protected void subscribeObserver(Observable observable, BaseSimpleObserver simpleObserver) {
        //装入集合中，方便释放
        observers.add(simpleObserver);
        // Each call adds another entry, so a presenter that polls keeps growing this list until
        // releaseObservers runs.
        observable.compose(Transformer.applySchedulers()).subscribe(simpleObserver);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        L.d("BasePresenter", "BasePresenter: onCreate");
    }

    @Override
    public void onStart() {
        L.d("BasePresenter", "BasePresenter: onStart");
    }

    @Override
    public void onResume() {
        L.d("BasePresenter", "BasePresenter: onResume");
    }

    @Override
    public void onPause() {
        L.d("BasePresenter", "BasePresenter: onPause");
    }

    @Override
    public void onStop() {
        L.d("BasePresenter", "BasePresenter: onStop");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        L.d("BasePresenter", "BasePresenter: onDestroy");
        // Observers are released before unregistering; if the weak reference is already cleared,
        // removal is skipped.
        releaseObservers();
        if (lifecycleOwnerRef != null && lifecycleOwnerRef.get() != null) {
            ((LifecycleOwner) lifecycleOwnerRef.get()).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onLifecycleChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        L.d("BasePresenter", "BasePresenter: onLifecycleChanged event=" + event.name());
    }
}
