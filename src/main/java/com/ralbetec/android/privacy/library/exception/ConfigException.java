package com.ralbetec.android.privacy.library.exception;

/**
 * 隐私组件配置不完整
 */
public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }
}
