/*
 * A marker type implemented by FirebaseCrashlyticsWrapper that declares no methods.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

public interface IFirebaseCrashlytics {
    
}
