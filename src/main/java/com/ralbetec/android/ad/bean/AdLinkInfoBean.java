package com.ralbetec.android.ad.bean;

/**
 * Link part of an ad's detail config. The detail keeps it as parsed; no field of it is read yet.
 */
public class AdLinkInfoBean {
}
