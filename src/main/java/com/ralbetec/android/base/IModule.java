package com.ralbetec.android.base;

/**
 * 模块接口：BBModuleManager 按名称登记、查找的对象
 *
 * @param <T> 模块对外提供的实现类型
 */
public interface IModule<T> {

    String getModuleName();

    int getModuleVersion();

    /**
     * 依赖的模块名称
     */
    String[] listDependencies();

    String desc();

    boolean isDebug();

    void release();

    /**
     * 模块对外提供的实现
     */
    T getIModuleImpl();
}
