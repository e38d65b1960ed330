/*
 * Declares no methods, so implementing it requires nothing at all.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

public interface IOnBusinessAccountService {
}
