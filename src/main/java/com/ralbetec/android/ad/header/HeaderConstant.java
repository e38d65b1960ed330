/*
 * Names the AdXXTeaHeader class, both bare and with a dynamic-header: prefix, for lookup by
 * string.
 */
package com.ralbetec.android.ad.header;

public class HeaderConstant {
    public static final String XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.ad.header.AdXXTeaHeader";
    public static final String XXTEA_HEAD_NAME = "com.ralbetec.android.ad.header.AdXXTeaHeader";
}
