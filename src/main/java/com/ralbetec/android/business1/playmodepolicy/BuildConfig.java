package com.ralbetec.android.business1.playmodepolicy;

public final class BuildConfig {
}
