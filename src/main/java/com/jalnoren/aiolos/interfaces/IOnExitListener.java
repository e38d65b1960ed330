package com.jalnoren.aiolos.interfaces;

/**
 * Called once the SDK has handed its last records to upload on exit.
 */
public interface IOnExitListener {
    void onExit();
}
