/*
 * Names each service; UserCenter stores and finds services under the key that getServiceName
 * returns.
 */
package com.ralbetec.android.business2.usercenter.base.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务基类
 *
 */
public interface IService {
    /**
     * 获取服务名称
     *
     * @return 服务名称
     * @see ServiceName
     */
    String getServiceName();

    /**
     * Source-only retention means it is dropped from compiled classes and cannot be read at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ServiceName{}
}
