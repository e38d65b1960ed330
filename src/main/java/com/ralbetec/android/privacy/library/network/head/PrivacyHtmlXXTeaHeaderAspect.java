/*
 * Runs after every execution of BaseHeader.appendHeadAspectMethod, whether it returns or throws,
 * and lets a new PrivacyHtmlXXTeaHeader inject into the map passed as its first argument.
 */
package com.ralbetec.android.privacy.library.network.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class PrivacyHtmlXXTeaHeaderAspect {

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {
    }

    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A missing argument or a non-map first argument throws here; the error is printed and the
        // header call goes on unaffected.
        try {
            if (args[0] != null) {
                new PrivacyHtmlXXTeaHeader().headerInject((Map<String, String>) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
