/*
 * Returns the NATIVE format constant for any listener, even null, without reading it.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;

public abstract class NativeListenerHelper {
    public static int getNativeFormat(IAdListener.NativeListener nativeListener) {
        return AdFormat.NATIVE;
    }
}
