package com.ralbetec.android.base;

/**
 * 同 ModuleImplFactory：返回模块本身
 */
public final class ModuleImplProvider {

    private ModuleImplProvider() {
    }

    public static <T> T provide(T module) {
        return ModuleImplFactory.create(module);
    }
}
