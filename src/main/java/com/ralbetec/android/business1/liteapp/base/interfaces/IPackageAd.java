/*
 * Service contract whose single own method starts an ad load.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

public interface IPackageAd extends IService {
    void loadAd();
}
