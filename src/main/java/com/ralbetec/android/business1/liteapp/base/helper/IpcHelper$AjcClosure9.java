/*
 * Around-closure for reportToUmeng(String, String). It reads back the event code, message and join
 * point from indices 0 to 2 and runs umengEventPot, which passes both strings to
 * UmengAssistHelper.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure9 extends AroundClosure {
   public IpcHelper$AjcClosure9(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String eventCode = (String)state[0];
      String msg = (String)state[1];
      IpcHelper.umengEventPot(eventCode, msg, (JoinPoint)state[2]);
      return null;
   }
}
