/*
 * Empty interface with no methods declared.
 */
package com.ralbetec.jalnoren.account;

public interface IAccountRefreshCallback {
}
