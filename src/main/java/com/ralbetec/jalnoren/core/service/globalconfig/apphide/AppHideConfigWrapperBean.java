/*
 * Groups a raw map of hide configuration entries with two flags. No accessors are declared here,
 * so inside this class only toString reads the fields, and they keep their defaults of null and
 * false until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.apphide;

import java.util.Map;

/**
 * app隐藏配置包装bean
 */

public class AppHideConfigWrapperBean {

    /**
     * 具体配置bean
     */
    private Map appHideConfigBeanMap;

    /**
     * 是否应该展示
     */
    private boolean isCanShow;

    /**
     * 是否直接返回结果
     */
    private boolean isCanDirectRetResult;

    @Override
    public String toString() {
        return "AppHideConfigWrapperBean{" +
                "appHideConfigBeanMap=" + appHideConfigBeanMap +
                ", isCanShow=" + isCanShow +
                ", isCanDirectRetResult=" + isCanDirectRetResult +
                '}';
    }
}
