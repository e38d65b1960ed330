package com.ralbetec.android.develop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
