/*
 * Checked exception carrying a message about a module refusing initialization.
 */
package com.ralbetec.android.modulelibrary.exception;

/**
 * 模块拒绝初始化异常类
 */

public class ModuleRejectInitException extends Exception
{

    public ModuleRejectInitException(String message)
    {
        super(message);
    }
}
