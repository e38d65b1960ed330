/*
 * Closure that runs fetchUserInfo for getUserInfo when the around advice proceeds, returning the
 * UserBean held by UserCenterHelper.
 */
package com.ralbetec.jalnoren.android.init;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoClosure extends AroundClosure {
    public UserInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return BrowserInitHelper.fetchUserInfo((JoinPoint) this.state[0]);
    }
}
