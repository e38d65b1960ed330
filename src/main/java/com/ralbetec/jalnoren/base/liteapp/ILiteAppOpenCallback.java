/*
 * Interface with no methods, taken as the last argument of ILiteAppProvider.openLiteApp.
 */
package com.ralbetec.jalnoren.base.liteapp;

public interface ILiteAppOpenCallback {

}
