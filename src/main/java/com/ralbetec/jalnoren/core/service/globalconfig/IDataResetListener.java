/*
 * Callback with a single method, onDataReset, that implementers provide to be notified when data
 * is reset.
 */
package com.ralbetec.jalnoren.core.service.globalconfig;

public interface IDataResetListener {
    void onDataReset();
}
