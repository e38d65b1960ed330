/*
 * Holds the arguments of an openWeChatApplet call as an AspectJ AroundClosure. run unpacks both
 * strings and the JoinPoint and calls openWeChatApplet_aroundBody0.
 */
package com.ralbetec.jalnoren.base.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserUtils$AjcClosure1 extends AroundClosure {
    public BrowserUtils$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserUtils.openWeChatApplet_aroundBody0((String) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
