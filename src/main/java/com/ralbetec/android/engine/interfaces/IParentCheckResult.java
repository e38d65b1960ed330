/*
 * Callback receiving the boolean result of a check.
 */
package com.ralbetec.android.engine.interfaces;

public interface IParentCheckResult {
    void onResult(boolean result);
}
