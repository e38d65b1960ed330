package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要在目标进程执行的方法(静态方法, 或单例的实例方法). IPCIntercept 在其他进程调用时转发过去.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCAnnotation {

    /**
     * 目标进程标签, 空为主进程
     */
    String processTag() default "";

    /**
     * 异步调用时不等待结果, 调用方拿到 null
     */
    boolean async() default false;

    /**
     * 实例方法所属单例的获取方法名, 例如 "getInstance"
     */
    String instance() default "";
}
