/*
 * Around-closure that, when run, passes its stored manager, two event codes and join point to
 * recordPairEvent; it ignores the run args and returns null.
 */
package com.ralbetec.android.protocolagent.implementation.analysis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure3 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This state order must match the four-slot array built in recordEvent(String, String).
        AiolosAnalysisManager.recordPairEvent((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
