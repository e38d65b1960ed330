/*
 * Around-closure that, when run, passes its stored manager, three strings and join point to
 * recordTripleEvent; it ignores the run args and returns null.
 */
package com.ralbetec.android.protocolagent.implementation.analysis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure5 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This state order must match the five-slot array built in recordEvent with three strings.
        AiolosAnalysisManager.recordTripleEvent((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
