package com.ralbetec.jalnoren.android.recommend;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
