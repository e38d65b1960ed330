package com.ralbetec.android.requestdomain.interfaces;

/**
 * Told the outcome of a domain request: the result code (1001 = no usable domain), whether the
 * caller should turn to another page, and the module's note.
 */
public interface RequestResultCallback {
    void onResult(int code, boolean turnTo, String extra);
}
