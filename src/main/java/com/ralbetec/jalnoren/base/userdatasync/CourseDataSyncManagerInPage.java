/*
 * Lifecycle observer that, on ON_DESTROY, calls release on the held IDisposableRelease and
 * disposes the RxJava Disposable if it is not already disposed. Each field is null-checked, so
 * destroy skips whichever one was never set.
 */
package com.ralbetec.jalnoren.base.userdatasync;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.jalnoren.network.IDisposableRelease;

import io.reactivex.disposables.Disposable;

/**
 * 页面内用数据同步拉取
 * 监听onDestroy后回收数据
 */
class CourseDataSyncManagerInPage implements LifecycleObserver {

    private Disposable disposable;
    private IDisposableRelease syncRequest;

    public void loadData(int type,
                         SyncListener successListener
    ) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (syncRequest != null) {
            syncRequest.release();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface SyncListener {
    }

}
