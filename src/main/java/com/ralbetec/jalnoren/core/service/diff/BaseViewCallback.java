/*
 * Single-method callback onDone, passed into IModuleBaseDiff load methods.
 */
package com.ralbetec.jalnoren.core.service.diff;

/**
 * <p>描述：view层的回调</p>
 * <br/>
 */
public interface BaseViewCallback {

    void onDone ();
}
