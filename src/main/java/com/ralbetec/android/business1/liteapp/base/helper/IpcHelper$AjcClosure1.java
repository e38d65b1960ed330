/*
 * Around-closure for IpcHelper.reportToSharjah(String, String). It reads back the event code,
 * message and join point that method packed at indices 0 to 2, then runs the real body,
 * sharjahEventPot, when the advice proceeds.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure1 extends AroundClosure {
   public IpcHelper$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String eventCode = (String)state[0];
      String msg = (String)state[1];
      IpcHelper.sharjahEventPot(eventCode, msg, (JoinPoint)state[2]);
      return null;
   }
}
