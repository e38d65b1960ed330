/*
 * AspectJ aspect that runs after each join point matched by callMethod(), using a fresh
 * SharjahHeader to add the device-init headers and the analysis device ID to the map passed as the
 * first argument. The singleton is created in a static block; if that fails, the error is kept and
 * getInstance reports it through NoAspectBoundException.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SharjahHeaderAspect {
    private static Throwable initError = null;

    static {
        try {
            createInstance();
        } catch (Throwable tr) {
            initError = tr;
        }
    }

    /**
     * This field has no initializer, so the value written by the static block above it survives;
     * an initializer here would run later and overwrite it.
     */
    public static SharjahHeaderAspect instance;

    @After("callMethod()")
    public void injectHeaders(JoinPoint joinPoint){
        Object[] args = joinPoint.getArgs();
        try {
            // A missing first argument or one that is not a Map ends in the catch and is only
            // printed.
            if(args[0] != null){
                SharjahHeader sharjahHeader = new SharjahHeader();
                sharjahHeader.headerInject((Map<String, String>) args[0]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void createInstance(){
        instance = new SharjahHeaderAspect();
    }

    public static SharjahHeaderAspect getInstance(){
        if(instance != null){
            return instance;
        }else {
            throw new NoAspectBoundException(SharjahHeaderAspect.class.getName(),initError);
        }
    }

}
