package com.ralbetec.android.networkchange.mode;

import com.ralbetec.android.networkchange.Constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 netWorkStateChangeCallback 上, 只接收变化后为这些类型的通知
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetWorkMonitor {

    int[] monitorFilter() default {Constant.NET_NONE, Constant.NET_WIFI, Constant.NET_MOBILE};
}
