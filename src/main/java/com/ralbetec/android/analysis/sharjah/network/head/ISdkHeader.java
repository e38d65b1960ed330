package com.ralbetec.android.analysis.sharjah.network.head;

/**
 * A request header that names the analytics SDK version, as text and as a number.
 */
public interface ISdkHeader {

    String SdkVer();

    String SdkVerID();
}
