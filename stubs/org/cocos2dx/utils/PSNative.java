/*
 * Stand-in for org.cocos2dx.utils.PSNative of the cocos2d-x engine (not served): native helpers
 * that the engine binds to a context; only init is called.
 */
package org.cocos2dx.utils;

import android.content.Context;

public class PSNative {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
