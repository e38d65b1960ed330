package com.ralbetec.android.business1.liteapp.base;

public final class BuildConfig {
}
