package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 接口订阅者: 成功的返回交给 onData, 失败码与请求异常都转成 ErrorEntity 交给 onError,
 * 结束(完成或出错)后调用一次 onAfter.
 */
public abstract class BaseObserver<T> extends BaseSimpleObserver<BaseResponse<T>> {

    public static final String CODE_TIMEOUT = "1000";
    public static final String CODE_UNKNOWN = "1001";
    public static final String CODE_NO_DATA = "1002";
    public static final String CODE_SERVER = "1003";
    public static final String CODE_CONNECT = "1004";

    public abstract void onData(BaseResponse<T> response);

    public abstract void onError(ErrorEntity errorEntity);

    public abstract void onAfter();

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onData(response);
        } else {
            onError(new ErrorEntity(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(toErrorEntity(e));
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }

    /**
     * 1000 timeout, 1002 no data, 1003 HTTP status, 1004 no connection or unknown host, 1001 the rest.
     */
    public static ErrorEntity toErrorEntity(Throwable e) {
        ErrorEntity entity;
        if (e instanceof SocketTimeoutException) {
            entity = new ErrorEntity(CODE_TIMEOUT, "网络未连接，请检查网络设置");
        } else if (e instanceof NoDataException) {
            entity = new ErrorEntity(CODE_NO_DATA, "data is null");
        } else if (e instanceof HttpException) {
            entity = new ErrorEntity(CODE_SERVER, "server is error");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            entity = new ErrorEntity(CODE_CONNECT, "server is error");
        } else {
            entity = new ErrorEntity(CODE_UNKNOWN, e == null || e.getMessage() == null ? "unknown error" : e.getMessage());
        }
        if (e != null) {
            entity.detail = e.getMessage();
            entity.description = e.toString();
        }
        return entity;
    }
}
