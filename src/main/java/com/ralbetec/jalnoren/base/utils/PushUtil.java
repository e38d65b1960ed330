/*
 * initPush takes an Activity and performs no work in its body.
 */
package com.ralbetec.jalnoren.base.utils;

import android.app.Activity;

public class PushUtil {

    public static void initPush(Activity activity) {
    }
}
