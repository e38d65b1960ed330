package com.ralbetec.android.modulelibrary.interfaces;

/**
 * Empty interface; implementing it only declares the type.
 */
public interface IInitResultListener
{
}
