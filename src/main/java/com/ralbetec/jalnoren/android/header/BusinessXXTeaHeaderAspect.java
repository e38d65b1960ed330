/*
 * AspectJ aspect that, after each join point matched by the callMethod() pointcut, passes the
 * call's first argument, cast to a Map, to headerInject on a new BusinessXXTeaHeader. The static
 * initializer builds the single instance that getAspect returns.
 */
package com.ralbetec.jalnoren.android.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class BusinessXXTeaHeaderAspect {
    private static Throwable initError;

    public static BusinessXXTeaHeaderAspect instance;

    @After("callMethod()")
    public void injectHeader(final JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // A null first argument is skipped; a missing or non-Map argument throws, and the
            // catch prints it so the advised call still returns normally.
            if (args[0] != null) {
                new BusinessXXTeaHeader().headerInject((Map)args[0]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initInstance() {
        instance = new BusinessXXTeaHeaderAspect();
    }

    public static BusinessXXTeaHeaderAspect getAspect() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect", initError);
        } else {
            return instance;
        }
    }

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }
}
