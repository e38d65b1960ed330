package com.jalnoren.aiolos.g;

/**
 * Taken by the config build, which keeps none.
 */
public interface SoLoadCallback {
}
