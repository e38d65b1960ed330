/*
 * Static binding hook whose body is empty, so a call changes no state and binds nothing.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class AdListenerBinder {
    public static void bindEventListener(IAdListener.BaseListener baseListener, BaseAdEventListener adEventListener) {
    }
}
