package com.ralbetec.android.framework.mvi;

public final class BuildConfig {
}
