/*
 * Generic marker interface with no members, parameterized by a result type.
 */
package com.ralbetec.android.modulelibrary.interfaces;

public interface IResultListener<T>
{
}
