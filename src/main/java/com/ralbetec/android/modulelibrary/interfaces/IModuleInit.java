/*
 * Marker interface with no members; BBModule implements it.
 */
package com.ralbetec.android.modulelibrary.interfaces;

public interface IModuleInit
{
}
