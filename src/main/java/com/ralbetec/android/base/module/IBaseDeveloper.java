package com.ralbetec.android.base.module;

/**
 * 开发者模块接口
 */
public interface IBaseDeveloper {

    /**
     * 是否使用正式环境的配置域名
     */
    boolean releaseConfigDomain();
}
