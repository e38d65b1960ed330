/*
 * Closure that runs loadWebMergeHeaderMap for getProjectHeaderMap when the around advice proceeds,
 * returning BusinessXXTeaHeader's merged header map.
 */
package com.ralbetec.jalnoren.android.init;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProjectHeaderMapClosure extends AroundClosure {
    public ProjectHeaderMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return BrowserInitHelper.loadWebMergeHeaderMap((JoinPoint) this.state[0]);
    }
}
