/*
 * Singleton aspect whose static initializer creates the instance and saves any failure, which
 * getInstance then rethrows inside NoAspectBoundException. injectHeader passes the intercepted
 * call's first argument, cast to a header map, to a fresh ConfigNestedProjuctXXTeaHeader whose
 * headerInject leaves the map unchanged.
 */
package com.ralbetec.android.config.library.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ConfigNestedProjuctXXTeaHeaderAspect {

    private static Throwable initError;

    public static ConfigNestedProjuctXXTeaHeaderAspect instance;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    private static void createInstance() {
        instance = new ConfigNestedProjuctXXTeaHeaderAspect();
    }

    public static ConfigNestedProjuctXXTeaHeaderAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeaderAspect", initError);
        }
        return instance;
    }

    public void injectHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // A call with no arguments, or with a first argument that is not a Map, throws here,
            // and the catch below only prints the stack trace.
            if (args[0] != null) {

                new ConfigNestedProjuctXXTeaHeader().headerInject((Map<String, String>) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
