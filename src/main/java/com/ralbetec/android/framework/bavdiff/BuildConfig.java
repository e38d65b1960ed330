package com.ralbetec.android.framework.bavdiff;

public final class BuildConfig {
}
