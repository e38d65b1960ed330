package com.ralbetec.android.business1.antiaddiction;

public final class BuildConfig {
}
