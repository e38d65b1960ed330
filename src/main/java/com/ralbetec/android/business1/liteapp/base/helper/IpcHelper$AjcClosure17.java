/*
 * Runs IpcHelper.isVipValid for isValidateVip and boxes the boolean with Conversions, because a
 * closure must return an Object. isValidateVip then unboxes the result again.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IpcHelper$AjcClosure17 extends AroundClosure {
   public IpcHelper$AjcClosure17(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      return Conversions.booleanObject(IpcHelper.isVipValid((JoinPoint)this.state[0]));
   }
}
