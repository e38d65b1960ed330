package com.ralbetec.jalnoren.game;

/**
 * A service or host callback that tells which version of its calls it supports.
 */
public interface MethodCallHandler2 {

    int getVersion();
}
