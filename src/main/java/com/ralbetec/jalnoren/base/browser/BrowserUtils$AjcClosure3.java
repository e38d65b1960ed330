/*
 * Carries an eventPot call as an AspectJ AroundClosure. run unboxes the event type, then passes it
 * with both strings and the JoinPoint to eventPot_aroundBody2.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BrowserUtils$AjcClosure3 extends AroundClosure {
    public BrowserUtils$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserUtils.eventPot_aroundBody2(Conversions.intValue(state[0]), (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
