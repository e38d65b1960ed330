/*
 * Singleton aspect whose one instance is made in the static initializer; if that fails, the error
 * is kept and aspectOf throws NoAspectBoundException carrying it as the cause. injectHeader treats
 * the join point's first argument as a header map and fills it through a new AccountXXTeaHeader
 * each call.
 */
package com.ralbetec.android.account.base.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AccountXXTeaHeaderAspect {
    private static Throwable initError;

    static {
        // Catching here keeps class loading from failing; the stored error surfaces later through
        // aspectOf.
        try {
            initInstance();
        } catch (Throwable t0) {
            initError = t0;
        }
    }

    public static AccountXXTeaHeaderAspect INSTANCE;
    private static void initInstance() {
        INSTANCE = new AccountXXTeaHeaderAspect();
    }
    public static AccountXXTeaHeaderAspect aspectOf() {
        AccountXXTeaHeaderAspect temp = INSTANCE;
        if (temp == null) {
            throw new NoAspectBoundException("com.ralbetec.android.account.base.header.AccountXXTeaHeaderAspect",initError);
        }
        return temp;
    }


    /**
     * Any exception, such as a missing first argument or one that is not a Map, is caught and
     * printed, so the intercepted call goes on without account headers.
     */
    public void injectHeader(JoinPoint point) {
        Object[] objs = point.getArgs();
        try {
            if (objs[0] != null) {
                AccountXXTeaHeader accountXXTeaHeader = new AccountXXTeaHeader();
                accountXXTeaHeader.headerInject((Map) objs[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
