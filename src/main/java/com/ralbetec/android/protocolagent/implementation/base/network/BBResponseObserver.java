package com.ralbetec.android.protocolagent.implementation.base.network;

import com.ralbetec.android.base.util.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求结果观察者：结果交给 onSuccess，错误经 wrapException 交给 onFailure（HTTP 错误时带上响应）
 */
public class BBResponseObserver<T> implements Observer<T> {

    private static final String TAG = "BBResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Response response = e instanceof HttpException ? ((HttpException) e).response() : null;
        wrapException(response, e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T result) {
    }

    public void wrapException(Response response, Throwable throwable) {
        onFailure(response, throwable);
    }

    public void onFailure(Response response, Throwable throwable) {
        L.d(TAG, "request failed: " + throwable.getMessage());
    }
}
