/*
 * Gives Application.ActivityLifecycleCallbacks a local name without adding methods, so
 * implementers supply the activity callbacks the platform interface declares.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.app.Application;

public interface BaseApplicationLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {

}
