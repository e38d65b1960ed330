package com.ralbetec.android.business1.universalhelper;

public final class BuildConfig {
}
