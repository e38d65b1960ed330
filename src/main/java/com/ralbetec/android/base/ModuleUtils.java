package com.ralbetec.android.base;

/**
 * 同 ModuleImplFactory：返回模块本身
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

    public static <T> T getModuleImpl(T module) {
        return ModuleImplFactory.create(module);
    }
}
