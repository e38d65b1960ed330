/*
 * Declares an empty abstract type with no members or behaviour.
 */
package com.ralbetec.jalnoren.android.init;

public abstract class PermissionResultDispatcher {
}
