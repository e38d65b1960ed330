/*
 * Declares a nested callback interface, WaitForWifiCallback, with no methods.
 */
package com.ralbetec.android.bundle.util;

public class AssetsCustomParams {
    public interface WaitForWifiCallback{
    }
}
