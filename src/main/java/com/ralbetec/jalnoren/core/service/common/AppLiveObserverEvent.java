/*
 * Event carrying an enabled flag, set by a setter that returns this for chaining.
 */
package com.ralbetec.jalnoren.core.service.common;

/**
 * 前后台切换的事件
 * <br/>
 */
public class AppLiveObserverEvent {
    private boolean enabled;

    public AppLiveObserverEvent setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
