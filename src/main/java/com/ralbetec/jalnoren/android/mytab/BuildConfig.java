package com.ralbetec.jalnoren.android.mytab;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
