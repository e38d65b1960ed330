/*
 * Runs IpcHelper.pauseUmeng, the body of onPauseToUmeng, with the join point stored at index 0. It
 * returns null because that method is void.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure13 extends AroundClosure {
   public IpcHelper$AjcClosure13(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      IpcHelper.pauseUmeng((JoinPoint)this.state[0]);
      return null;
   }
}
