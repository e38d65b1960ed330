package com.ralbetec.android.cache.libraryhls;

public final class BuildConfig {
}
