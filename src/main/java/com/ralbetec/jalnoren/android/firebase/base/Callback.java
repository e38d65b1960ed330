/*
 * Declares an empty generic interface with no methods to implement.
 */
package com.ralbetec.jalnoren.android.firebase.base;

public interface Callback<T> {
}
