/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralbetec.jalnoren.android.push;

public abstract class PushBase {
}
