package com.ralbetec.jalnoren.network;

import java.io.Serializable;

/**
 * 接口统一返回结构: code 为 "0" 时成功, data 为业务数据.
 * fromCache 由缓存策略在读取本地缓存时置位, 不参与序列化.
 */
public class BaseResponse<T> implements Serializable {

    /**
     * 成功的返回码
     */
    public static final String CODE_SUCCESS = "0";

    public String code;
    public String message;
    public T data;
    /**
     * transient: a cached copy is stored without it and read back with it set.
     */
    public transient boolean fromCache;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isCache() {
        return fromCache;
    }

    @Override
    public String toString() {
        return "BaseResponse{code='" + code + "', message='" + message + "', data=" + data
                + ", fromCache=" + fromCache + '}';
    }
}
