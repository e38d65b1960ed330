/*
 * An empty class that declares no fields and no methods.
 */
package com.ralbetec.jalnoren.android.videoplay.ad;

public class AdViewParamsBean {
}
