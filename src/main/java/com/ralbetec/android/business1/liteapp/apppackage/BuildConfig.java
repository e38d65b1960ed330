package com.ralbetec.android.business1.liteapp.apppackage;

public final class BuildConfig {
}
