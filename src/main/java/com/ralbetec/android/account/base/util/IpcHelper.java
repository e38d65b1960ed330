/*
 * Serves the stored login-user and baby-info strings to IPC callers through the IPCIntercept
 * aspect. Each public getter builds an AspectJ JoinPoint from a static part prepared once in the
 * static initializer, wraps it in a closure and hands that closure to IPCIntercept.around. The
 * closure, if run, reads the value from SpUtil. The getter returns whatever around returns, cast
 * to String.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录中心 IPC 内容提供帮助类
 */
public class IpcHelper {

    private static JoinPoint.StaticPart userBeanStaticPart;
    private static JoinPoint.StaticPart babyInfoStaticPart;

    static {
        // The static parts must exist before either getter builds a JoinPoint, so they are created
        // when the class loads.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("IpcHelper.java", IpcHelper.class);
        userBeanStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserBeanToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 21);
        babyInfoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBabyInfoToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 26);
    }

    @IPCAnnotation
    public static String getUserBeanToStringForIPC() {
        JoinPoint joinPoint = Factory.makeJP(userBeanStaticPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {joinPoint};
        // 交由 IPCIntercept 切面拦截执行
        return (String) intercept.around(new IpcHelper$AjcClosure1(args).linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static String getBabyInfoToStringForIPC() {
        JoinPoint joinPoint = Factory.makeJP(babyInfoStaticPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {joinPoint};
        // 交由 IPCIntercept 切面拦截执行
        return (String) intercept.around(new IpcHelper$AjcClosure3(args).linkClosureAndJoinPoint(65536));
    }

    static final String getLoginUserData(JoinPoint joinPoint) {
        // Returns an empty string when the key has never been stored; the JoinPoint argument is
        // not used.
        return SpUtil.getInstance().getString("login_user_data", "");
    }

    static final String getBabyInfoData(JoinPoint joinPoint) {
        return SpUtil.getInstance().getString("baby_info_data", "");
    }

}
