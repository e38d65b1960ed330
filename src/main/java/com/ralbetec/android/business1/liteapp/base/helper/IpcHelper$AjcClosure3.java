/*
 * Around-closure for reportToSharjah(String, Map). It reads back the event code, map and join
 * point from indices 0 to 2 and runs sharjahMapEventPot. The raw Map cast leaves element types
 * unchecked.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure3 extends AroundClosure {
   public IpcHelper$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String eventCode = (String)state[0];
      Map eventMap = (Map)state[1];
      IpcHelper.sharjahMapEventPot(eventCode, eventMap, (JoinPoint)state[2]);
      return null;
   }
}
