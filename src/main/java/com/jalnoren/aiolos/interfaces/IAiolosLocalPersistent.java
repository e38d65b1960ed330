package com.jalnoren.aiolos.interfaces;

/**
 * Set on the config build; the SDK calls nothing on it.
 */
public interface IAiolosLocalPersistent {
}
