/*
 * Declares an empty public interface, so implementers take on no methods.
 */
package com.ralbetec.jalnoren.android.firebase.base;

public interface IFirebaseCrashlytics {

}
