/*
 * Marker interface with no members, used to type module configuration objects.
 */
package com.ralbetec.android.modulelibrary.interfaces;

public interface IModuleConfig
{
}
