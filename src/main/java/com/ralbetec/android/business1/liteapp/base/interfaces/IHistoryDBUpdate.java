/*
 * Service type that declares nothing beyond the inherited service name.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

public interface IHistoryDBUpdate extends IService {
}
