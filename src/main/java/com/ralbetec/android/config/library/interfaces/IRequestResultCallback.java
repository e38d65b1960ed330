package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.RequestResultParam;

/**
 * Told the outcome of each config request.
 */
public interface IRequestResultCallback {
    void handle(RequestResultParam requestResultParam);
}
