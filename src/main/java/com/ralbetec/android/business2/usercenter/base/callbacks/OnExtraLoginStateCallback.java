/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

public interface OnExtraLoginStateCallback {
}
