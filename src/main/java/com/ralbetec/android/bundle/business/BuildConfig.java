package com.ralbetec.android.bundle.business;

public final class BuildConfig {
}
