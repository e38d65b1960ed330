/*
 * Closure that runs navigateToLogin for autoLogin when IPCIntercept's around advice proceeds,
 * using the join point stored as its only state element, and returns null.
 */
package com.ralbetec.jalnoren.android.init;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AutoLoginClosure extends AroundClosure {
    public AutoLoginClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BrowserInitHelper.navigateToLogin((JoinPoint) this.state[0]);
        return null;
    }
}
