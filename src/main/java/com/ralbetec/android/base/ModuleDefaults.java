package com.ralbetec.android.base;

/**
 * 同 ModuleImplFactory：返回模块本身
 */
public final class ModuleDefaults {

    private ModuleDefaults() {
    }

    public static <T> T getIModuleImpl(T module) {
        return ModuleImplFactory.create(module);
    }
}
