/*
 * A process-wide singleton that hands out a configuration callback. When configuration ends,
 * either way, it clears video cache files on a background thread. getConfigCallback lazily creates
 * one ConfigCallback and returns that same instance until onError or onSuccess fires. Both
 * outcomes pass through the static handlers to the private reset methods, which start the cleanup
 * and drop the callback so the next request builds a fresh one. onVerData does nothing. Cleanup
 * runs on an RxJava io scheduler, and its results are not observed.
 */
package com.ralbetec.jalnoren.android.main.appconfig;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.jalnoren.core.service.ConfigCallback;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <desc>
 * 全局配置操作
 * </desc>
 */
public class GlobalConfigProcesser {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private static class InstanceHolder{
        static GlobalConfigProcesser instance = new GlobalConfigProcesser();
    }

    private GlobalConfigProcesser(){

    }

    public static GlobalConfigProcesser getInstance(){
        return InstanceHolder.instance;
    }


    private ConfigCallback callback;


    public ConfigCallback getConfigCallback() {
        // Lazily created; reused until a success or error clears it.
        if(callback == null){
            callback = new ConfigCallback() {
                @Override
                public void onVerData(VerData verData) {

                }

                @Override
                public void onError(String errorMsg) {
                    L.log("DownLoadManagerImpl", "remote init error " + errorMsg);
                    // Routes through the static helper so the outer instance's private reset runs.
                    handleError(GlobalConfigProcesser.this);
                }

                @Override
                public void onSuccess(Object arg) {
                    L.log("[WeakNet]", "全局配置成功");
                    handleSuccess(GlobalConfigProcesser.this);
                }
            };
        }
        return callback;
    }

    static void handleError(GlobalConfigProcesser instance) {
        instance.resetOnError();
    }

    static void handleSuccess(GlobalConfigProcesser instance) {
        instance.resetOnSuccess();
    }

    private void resetOnError(){
        refreshVideoCache();
        // Clearing after the cleanup starts means any later getConfigCallback returns a new
        // callback object.
        callback = null;
    }

    private void resetOnSuccess() {
        refreshVideoCache();
        callback = null;
    }

    /**
     * 刷新视频缓存
     * 耗时操作
     * */
    private void refreshVideoCache() {
        cacheVideoInBackground();
    }

    /**
     * 在后台线程刷新视频缓存
     * */
    private void cacheVideoInBackground() {
        // just(true) only carries a trigger through the chain; the map step does the actual
        // cleanup and passes the value on unchanged.
        io.reactivex.Observable.just(true)
                .map(aBoolean -> {
                    VideoCacheHelper.getInstance().cleanupCacheFiles();
                    return aBoolean;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
