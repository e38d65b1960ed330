package com.ralbetec.android.spavatars.library.exception;

/**
 * 键值存储初始化参数不合法
 */
public class InitException extends RuntimeException {

    public InitException(String message) {
        super(message);
    }
}
