/*
 * Single-method callback that receives the GlobalConfigDataProvider instance when onConfigFetched
 * is called.
 */
package com.ralbetec.jalnoren.core.service;

import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

public interface IConfigFetchedListener {

    void onConfigFetched(GlobalConfigDataProvider provider);
}
