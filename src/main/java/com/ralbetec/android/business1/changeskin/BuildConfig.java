package com.ralbetec.android.business1.changeskin;

public final class BuildConfig {
}
