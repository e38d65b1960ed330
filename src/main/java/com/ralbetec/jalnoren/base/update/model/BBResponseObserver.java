/*
 * Turns each Retrofit Response into onSuccess or onResponseError, both no-ops for subclasses to
 * override. A numeric prefix in the error message tells the causes apart.
 */
package com.ralbetec.jalnoren.base.update.model;

import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import retrofit2.Response;

public abstract class BBResponseObserver<T> extends BaseSimpleObserver<Response<T>> {

    @Override
    public void onNext(Response<T> tResponse) {
        try {
            // Success needs a 2xx code and a non-null body. For example, a 404 reaches
            // onResponseError with a message starting 404_, and anything thrown, including from
            // onSuccess, gives a -995_ prefix.
            if (tResponse.isSuccessful() && tResponse.body() != null) {
                onSuccess(tResponse.body());
            } else {
                try {
                    onResponseError(tResponse, new Throwable(tResponse.code() + "_resopnse error"));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable e) {
            try {
                onResponseError(tResponse, new Throwable("-995_" + e.toString()));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void onSuccess(T t) {

    }

    public void onResponseError(Response<T> tResponse, Throwable error) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * Final, so stream failures always reach onResponseError, with a null Response and a -999_
     * prefix.
     */
    @Override
    public final void onError(Throwable e) {
        try {
            onResponseError(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
