/*
 * Aspect that takes the first argument of an intercepted call and, when it is non-null, lets a
 * shared PushXXTeaHeader add the push token headers to it. The aspect instance is created in a
 * static initializer, and any failure there is kept and reported by getInstance.
 */
package com.ralbetec.jalnoren.android.push.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class PushXXTeaHeaderAspect {
    public static PushXXTeaHeaderAspect instance;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable err) {
            initError = err;
        }
    }

    public static PushXXTeaHeaderAspect getInstance() {
        // A failed static setup surfaces here as NoAspectBoundException carrying the original
        // error.
        if (instance == null) throw new NoAspectBoundException("com.ralbetec.jalnoren.android.push.head.PushXXTeaHeaderAspect", initError);
        return instance;
    }

    private static void createInstance() {
        instance = new PushXXTeaHeaderAspect();
    }

    public static PushXXTeaHeader header = new PushXXTeaHeader();

    /**
     * 把推送token注入到第一个参数的请求头map中
     */
    public void injectHeader(final JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        Object headMap = null;
        try {
            // A call with no arguments throws here, and the catch below logs it.
            headMap = args[0];
            if(headMap != null) {
                // The cast is unchecked, so a non-Map first argument throws ClassCastException,
                // which lands in the catch.
                header.headerInject((Map<String, String>) headMap);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
