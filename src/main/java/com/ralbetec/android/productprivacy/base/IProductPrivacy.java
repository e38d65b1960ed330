/*
 * Declares the product settings the privacy library reads: version, name, ids, channel, limits,
 * logo text.
 */
package com.ralbetec.android.productprivacy.base;

/**
 * 接入协议所必须提供接口
 */
public interface IProductPrivacy {

    String getVersion();

    String getProductName();

    String getLogoText(int isDark);

    String getProductId();

    boolean isSortVer();

    int getMaxCount();

    String getChannel();
}
