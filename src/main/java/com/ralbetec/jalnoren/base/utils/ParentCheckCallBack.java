/*
 * Declares ParentCheckCallBack as an interface with no methods.
 */
package com.ralbetec.jalnoren.base.utils;

public interface ParentCheckCallBack {
}
