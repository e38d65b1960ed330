package com.ralbetec.android.base;

/**
 * 同 ModuleImplFactory：返回模块本身
 */
public final class ModuleImplHelper {

    private ModuleImplHelper() {
    }

    public static <T> T getModuleImpl(T module) {
        return ModuleImplFactory.create(module);
    }
}
