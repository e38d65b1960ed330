/*
 * Closure whose run step does the local URL-appending work for getAppendedParamsRequestUrl when
 * IPCIntercept's around advice proceeds.
 */
package com.ralbetec.jalnoren.android.init;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppendedParamsClosure extends AroundClosure {
    public AppendedParamsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads state in the order url, headerMap, join point, which matches the array its caller
        // builds.
        return BrowserInitHelper.appendHeadersToUrl((String) state[0], (Map) state[1], (JoinPoint) state[2]);
    }
}
