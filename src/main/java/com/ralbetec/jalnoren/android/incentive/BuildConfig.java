package com.ralbetec.jalnoren.android.incentive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
