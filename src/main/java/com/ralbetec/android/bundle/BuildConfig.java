package com.ralbetec.android.bundle;

public final class BuildConfig {
}
