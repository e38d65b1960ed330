/*
 * Declares an abstract class that has no fields or methods.
 */
package com.ralbetec.android.business1.liteapp.base;

public abstract class LiteAppHelper2 {
}
