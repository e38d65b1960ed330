/*
 * Closure that runs clearLoginState for logout when IPCIntercept's around advice proceeds; it
 * returns null because logout has no result.
 */
package com.ralbetec.jalnoren.android.init;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogoutClosure extends AroundClosure {
    public LogoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BrowserInitHelper.clearLoginState((JoinPoint) this.state[0]);
        return null;
    }
}
