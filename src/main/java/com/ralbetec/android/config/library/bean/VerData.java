package com.ralbetec.android.config.library.bean;

/**
 * Version data the config server sends beside the config; handed to IConfigCallback.onVerData.
 */
public class VerData {
}
