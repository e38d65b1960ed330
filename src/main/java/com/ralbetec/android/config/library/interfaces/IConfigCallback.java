/*
 * Callback for a config request: typed result, error text, or version data.
 */
package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

public interface IConfigCallback<T> {

    void onSuccess(T t);

    void onError(String error);

    void onVerData(VerData data);
}
