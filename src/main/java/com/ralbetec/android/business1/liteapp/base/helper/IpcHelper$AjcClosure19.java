/*
 * Runs IpcHelper.fetchUserBean for getUserBean. A UserBean is already an Object, so it is returned
 * without boxing.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure19 extends AroundClosure {
   public IpcHelper$AjcClosure19(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      return IpcHelper.fetchUserBean((JoinPoint)this.state[0]);
   }
}
