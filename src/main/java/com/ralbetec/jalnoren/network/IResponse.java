package com.ralbetec.jalnoren.network;

/**
 * 自定义返回结构需要实现的接口
 */
public interface IResponse<T> {

    boolean isSuccess();

    T getData();

    void setData(T t);

    void setErrorMessage(String errorMessage);

    String resultCode();

    void resultCode(String resultCode);

    String resultMessage();

    String getExtraInfo();
}
