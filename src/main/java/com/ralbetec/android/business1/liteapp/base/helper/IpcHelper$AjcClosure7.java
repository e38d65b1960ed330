/*
 * Around-closure for reportToUmeng(String, Map). It reads back the event code, map and join point
 * from indices 0 to 2 and runs umengMapEventPot, which forwards the map to UmengAssistHelper.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure7 extends AroundClosure {
   public IpcHelper$AjcClosure7(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String eventCode = (String)state[0];
      Map eventMap = (Map)state[1];
      IpcHelper.umengMapEventPot(eventCode, eventMap, (JoinPoint)state[2]);
      return null;
   }
}
