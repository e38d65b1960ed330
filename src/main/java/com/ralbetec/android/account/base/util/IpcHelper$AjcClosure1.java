/*
 * Closure passed to IPCIntercept.around for getUserBeanToStringForIPC; run takes the JoinPoint
 * from its first state slot and returns IpcHelper.getLoginUserData.
 */
package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure1 extends AroundClosure {
    public IpcHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return IpcHelper.getLoginUserData((JoinPoint) state[0]);
    }
}
