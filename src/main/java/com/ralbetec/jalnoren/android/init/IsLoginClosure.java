/*
 * Closure that runs checkLoggedIn for isLogin when the around advice proceeds, boxing the boolean
 * with Conversions because run must return an Object.
 */
package com.ralbetec.jalnoren.android.init;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsLoginClosure extends AroundClosure {
    public IsLoginClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(BrowserInitHelper.checkLoggedIn((JoinPoint) this.state[0]));
    }
}
