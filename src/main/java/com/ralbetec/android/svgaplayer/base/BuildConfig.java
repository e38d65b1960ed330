package com.ralbetec.android.svgaplayer.base;

public final class BuildConfig {
}
