package com.ralbetec.android.framework.bavselection;

public final class BuildConfig {
}
