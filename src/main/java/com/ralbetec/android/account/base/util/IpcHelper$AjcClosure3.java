/*
 * Closure passed to IPCIntercept.around for getBabyInfoToStringForIPC; run takes the JoinPoint
 * from its first state slot and returns IpcHelper.getBabyInfoData.
 */
package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure3 extends AroundClosure {
    public IpcHelper$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return IpcHelper.getBabyInfoData((JoinPoint) state[0]);
    }
}
