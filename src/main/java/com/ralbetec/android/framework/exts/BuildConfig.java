package com.ralbetec.android.framework.exts;

public final class BuildConfig {
}
