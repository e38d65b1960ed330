/*
 * Around-closure that, when run, passes its stored manager, event code and join point to
 * recordSingleEvent; it ignores the args given to run and returns null.
 */
package com.ralbetec.android.protocolagent.implementation.analysis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure1 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This state order must match the three-slot array built in recordEvent(String).
        AiolosAnalysisManager.recordSingleEvent((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
