package com.ralbetec.jalnoren.android.videoplay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
