package com.ralbetec.jalnoren.android.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
