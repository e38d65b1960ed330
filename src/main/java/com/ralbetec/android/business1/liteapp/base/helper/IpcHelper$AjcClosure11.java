/*
 * Runs IpcHelper.resumeUmeng, the body of onResumeToUmeng, with the join point stored at index 0.
 * It returns null because that method is void.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure11 extends AroundClosure {
   public IpcHelper$AjcClosure11(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      IpcHelper.resumeUmeng((JoinPoint)this.state[0]);
      return null;
   }
}
