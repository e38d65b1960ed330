/*
 * Keeps one static flag that callers set through setMainActivityExist and that isConnected reports
 * back, so the routed helper reports connected only while the main activity is marked as existing.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.core.service.audio.IAudioConnectMainProjectHelper;

import com.ralbetec.android.base.util.L;

@Route(path = "/main/audioconnecthelper")
public class AudioConnectMainProjectHelper implements IAudioConnectMainProjectHelper {

    /**
     * Static, so every instance created through the route shares one value, which stays false
     * until a caller sets it.
     */
    private static boolean mainActivityExist;

    public static void setMainActivityExist(boolean exist) {
        mainActivityExist = exist;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isConnected() {
        L.info("AudioProjectHelper", " isMainActivityExist = " + mainActivityExist);
        return mainActivityExist;
    }
}
