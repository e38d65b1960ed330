/*
 * Around-closure for reportToSharjah(String, Map, int). Its state holds the code, the map, the
 * boxed read seconds and the join point at indices 0 to 3. Conversions.intValue unboxes the
 * seconds before sharjahTimedEvent is called.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IpcHelper$AjcClosure5 extends AroundClosure {
   public IpcHelper$AjcClosure5(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String eventCode = (String)state[0];
      Map eventMap = (Map)state[1];
      int readSecond = Conversions.intValue(state[2]);
      IpcHelper.sharjahTimedEvent(eventCode, eventMap, readSecond, (JoinPoint)state[3]);
      return null;
   }
}
