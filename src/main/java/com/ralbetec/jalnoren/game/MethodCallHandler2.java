package com.ralbetec.jalnoren.game;

/**
 * A service that says which version of its calls it offers.
 */
public interface MethodCallHandler2 {

    int getVersion();
}
