package com.ralbetec.android.modulelibrary.interfaces;

/**
 * Told how a module's start went, with a message for the log.
 */
public interface IInitResultListener
{
    void onInitResult(boolean success, String message);
}
