package com.ralbetec.android.base;

/**
 * 模块已存在：同一名称重复登记时抛出
 */
public class ModuleExistException extends ModuleException {

    public ModuleExistException(String moduleName) {
        super("module already registered: " + moduleName);
    }
}
