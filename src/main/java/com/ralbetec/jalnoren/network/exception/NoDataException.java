package com.ralbetec.jalnoren.network.exception;

/**
 * 请求成功但没有可用数据(例如只读缓存而缓存为空)
 */
public class NoDataException extends RuntimeException {

    public NoDataException(String message) {
        super(message);
    }
}
