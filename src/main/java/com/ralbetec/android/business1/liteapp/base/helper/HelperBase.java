/*
 * Abstract class with no members of its own, so it cannot be instantiated directly.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

public abstract class HelperBase {
}
