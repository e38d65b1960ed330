package com.ralbetec.jalnoren.android.push;

public final class BuildConfig {
}
