package com.ralbetec.android.base;

/**
 * 模块的对外实现：这些模块自身实现了对外接口，返回模块本身
 */
public final class ModuleImplFactory {

    private ModuleImplFactory() {
    }

    public static <T> T create(T module) {
        return module;
    }
}
