package com.ralbetec.android.business2.busnetwork.base.interfaces;

import java.util.Map;

/**
 * 动态header注入：每次请求前修改请求头
 */
public interface IHeaderInjectInterceptor {
    void headerInject(Map headerMap);
}
