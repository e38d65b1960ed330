package com.ralbetec.android.base;

/**
 * 同 ModuleImplFactory：返回模块本身
 */
public final class ModuleImplResolver {

    private ModuleImplResolver() {
    }

    public static <T> T resolve(T module) {
        return ModuleImplFactory.create(module);
    }
}
