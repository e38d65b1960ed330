package com.ralbetec.android.base;

/**
 * 模块异常
 */
public class ModuleException extends Exception {

    public ModuleException(String message) {
        super(message);
    }
}
