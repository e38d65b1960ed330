/*
 * Marker interface with no members; it only serves as a type tag.
 */
package com.ralbetec.android.modulelibrary.interfaces;

public interface ISerializable
{
}
