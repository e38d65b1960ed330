/*
 * Sorts each BaseResponse into onData or onError. Success responses and responses with the code
 * __Cache__ go to onData. Every other response becomes an ErrorEntity carrying the response's code
 * and message, so subclasses only implement onData and onError.
 */
package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 登录中心项目基类 Observer
 *
 * @param <T>
 */
public abstract class AccountCenterBaseObserver<T> extends BaseObserver<T> {

    @Override
    public void onNext(BaseResponse t) {
        if (t.isSuccess() || "__Cache__".equals(t.getCode())) {
            onData(t);
        } else {
            // The error detail is the data serialized to JSON, or data.toString() when that JSON
            // is empty; with no data at all the detail is the fixed text 业务错误.
            if (t.getData() != null) {

                String result = GsonUtils.toJson(t.getData());
                if (!TextUtils.isEmpty(result)) {
                    if (result.startsWith("{") || result.startsWith("[")) {
                        onError(new ErrorEntity(t.getCode(), t.getMessage(), result));
                    } else {
                        onError(new ErrorEntity(t.getCode(), t.getMessage(), result));
                    }
                } else {
                    onError(new ErrorEntity(t.getCode(), t.getMessage(), t.getData().toString()));
                }
            } else {
                onError(new ErrorEntity(t.getCode(), t.getMessage(), "业务错误"));
            }
        }
    }

}
